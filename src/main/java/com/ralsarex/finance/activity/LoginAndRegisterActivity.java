/*
 * Runs the second step of phone sign-up: the user enters the SMS code sent to the number passed in
 * the intent, a password and an optional introducer. Submitting chains server calls: check the SMS
 * code, register, log in through CAS, report the introducer and the login, then fetch the finance
 * account before opening ScreenLockActivity. Each step starts only from the success callback of
 * the one before, and a failed login or account fetch sends the user to LoginActivity instead.
 * Resending the code runs a 60-second countdown on a Handler. Server errors 2003 and 2005 make the
 * screen ask for a picture code in a dialog, which is sent with the next SMS request.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.ErrorMsg;
import com.github.jalriro.net.ext.NetCallback;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.bean.BaseMessage;
import com.ralsarex.finance.bean.CasLoginTicket;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.bean.uploadimg.UserLockBean;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.MathUtils;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.ui.VerifyCodeDialog;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.activity.MessageWebActivity;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;
import com.ralsarex.screenlock.ScreenLockActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录并且注册的界面
 */
public class LoginAndRegisterActivity extends VehicleActivity {

    @Bind(R.id.tv_phonenumber)
    TextView tv_phonenumber;

    @Bind(R.id.et_msgcode)
    EditText et_msgcode;

    @Bind(R.id.et_password)
    EditText et_password;

    @Bind(R.id.tv_resend)
    TextView tv_resend;

    @Bind(R.id.tv_text)
    TextView tv_text;

    @Bind(R.id.iv_visible)
    ImageView iv_visible;

    @Bind(R.id.btn_next)
    Button btn_next;

    @Bind(R.id.et_login_tjr)
    EditText et_login_tjr;

    /**
     * Created in onCreate and set to null in onDestroy or by a countdown tick that finds the
     * screen finishing.
     */
    private Handler mHandler;
    private String mPhonenum;
    private String mTypeAuth;
    private int mCallMessageEventCode;

    private Runnable mCountTimeTask;
    private static final int COUNT_SECOND = 60;
    /**
     * Seconds left in the resend countdown; reset to 60 before each SMS request and when the
     * countdown reaches 0.
     */
    private int mCount = COUNT_SECOND;
    private VerifyCodeDialog mDialog;
    /**
     * Set by the picture-code dialog and sent with the next sendSmsCode call; cleared after either
     * reply, so each entered code is sent once.
     */
    private String graphCode = "";// 图形验证码

    private FinanceInterface mFinanceInterface;
    /**
     * Kept in a field so the register and login callbacks use the value typed when the user
     * pressed next.
     */
    String password = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        setContentView(R.layout.fi_activity_loginandregister);

        // The masked number is shown only when the extra has 11 or more characters; otherwise the
        // text view keeps its layout text.
        this.mPhonenum = getIntent().getStringExtra("phonenum");
        if(!TextUtils.isEmpty(mPhonenum)){
            if (mPhonenum.length() >= 11) {
                tv_phonenumber.setText(MathUtils.getTelPhone(mPhonenum, 1, true));
            }
        }
        // The tag string, not the input type, records whether the password is shown;
        // onPasswordVisible reads and flips it.
        iv_visible.setTag("invisible");
        String text = "<font  color=\"#999999\">  点击 \"注册\" 按钮," +
                "代表我已阅读并同意</font> <font color=\"#fc411d\">《平台用户协议》。</font> ";
        tv_text.setText(Html.fromHtml(text));
        mFinanceInterface = new FinanceInterface(this);
        mTypeAuth = getIntent().getStringExtra("type_auth");
        // -1 is the default when the caller sent no event code; the value is only passed on to
        // ScreenLockActivity.
        mCallMessageEventCode = getIntent().getIntExtra(MessageEvent.CODE, -1);
    }

    /**
     * 倒计时获取效验码
     */
    private void countSendMsgCodeSecond() {
        //设置按钮剩余可以发验证短信的时间
        if (mCountTimeTask == null) {
            // Each tick shows the seconds left, disables resend and reposts itself one second
            // later, so starting at 60 the label reads 60, 59 … 1 over about a minute. The tick
            // that finds mCount at 0 resets it, restores the resend text in red and re-enables the
            // view.
            mCountTimeTask = new Runnable() {
                @Override
                public void run() {
                    // isFinishing stops the ticks from updating views once the activity is
                    // closing; that case falls to the last branch.
                    if (mCount > 0 && !LoginAndRegisterActivity.this.isFinishing()) {
                        String text = "<font  color=\"#999999\">" + mCount
                                + "秒</font> <font color=\"#cccccc\">后重新发送</font> ";
                        tv_resend.setText(Html.fromHtml(text));
                        tv_resend.setEnabled(false);
                        mHandler.postDelayed(this, 1000);
                        mCount--;
                    } else if (mCount <= 0 && !LoginAndRegisterActivity.this.isFinishing()) {
                        mCount = COUNT_SECOND;
                        tv_resend.setText("重新发送");
                        tv_resend.setEnabled(true);
                        tv_resend.setTextColor(Color.RED);
                        mHandler.removeCallbacks(this);
                    } else {
                        // The handler is dropped here; countSendMsgCodeSecond then posts nothing.
                        mHandler.removeCallbacks(this);
                        mHandler = null;
                    }

                }
            };
        }
        // Each call posts one more run. onReObtainMsgCode removes the pending run first so that
        // two chains never tick at once. A reply after destroy finds no handler and posts nothing.
        if (mHandler != null) {
            mHandler.postDelayed(mCountTimeTask, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending tick so the countdown stops when the screen is destroyed.
        if (mCountTimeTask != null && mHandler != null) {
            mHandler.removeCallbacks(mCountTimeTask);
            mHandler = null;
        }
    }

    /**
     * 重新获取验证码
     */
    @OnClick(R.id.tv_resend)
    public void onReObtainMsgCode() {
        // mCountTimeTask is created only after the first successful send, so the first request has
        // nothing to cancel.
        if (mCountTimeTask != null) {
            mHandler.removeCallbacks(mCountTimeTask);
        }
        mCount = COUNT_SECOND;
        // graphCode is empty unless the picture-code dialog has just set it. The countdown starts
        // only after the server accepts the send.
        mFinanceInterface.sendSmsCode(false,false,"1",  mPhonenum,graphCode,new NetCallback<BaseMessage>() {
            @Override
            public void onResult(BaseMessage response) {

                // A successful send while the dialog is up means the picture code was accepted, so
                // the dialog is closed.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                countSendMsgCodeSecond();
                graphCode = "";
            }

            @Override
            public void onError(Exception error) {
                graphCode = "";
                // ErrorMsg splits the exception message into a code and a text. Code 2003 opens a
                // fresh picture-code dialog; 2005 shows the text inside an open dialog or opens
                // one. Any other code shows the text as a tip.
                String errorCode = ErrorMsg.getErrorCode(error.getMessage());
                String message = ErrorMsg.getErrorMessage(error.getMessage());
                if ("2003".equals(errorCode)) {
                    showGrahCodeDialog();
                } else if ("2005".equals(errorCode)) {
                    if (mDialog != null && mDialog.isShowing()) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.setError(message);
                        } else {
                            Toast.makeText(LoginAndRegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showGrahCodeDialog();
                    }
                } else {
                    PubUtils.popTipOrWarn(LoginAndRegisterActivity.this, message);
                }
                super.onError(error);
            }
        });
    }

    @OnClick(R.id.tv_text)
    public void setHujiXieYi() {
        Intent intent = new Intent(this, MessageWebActivity.class);
        intent.putExtra("title", "用户使用相关协议");
        intent.putExtra("no_modify_url",true);
        // The agreement URL takes the city_name string resource as its city query value.
        intent.putExtra("url", "https://agreements-host.example/agreements/licence.html?city=" + getString(R.string.city_name));
        launch(intent);
    }

    /**
     *  图形验证码消息提示框
     */
    private void showGrahCodeDialog() {
        // Each call builds a new dialog and replaces the earlier reference. Its send button stores
        // the typed code and repeats the SMS request, and the success reply dismisses the dialog.
        mDialog = new VerifyCodeDialog(this);
        mDialog.setSendOnClickListener(new VerifyCodeDialog.SendOnClickListener() {
            @Override
            public void send(String verifyCode) {
                graphCode = verifyCode;
                onReObtainMsgCode();
            }
        });
        mDialog.setPhone(mPhonenum);
        mDialog.show();
    }

    /**
     * 是否显示密码可见状态
     *
     * @param view
     */
    @OnClick(R.id.iv_visible)
    public void onPasswordVisible(View view) {
        // The tag starts as invisible from onCreate, so the first tap shows the password as plain
        // text and the next tap masks it again.
        if ("invisible".equals(view.getTag())) {
            et_password.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            view.setTag("visible");
            iv_visible.setImageResource(R.drawable.icon_visiable);
        } else {
            et_password.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            view.setTag("invisible");
            iv_visible.setImageResource(R.drawable.icon_invisiable);
        }

        // The cursor is placed at the end of the text after the input type change; for an empty
        // field the end is 0, the same as the else branch.
        int pwdLength = et_password.getEditableText().length();

        if (pwdLength != 0) {
            et_password.setSelection(pwdLength);
        } else {
            et_password.setSelection(0);
        }

    }

    /**
     * 注册
     *
     * @param view
     */
    @OnClick(R.id.btn_next)
    public void onNext(View view) {
        password = et_password.getText().toString();
        String mMsgCode = et_msgcode.getText().toString();
         // Checks run in order: a missing SMS code is reported first, then the password must be 6
         // to 16 characters long. For example, a 5-character password shows the rule tip and sends
         // nothing.
         if (TextUtils.isEmpty(mMsgCode)){
            PubUtils.popTipOrWarn(this, getString(R.string.reg_tip_input_verifycode));
        } else if (password.length() >= 6 && password.length() <= 16) {
             // Code type "1" matches the type that sendSmsCode was given when the code was
             // requested.
             FindCheckSmsCode(mPhonenum, "1", mMsgCode, "1", "0");
        } else {
            PubUtils.popTipOrWarn(this, getString(R.string.tip_password_rule));
        }
    }

    //验证短信验证码
    private void FindCheckSmsCode(String phone, String verificationCodeType, String verificationCode, String tokenFlag, String certificateType) {
        mFinanceInterface.CheckSmsCode(false, phone, verificationCodeType, verificationCode, tokenFlag, certificateType, new NetCallback<String>() {
            @Override
            public void onResult(String newVerifyCode) {
                //第一步：获取到newVerifyCode进行注册
                String newVerifyCodes = null;
                try {
                    // The check reply is a JSON string whose newVerifyCode takes the place of the
                    // SMS code in the register call. If the reply cannot be parsed, newVerifyCodes
                    // stays null and is passed as null.
                    newVerifyCodes = new JSONObject(newVerifyCode).getString("newVerifyCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The phone number fills both the first and fourth arguments; password is the
                // field set in onNext.
                mFinanceInterface.register(mPhonenum, password, newVerifyCodes, mPhonenum, new NetCallback<String>() {
                    @Override
                    public void onResult(String response) {
                        PubUtils.popTipOrWarn(LoginAndRegisterActivity.this, R.string.tip_new_register_success);
                        // After registration succeeds, the user is logged in straight away with
                        // the same password.
                        login(password);
                    }
                    @Override
                    public void onError(Exception error) {
                        Toast.makeText(LoginAndRegisterActivity.this, ErrorMsg.getErrorMessage(error.getMessage()), Toast.LENGTH_SHORT).show();
                        super.onError(error);
                    }
                });
            }
            @Override
            public void onError(Exception error) {
                Toast.makeText(LoginAndRegisterActivity.this, ErrorMsg.getErrorMessage(error.getMessage()), Toast.LENGTH_SHORT).show();
                super.onError(error);
            }
        });

    }

    /**
     * 登录
     *
     * @param password
     */
    private void login(final String password) {
        mFinanceInterface.casGetTicketAndLogin(mPhonenum, password, "", new NetCallback<CasLoginTicket>() {
            @Override
            public void onResult(CasLoginTicket response) {
                String retCode = response.getCode();
                // Only code 0000 counts as logged in. Any other code sets user status 3, shows the
                // server message and moves to LoginActivity.
                if ("0000".equals(retCode)) {
                    // 登入成功后
                    VehicleApp.getInstance().setUserStatus("1");
                    // Saves the credentials through SecureSharedPreferences before the follow-up
                    // requests start.
                    SecureSharedPreferences.putString("userName", mPhonenum);
                    SecureSharedPreferences.putString("password", password);

                    // 判断是否开启手势密码
                    String SSPwd_Key = "userName" + mPhonenum;
                    // Gesture lock settings are stored per user under "userName" followed by the
                    // phone number. The parsed bean is not used; the parse only decides whether
                    // the default below gets written.
                    try {
                        UserLockBean bean = JSON.parseObject(SecureSharedPreferences.getString(SSPwd_Key), UserLockBean.class);
                    } catch (Exception e) {
                        // 解析失败时写入默认的手势密码设置
                        UserLockBean mbean = new UserLockBean();
                        mbean.setBtnstate(false);
                        mbean.setType_sspwd("-1");
                        SecureSharedPreferences.putString("userName" + mPhonenum, JSON.toJSONString(mbean));
                    }
                    loginAfter();
                } else {
                    VehicleApp.getInstance().setUserStatus("3");
                    PubUtils.popTipOrWarn(LoginAndRegisterActivity.this, response.getMessage());
                    toLoginPage();
                }
            }

            @Override
            public void onError(Exception error) {
                // A network failure is handled like a rejected login: status 3 and back to
                // LoginActivity.
                VehicleApp.getInstance().setUserStatus("3");
                super.onError(error);
                toLoginPage();
            }
        });
    }

    /**
     * Passes the phone number and type_auth to LoginActivity, then finishes this screen so back
     * does not return to it.
     */
    private void toLoginPage() {
        Intent intent = new Intent();
        intent.setClass(LoginAndRegisterActivity.this, LoginActivity.class);
        intent.putExtra("phonenum", mPhonenum);
        intent.putExtra("type_auth", mTypeAuth);
        startActivity(intent);
        finish();
    }

    private void checkAccount() {
        // Last step of sign-up: the account is stored on VehicleApp before ScreenLockActivity
        // opens with type "register" and the caller's event code. A failed fetch falls back to
        // LoginActivity.
        mFinanceInterface.financeAccount(true, new NetCallback<FinanceAccountDto>() {
            @Override
            public void onResult(FinanceAccountDto response) {
                VehicleApp.getInstance().setFinanceAccount(response);
                Intent intent = new Intent(LoginAndRegisterActivity.this, ScreenLockActivity.class);
                intent.putExtra("phonenum", mPhonenum);
                intent.putExtra("type", "register");
                intent.putExtra(MessageEvent.CODE, mCallMessageEventCode);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                toLoginPage();
            }
        });
    }

    private void loginAfter() {
        // 邀请人
        String tjr = et_login_tjr.getEditableText().toString();
        // b_is_empty is true only when the introducer field is empty; both branches store it on
        // VehicleApp. When a code was entered, the flag is stored without waiting for the
        // introducer request.
        boolean b_is_empty = true;
        if (!TextUtils.isEmpty(tjr)) {
            b_is_empty = false;
            try {
                // The introducer is URL-encoded as UTF-8 before sending; for example, a space
                // becomes "+".
                tjr = URLEncoder.encode(tjr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String source = getString(R.string.source);
            // The reply to the introducer request is ignored, and the login report below starts
            // without waiting for it.
            mFinanceInterface.userInfoIntroducer(source, tjr, new NetCallback<String>() {
                @Override
                public void onResult(String response) {
                }
            });
            // 如果明确is_empty=true 是明确在登录的时候没有填邀请码
            VehicleApp.getInstance().setNeedVisiableIntroducer(b_is_empty);
        } else {
            // 如果明确is_empty=ture 是明确登录的时候没有填邀请码
            VehicleApp.getInstance().setNeedVisiableIntroducer(b_is_empty);
        }

        String devID = PubUtils.getClientId(LoginAndRegisterActivity.this);
        String versionNo = PubUtils.getAppVersionName(LoginAndRegisterActivity.this);
        String appName = getString(R.string.appName);
        // Sends app version, client id and app name. Only a successful reply continues to the
        // account check and on to ScreenLockActivity.
        mFinanceInterface.loginAfter(versionNo, devID, appName, new NetCallback<String>() {
            @Override
            public void onResult(String response) {
                getSysytemSwitch();
            }
        });
    }

    private void getSysytemSwitch() {
        checkAccount();
        // The flag is set in this method rather than in the account callback, so it is set even
        // when the account fetch fails and LoginActivity opens.
        VehicleApp.getInstance().setUserNewProcedure(true);
    }
}
