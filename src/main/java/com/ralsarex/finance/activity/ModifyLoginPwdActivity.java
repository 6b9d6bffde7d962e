/*
 * Lets the signed-in user change their login password. A submit click reads and trims the three
 * inputs and checks them in a fixed order, stopping at the first failure with a tip. Only when
 * every check passes does it send the user id, old password and new password through
 * FinanceInterface. A successful reply shows a toast, closes the page held in
 * PwdMangerActivity.instance, and then closes this page.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.MathUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.widget.CustomToast;
import com.ralsarex.jrhj.R;

/**
 * 登录密码修改页面
 */
public class ModifyLoginPwdActivity extends VehicleActivity {
    @Bind(R.id.et_oldpwd)
    EditText et_oldpwd;
    @Bind(R.id.et_newpwd)
    EditText et_newpwd;
    @Bind(R.id.et_okpwd)
    EditText et_okpwd;
    @Bind(R.id.btn_submit)
    Button btn_submit;

    String oldPwd, newPwd;
    /**
     * Read once from the app in onCreate; its user id names the account whose password is changed.
     */
    FinanceAccountDto userbean = null;

    private FinanceInterface mFinanceInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login_pwd);
        mFinanceInterface = new FinanceInterface(this);
        btn_submit.setOnClickListener(this);
        userbean = VehicleApp.getInstance().getFinanceAccount();
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click before the submit case runs.
        super.onClick(v);

        switch (v.getId()) {
        case R.id.btn_submit:
            // Trimming means surrounding spaces never count toward the length check: "  ab12  "
            // becomes "ab12", which has four characters and fails the six-character minimum.
            oldPwd = et_oldpwd.getEditableText().toString().trim();
            if (TextUtils.isEmpty(oldPwd)) {
                PubUtils.popTipOrWarn(this, R.string.tip_empty_password);
                return;

            } else if (oldPwd.length() < 6) {
                PubUtils.popTipOrWarn(this, R.string.tip_wrong_password_length);
                return;

            } else if (!PubUtils.isPassword(oldPwd)) {
                PubUtils.popTipOrWarn(this, R.string.tip_wrong_password);
                return;
            }

            newPwd = et_newpwd.getEditableText().toString().trim();
            if (TextUtils.isEmpty(newPwd)) {
                PubUtils.popTipOrWarn(this, R.string.tip_empty_password);
                return;

            } else if (newPwd.length() < 6) {
                PubUtils.popTipOrWarn(this, R.string.tip_wrong_password_length);
                return;

            } else if (!PubUtils.isPassword(newPwd)) {
                PubUtils.popTipOrWarn(this, R.string.tip_wrong_password);
                return;
            }

            // Only the new password must also pass MathUtils.getPassWord; if it fails, the tip
            // says the password is not strong enough.
            if (!MathUtils.getPassWord(newPwd)) {
                PubUtils.popTipOrWarn(this, "密码强度不够");
                return;
            }

            // The confirmation is compared with the trimmed new password, so "abc123 " and
            // "abc123" match.
            String newPwdConfirm = et_okpwd.getEditableText().toString().trim();
            if (TextUtils.isEmpty(newPwdConfirm)) {
                PubUtils.popTipOrWarn(this, R.string.tip_empty_password);
                return;

            } else if (!newPwd.equals(newPwdConfirm)) {
                PubUtils.popTipOrWarn(this, R.string.tip_confirm_wrong);
                return;
            }

            FindModifyLoginPwd(userbean.getUserId(), oldPwd, newPwd);
            break;
        default:
            break;
        }
    }

    private void FindModifyLoginPwd(String userid, String oldpwd, String newold) {
        // finish runs only from onResult, so a failed request leaves the page and its inputs in
        // place for another try.
        mFinanceInterface.ModifyLoginPwd(false, userid, oldpwd, newold, new NetCallback<String>() {

            @Override
            public void onResult(String response) {
                CustomToast.makeText(ModifyLoginPwdActivity.this, "修改密码成功!", R.drawable.hjb_submitsucess, Toast.LENGTH_SHORT).show();
                try {
                    PwdMangerActivity.instance.finish();
                } catch (Exception e) {
                    // the password manager page may already be gone
                }

                finish();
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
            }

        }

        );
    }

}
