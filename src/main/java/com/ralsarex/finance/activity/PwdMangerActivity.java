/*
 * Shows rows for the login password, the payment password and the screen lock, and sends each tap
 * to the screen that handles it. The payment row's label and action follow isTradingPassword,
 * which starts from the "ispayset" extra and is later refreshed by checkAccount. The screen-lock
 * label comes from a UserLockBean stored in SecureSharedPreferences, read in both onCreate and
 * onResume. Choosing to set a payment password while isAuth is "0" goes through a dialog to
 * real-name authentication. onEvent handles the event codes that come back.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.bean.uploadimg.UserLockBean;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.dialog.FinanceTwoDialog;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;
import com.ralsarex.screenlock.PwdScreenLockManageActivity;

public class PwdMangerActivity extends VehicleActivity implements View.OnClickListener {
    private FinanceInterface mFinanceInterface;
    @Bind(R.id.rl_loginpwd)
    RelativeLayout rl_loginpwd;
    @Bind(R.id.tv_loginpwd)
    TextView tv_loginpwd;
    @Bind(R.id.rl_pwdpay)
    RelativeLayout rl_pwdpay;
    @Bind(R.id.tv_pwdpay)
    TextView tv_pwdpay;
    @Bind(R.id.rl_screenlock)
    RelativeLayout rl_screenlock;
    @Bind(R.id.tv_screenlock)
    TextView tv_screenlock;
    /**
     * "0" means no payment password is set and "1" means one is set; any other value, null
     * included, leaves the label unchanged and makes a tap on that row do nothing.
     */
    String isTradingPassword = "";
    FinanceTwoDialog erroDialog;
    @Bind(R.id.iv_line1)
    ImageView iv_line1;


    @Bind(R.id.iv_line3)
    ImageView iv_line3;
    @Bind(R.id.iv_line4)
    ImageView iv_line4;


    /**
     * Kept across onCreate and onResume, so a pass that finds no stored bean reuses the previous
     * value.
     */
    String isset_screenpwd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_manger);
        instance = this;
        isTradingPassword =  getIntent().getStringExtra("ispayset");
        setTitle(getResources().getString(R.string.title_pwdmanage));

        String resource = getString(R.string.source);
        rl_loginpwd.setOnClickListener(this);
        // For the "xz_plug" source, the login-password and screen-lock rows are hidden, along with
        // iv_line1, iv_line3 and iv_line4, which leaves the payment row; the login row still has
        // its listener, but a gone view cannot be tapped.
        if("xz_plug".equals(resource))
        {
            rl_loginpwd.setVisibility(View.GONE);
            iv_line1.setVisibility(View.GONE);
            iv_line3.setVisibility(View.GONE);
            iv_line4.setVisibility(View.GONE);
            rl_screenlock.setVisibility(View.GONE);
        }

        rl_pwdpay.setOnClickListener(this);
        rl_screenlock.setOnClickListener(this);

        if(isTradingPassword!=null&&isTradingPassword.equals("0"))
        {
            //未设置支付密码
            tv_pwdpay.setText(getResources().getString(R.string.tv_pwdmanage_login));
        }else if(isTradingPassword!=null&&isTradingPassword.equals("1"))
        {
            tv_pwdpay.setText(getResources().getString(R.string.tv_pwdmanage_login_chang));
        }
        // The key is "userName" followed by the stored name, e.g. "userNameabc" for abc; a parse
        // error is swallowed and leaves mbean null.
        String client_number = "userName" + SecureSharedPreferences.getString("userName");
        UserLockBean mbean = null;
        try {
            mbean = JSON.parseObject(SecureSharedPreferences.getString(client_number), UserLockBean.class);
        } catch (Exception e) {
        }
        boolean isneedscreenpwd = false;
        if (mbean != null) {
            isset_screenpwd = mbean.getType_sspwd();
            isneedscreenpwd = mbean.isBtnstate();
        }

        if (StringUtils.isEmpty(isset_screenpwd)) {
            isset_screenpwd = "-1";
        }
        // The label reads as set only when btnstate is false and the type is "1"; type "1" with
        // btnstate true shows the not-set text.
        if(!isneedscreenpwd &&"1".equals(isset_screenpwd)){
            tv_screenlock.setText(getResources().getString(R.string.tv_pwdmanage_screenlock_yes));
        }else
        {
            tv_screenlock.setText(getResources().getString(R.string.tv_pwdmanage_screenlock_no));
        }
    }

    @Override
    protected void onResume() {
        // Repeats the onCreate check, so the label is read again from storage each time the screen
        // returns, e.g. after the screen-lock page opened from this row.
        super.onResume();
        String client_number = "userName" + SecureSharedPreferences.getString("userName");
        UserLockBean mbean = null;
        try {
            mbean = JSON.parseObject(SecureSharedPreferences.getString(client_number), UserLockBean.class);
        } catch (Exception e) {
        }
        boolean isneedscreenpwd = false;
        if (mbean != null) {
            isset_screenpwd = mbean.getType_sspwd();
            isneedscreenpwd = mbean.isBtnstate();
        }
        if (StringUtils.isEmpty(isset_screenpwd)) {
            isset_screenpwd = "-1";
        }
        if(!isneedscreenpwd &&"1".equals(isset_screenpwd)){
            tv_screenlock.setText(getResources().getString(R.string.tv_pwdmanage_screenlock_yes));
        }else
        {
            tv_screenlock.setText(getResources().getString(R.string.tv_pwdmanage_screenlock_no));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_loginpwd:
            {
                //修改登陆密码
                Intent intent = new Intent(this, ModifyLoginPwdActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_pwdpay:
            {//支付密码
                if(isTradingPassword!=null&&isTradingPassword.equals("0"))
                {
                    //未设置，去设置支付密码:首先判断是否实名认证
                    if (VehicleApp.getInstance().getFinanceAccount().getIsAuth().equals("0")) {
                        showDialog("为保证您的账户安全,在设置交易密码前,请先完成实名认证","实名认证");
                        return;

                    }
                    //1.进入支付密码设置页面
                    Intent intent = new Intent(this, FinanceSetPayValidateActivity.class);
                    // The setup started from onEvent sends no typepwd extra.
                    intent.putExtra("typepwd","setpw");
                    startActivity(intent);
                }else if(isTradingPassword!=null&&isTradingPassword.equals("1"))
                {
                    //修改或者找回
                    Intent intent = new Intent(this, FinanceMychange_resetPaypwdActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.rl_screenlock:
            {
                //图案或者手势密码
                Intent intent = new Intent(this, PwdScreenLockManageActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Builds a new dialog on each call, replacing erroDialog; cancel only dismisses it, while
     * enter dismisses it and starts RealNameAuthenticationActivity.
     */
    private void showDialog( String str_msg,  String str_btnenter) {
        erroDialog = new FinanceTwoDialog(this, str_msg);
        erroDialog.show();
        erroDialog.setBtnonclickimp(new FinanceTwoDialog.FinanceTwoDialogBtnOnclickImp() {
            @Override
            public void DialogonClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        erroDialog.DismissDialog();
                        break;
                    case R.id.btn_enter:
                        erroDialog.DismissDialog();
                        //去实名认证然后再实名认证成功后倾向支付
                        Intent intent=new Intent(PwdMangerActivity.this,RealNameAuthenticationActivity.class);
                        intent.putExtra("type_auth","0");//设置交易密码
                        // Passes the same code that onEvent matches, so when an event with this
                        // code arrives, payment setup opens next.
                        intent.putExtra(MessageEvent.CODE,MessageEvent.FINANCEENTE_CLICLK_SPAYPWD_SETPAYACTIVITY);
                        PwdMangerActivity.this.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

    }



    /**
     * Set in onCreate to the latest instance; this class never clears it.
     */
    static PwdMangerActivity instance = null;

    /**
     * 接收事件的回调
     *
     * @param event 事件
     */
    @Override
    public void onEvent(MessageEvent event) {

        // The payment-setup code opens FinanceSetPayValidateActivity, 9513 reloads the account,
        // and any other code is ignored.
        if (MessageEvent.FINANCEENTE_CLICLK_SPAYPWD_SETPAYACTIVITY == event.code) {
            Intent intent = new Intent(PwdMangerActivity.this, FinanceSetPayValidateActivity.class);
            PwdMangerActivity.this.startActivity(intent);
        }else if(9513==event.code)
        {
            checkAccount();
        }
    }



    private void checkAccount() {
        mFinanceInterface = new FinanceInterface(this);
        mFinanceInterface.financeAccount(true, new NetCallback<FinanceAccountDto>() {
            @Override
            public void onResult(FinanceAccountDto response) {
                // Only a reply with a non-null isTradingPassword is used. It replaces the app-wide
                // account and updates the field, so later taps on the payment row follow the new
                // state. It then relabels the row with fixed text rather than the string resources
                // that onCreate uses.
                if (response != null && response.getIsTradingPassword() != null) {
                    VehicleApp.getInstance().setFinanceAccount(response);
                  isTradingPassword = response.getIsTradingPassword();
                    if(isTradingPassword!=null&&isTradingPassword.equals("0"))
                    {
                        //未设置支付密码
                        tv_pwdpay.setText("未设置");
                    }else if(isTradingPassword!=null&&isTradingPassword.equals("1"))
                    {
                        tv_pwdpay.setText("修改/找回");
                    }

                }
            }
        });
    }
}
