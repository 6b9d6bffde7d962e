/*
 * Runs the second step of sign-up. It takes the phone number and verification code handed over in
 * the launching Intent, asks for an alias and a password twice, and checks them on the device. If
 * they pass, it submits them through RegisterModel.register. When the response finishes, it saves
 * the phone and the AES-encrypted password as a LoginAccount in AfeiDb, writes the alias and
 * password to SecureSharedPreferences, and returns to LoginActivity. The protocol link opens
 * RegisterProtocolActivity, and the result that activity sends back sets the agreement checkbox.
 */
package com.ralsarex.hjb.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.db.AfeiDb;
import com.ralsarex.framework.log.L;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.User;
import com.ralsarex.hjb.bean.login.requestbean.LoginAccount;
import com.ralsarex.hjb.login.LoginActivity;
import com.ralsarex.hjb.login.model.MyModel;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.AESCipher;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.register.model.RegisterModel;
import com.ralsarex.jrhj.R;

import java.util.Map;

public class RegisterTwoActivity extends VehicleActivity {
    /**
     * Read from the "phone" extra in initView; null when the extra is absent, and sent unchanged
     * as both the "phone" parameter and the stored login name.
     */
    private String mPhone;
    /**
     * Read from the "checkCode" extra; forwarded as the "verificationCode" request parameter.
     */
    private String mCheckCode;
    private EditText et_username, et_pwd, et_pwd_confirm;
    private CheckBox cb_receive;
    private TextView tv_protocol;
    private Button btn_finish;
    /**
     * Minimum length checked on both password fields before PubUtils.isPassword is consulted.
     */
    private static final int LIMIT_LEAST_SIX_LEN = 6;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because findViewById returns null until the reg_two layout has
        // been set.
        setLayout();
        super.initTop();
        setTitle(getString(R.string.register));
        initView();
    }

    private void initView() {
        et_username = (EditText) findViewById(R.id.et_username);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd_confirm = (EditText) findViewById(R.id.et_pwd_confirm);
        cb_receive = (CheckBox) findViewById(R.id.cb_receive);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        PubUtils.setUnderlineStr(tv_protocol,
                getString(R.string.register_protocol));
        // The activity is the listener for both views; onClick tells them apart by view id.
        tv_protocol.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        // The extras are read once, at creation, so later edits to the Intent are not picked up.
        Intent intent = getIntent();
        mPhone = intent.getStringExtra("phone");
        mCheckCode = intent.getStringExtra("checkCode");
    }

    private void setLayout() {
        setContentView(R.layout.reg_two);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_protocol:
                Intent intent = new Intent(this, RegisterProtocolActivity.class);
                // Request code 100 is not checked on return; any result that carries data updates
                // the checkbox.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_finish:
                // register runs only when every local check passes; each failed check has already
                // shown its own tip.
                if (checkUserNamePwd()) {
                    register();
                }
                break;
        }
    }

    /**
     * Runs the checks in a fixed order, and the first failure shows one tip and leaves check
     * false: agreement ticked, alias not empty, then for the password and its confirmation in turn
     * not empty, at least six characters and accepted by PubUtils.isPassword, and finally
     * equality. For example, "abc12" stops at the length tip before isPassword is called. The
     * alias is only tested for zero length, so "  " passes.
     */
    private boolean checkUserNamePwd() {
        boolean check = false;
        boolean b = cb_receive.isChecked();
        if (!b) {
            // 给一个提示信息,必须看协议
            PubUtils.showTipDialog(this, getString(R.string.reg_tip_unreceive_protocol));
        } else {
            // 取出填写的用户名
            String username = et_username.getEditableText().toString();
            if (TextUtils.isEmpty(username)) {
                PubUtils.popTipOrWarn(this, getString(R.string.tip_username_cannot_be_empty));
            } else {// 取出密码看看是否为空
                String pwd = et_pwd.getEditableText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    PubUtils.popTipOrWarn(this, getString(R.string.tip_password_cannot_be_empty));
                } else if (pwd.length() < LIMIT_LEAST_SIX_LEN) {// 密码长度小于6不给过
                    PubUtils.popTipOrWarn(this, getString(R.string.tip_password_rule));
                } else if(!PubUtils.isPassword(pwd)) {// 密码规则校验
                    PubUtils.popTipOrWarn(this, getString(R.string.tip_please_input_correct_password));
                } else {
                    // 确认密码
                    String pwd_confirm = et_pwd_confirm.getEditableText().toString();
                    if (TextUtils.isEmpty(pwd_confirm)) {
                        PubUtils.popTipOrWarn(this, getString(R.string.tip_confirm_password_cannot_beempty));
                    } else if (pwd_confirm.length() < LIMIT_LEAST_SIX_LEN) {// 密码长度小于6不给过
                        PubUtils.popTipOrWarn(this, getString(R.string.tip_password_rule));
                    } else if(!PubUtils.isPassword(pwd_confirm)) {// 密码规则校验
                        PubUtils.popTipOrWarn(this, getString(R.string.tip_please_input_correct_password));
                    } else if(!pwd.equals(pwd_confirm)) {
                        // 两个密码不一致
                        PubUtils.popTipOrWarn(this, getString(R.string.tip_two_password_nosame));
                    } else {
                        check = true;
                    }
                }
            }
        }
        return check;
    }

    private void register() {
        // Values are read again from the fields at submit time and made final so the anonymous
        // classes below can capture them.
        final String source = PubUtils.getAppSource(this);
        final String pwd = et_pwd.getEditableText().toString();
        final String username = et_username.getEditableText().toString();
        RegisterModel model = RegisterModel.getInstance();
        RequestInputer<String> ri = new RequestInputer<String>(this) {
            @Override
            public void setReqPar(Map<String, String> reqPar) {
                // The model calls setReqPar and then reads these keys back from the same map.
                reqPar.put("verificationCode", mCheckCode);
                reqPar.put("alias", username);
                reqPar.put("password", pwd);
                reqPar.put("phone", mPhone);
                reqPar.put("source", source);
            }
        };
        // Success handling lives only in onResponseFinished; failures go to the adapter's default
        // handling.
        model.register(ri, new OnResponseAdapter<String>(){

            @Override
            public void onResponseFinished(Request<String> request,
                                           Response<String> response) {
                VehicleApp app = VehicleApp.getInstance();
                AfeiDb afeiDb = app.getAfeiDb();
                // If the application holds no database, one is created here so the account can
                // still be saved.
                if (afeiDb == null) {
                    afeiDb = AfeiDb.create(RegisterTwoActivity.this,
                            "MARACANA_DB.db", true);
                }
                // for搜集用户登录账号和密码
                LoginAccount la = new LoginAccount();
                // The phone number is the login name, matching the loginName RegisterModel sends
                // to the server.
                la.setLoginName(mPhone);
                String encodePwd = null;
                try {
                    // If encryption throws, encodePwd stays null and the LoginAccount is saved
                    // with a null password.
                    encodePwd = AESCipher.encrypt(PubUtils.getSecretKey(), pwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                la.setPassword(encodePwd);
                afeiDb.save(la);
                SecureSharedPreferences.putString("userName", username);
                SecureSharedPreferences.putString("password", pwd);
                PubUtils.popTipOrWarn(RegisterTwoActivity.this, getResources()
                        .getString(R.string.tip_register_success));
                Intent intent = new Intent(RegisterTwoActivity.this,
                        LoginActivity.class);
                // Together with finish below, this returns to the existing LoginActivity instance
                // and removes the registration screens above it from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 关闭登录页之上的Activity

                startActivity(intent);
                RegisterTwoActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the protocol screen closes without setting a result, and then the
        // checkbox keeps its current state; a missing "isChecked" extra counts as agreed.
        if (data != null) {
            boolean isChecked = data.getBooleanExtra("isChecked", true);
            cb_receive.setChecked(isChecked);
        }
    }

    // 查询用户信息
    private void queryUser() {
        MyModel model = MyModel.getInstance();
        RequestInputer<User> ri = new RequestInputer<User>(this) {

            @Override
            public void setReqPar(Map<String, String> reqPar) {
            }

            @Override
            public boolean isShowLoadingDialog() {
                return false;
            }
        };
        model.queryUser(ri, new OnResponseAdapter<User>() {

            @Override
            public void onResponseFinished(Request<User> request,
                                           Response<User> response) {
                mUser = response.getT();
                VehicleApp.getInstance().setUserInfo(mUser);
                L.e("queryUser RegisterTwoActivity ----->> onResponseFinished success");
            }

            @Override
            public void onResponseFailure(Request<User> request,
                                          String errorType, Response.ErrorMsg errorMsg) {
                super.onResponseFailure(request, errorType, errorMsg);
                L.e("queryUser RegisterTwoActivity ----->> onResponseFailure");
            }
        });
    }

}
