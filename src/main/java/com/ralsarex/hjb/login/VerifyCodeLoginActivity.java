/*
 * Runs login by phone number and SMS code. The get-code button checks the phone number and opens a
 * VerifyCodeDialog. Its send callback calls gainCheckCode, which asks for the code with the phone
 * and the dialog's image code. Success starts the 60-second countdown that locks the button, and
 * any failure resets the button through cancelTimer. The login button checks both fields and calls
 * login, which on success stores the account locally and then calls queryUser. queryUser saves the
 * fetched user on VehicleApp, sets RESULT_LOGIN and finishes the activity.
 */
package com.ralsarex.hjb.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralsarex.framework.db.AfeiDb;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.ui.VerifyCodeDialog;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.User;
import com.ralsarex.hjb.bean.login.requestbean.LoginAccount;
import com.ralsarex.hjb.login.model.LoginModel;
import com.ralsarex.hjb.login.model.MyModel;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.AESCipher;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.register.model.RegisterModel;
import com.ralsarex.jrhj.R;

import java.util.List;
import java.util.Map;

/**
 * 获取验证码界面
 */
public class VerifyCodeLoginActivity extends VehicleActivity {

    /**
     * Result code passed to setResult only after queryUser succeeds, so a caller sees it only once
     * the user info has been loaded.
     */
    public static final int RESULT_LOGIN = 100;

    private EditText et_phonenum, et_verifycode;// 手机号码输入框、验证码输入框
    private Button btn_getcode, btn_verifylogin;// 获取验证码按钮、登录按钮
    /**
     * Filled only by queryUser's success callback and then handed to VehicleApp.
     */
    private User mUser;
    /**
     * Read from the phone field on every click, before the switch, so the dialog and the code
     * request use the number as it stood at the last click.
     */
    private String mPhone;
    private Intent mIntent;
    private CountDownTimer mTime;

    private boolean mIsLogin = false;// 是否登录成功
    private boolean mMainMy = false;
    /**
     * Together with MILLIS_IN_FUTURE this gives one onTick roughly every second over a 60000 ms
     * countdown.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000; // 倒计时的间隔
    private static final long MILLIS_IN_FUTURE = 60 * 1000; // 倒计时总时长
    /**
     * Delay in milliseconds between focusing a field and asking for the soft keyboard in
     * showKeyInput.
     */
    private static final long DELAY_TIME = 200;

    private VerifyCodeDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_verify_code);
        init();

        // Built once and reused: each successful code request calls start() on it, and cancelTimer
        // stops it.
        mTime = new TimeCount(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // Replaces the flag on every new intent and falls back to false when the "main_my"
            // extra is absent.
            mMainMy = intent.getBooleanExtra("main_my", false);
        }

    }

    private void init() {
        initTop();
        setTitle(R.string.verify_code_login);
        et_phonenum = (EditText) findViewById(R.id.et_phonenum);
        et_verifycode = (EditText) findViewById(R.id.et_verifycode);
        btn_getcode = (Button) findViewById(R.id.btn_getcode);
        btn_verifylogin = (Button) findViewById(R.id.btn_verify_login);
        btn_getcode.setOnClickListener(this);
        btn_verifylogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The phone number is not trimmed, unlike the code below, so surrounding spaces reach the
        // regex check.
        mPhone = et_phonenum.getText().toString();
        switch (v.getId()) {
            case R.id.btn_verify_login:
                String code = et_verifycode.getText().toString().trim();
                // On failure the check has already focused the bad field and shown a tip, so
                // nothing else happens here.
                if (checkUserNameAndPwd(mPhone, code)) {
                    login(mPhone, code);
                }
                break;
            case R.id.btn_getcode:
                // Same order as checkUserNameAndPwd for the phone (empty first, then regex). Each
                // break leaves without opening the dialog.
                if (TextUtils.isEmpty(mPhone)) {
                    PubUtils.popTipOrWarn(this,
                            getString(R.string.reg_tip_input_phonenum));
                    break;
                } else if (!PubUtils.checkString(mPhone,
                        getString(R.string.reg_regex_phonenum))) {
                    PubUtils.popTipOrWarn(this,
                            getString(R.string.reg_tip_phonenum_invalid));
                    break;
                }
                getDialog();
                break;
        }

    }

    /**
     * Builds a new dialog on each call and replaces the field. gainCheckCode's failure path relies
     * on this to show a fresh dialog.
     */
    public void getDialog() {
        dialog = new VerifyCodeDialog(this);
        dialog.setSendOnClickListener(new VerifyCodeDialog.SendOnClickListener() {

            @Override
            public void send(String verifyCode) {
                // Moves focus to the code field before the request so the user can type the SMS
                // code once it arrives.
                showKeyInput(et_verifycode);
                gainCheckCode(verifyCode);
            }
        });
        dialog.setPhone(mPhone);
        dialog.show();
    }

    /**
     * 获取验证码
     */
    private void gainCheckCode(final String verifyCode) {
        RegisterModel model = RegisterModel.getInstance();
        // Request body: the phone from mPhone, a fixed verificationCodeType of "1", and the image
        // code typed into the dialog as authcode.
        RequestInputer<String> ri = new RequestInputer<String>(this) {

            @Override
            public void setReqPar(Map<String, String> reqPar) {
                reqPar.put("phone", mPhone);
                reqPar.put("verificationCodeType", "1");
                reqPar.put("authcode", verifyCode);
            }
        };

        model.gainCheckCode(ri, new OnResponseAdapter<String>() {

            @Override
            public void onResponseFinished(Request request, Response response) {
                // Starts the countdown, whose onTick disables the button until onFinish or
                // cancelTimer enables it again.
                mTime.start();

                if (dialog != null) {
                    dialog.dismiss();
                }

                PubUtils.popTipOrWarn(VerifyCodeLoginActivity.this, R.string.send_code_tip);
            }

            @Override
            public void onResponseFailure(Request<String> request, String errorType,
                    Response.ErrorMsg errorMsg) {
                // "2003" shows a new dialog. "2005" puts the message inside the open dialog, or
                // opens one if none is showing. Any other error only shows a tip.
                if ("2003".equals(errorType)) {// 需要图形验证码
                    getDialog();
                } else if ("2005".equals(errorType)) {
                    if (dialog != null && dialog.isShowing()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.setError(errorMsg.getMessage());
                        } else {
                            Toast.makeText(VerifyCodeLoginActivity.this, errorMsg.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        getDialog();
                    }
                } else {
                    PubUtils.popTipOrWarn(VerifyCodeLoginActivity.this, errorMsg.getMessage());
                }
                // Runs for every failure, so the get-code button is clickable again whichever
                // branch was taken.
                cancelTimer();
            }
        });
    }


    /**
     * 登录模块
     *
     * @param phoneNum
     * @param code
     */
    private void login(String phoneNum, String code) {
        // getCurrentFocus() can be null, and then there is no window token to hide the keyboard
        // from, so this step is skipped.
        if (this.getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(VerifyCodeLoginActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The SMS code travels in the password slot, and isMsgLog "true" marks the attempt as SMS
        // login.
        final LoginAccount la = new LoginAccount();
        la.setLoginName(phoneNum);
        la.setPassword(code);
        la.setIsMsgLog("true"); // 标识为短信登录

        // The phone is stored under USERNAME before the login result is known, so it stays saved
        // even if login fails.
        SharedPreferences sp = getSharedPreferences("USERNAME_SP", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("USERNAME", phoneNum);
        editor.commit();
        // 获取财经登录数据成功后，缓存登陆信息
        LoginModel.getInstance().casGetTicketAndLogin(la, this,
                new VehicleActivity.OnLoginFinishLintener() {

                    @Override
                    public void onSuccess() {

                        // Marks the login as successful.
                        mIsLogin = true;
                        // 执行登录成功之后的数据查询

                        VehicleApp app = VehicleApp.getInstance();
                        // Uses the app-wide database when there is one; otherwise opens
                        // "MARACANA_DB.db" through AfeiDb.create.
                        AfeiDb afeiDb = app.getAfeiDb();
                        if (afeiDb == null) {
                            afeiDb = AfeiDb.create(VerifyCodeLoginActivity.this,
                                    "MARACANA_DB.db", true);
                        }
                        // The lookup result only picks between the two branches below.
                        List<LoginAccount> las = afeiDb.findAllByWhereStr(LoginAccount.class, " loginName = '" + la.getLoginName() + "'");
                        String encodePwd = null;

                        try {
                            // Encrypts the SMS code with the key from PubUtils. If encryption
                            // throws, encodePwd stays null and the account is saved with a null
                            // password.
                            encodePwd = AESCipher.encrypt(PubUtils.getSecretKey(), la.getPassword());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        la.setPassword(encodePwd);
                        la.setIsMsgLog("true"); // 标识为短信登录
                        // 登录成功之后，与数据库比对，如果存在就修改，不存在则存入
                        if (las != null && las.size() > 0) {
                            // Both branches drop the LoginAccount table before saving, so
                            // afterwards the table holds only this one account.
                            afeiDb.dropTableIfTableExist(LoginAccount.class);
                            afeiDb.save(la);
                        } else {
                            afeiDb.dropTableIfTableExist(LoginAccount.class);
                            afeiDb.save(la);
                        }
                        // The screen is closed in queryUser's success callback, not here.
                        queryUser();
                    }

                    @Override
                    public void onFailure(Response.ErrorMsg errorMsg) {
                        // Shows a tip only when the error carries a non-empty message; otherwise
                        // fails silently.
                        if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getMessage())) {
                            PubUtils.popTipOrWarn(VerifyCodeLoginActivity.this, errorMsg.getMessage());
                        }
                    }

                }, true,
                new DialogInterface.OnDismissListener() {
                    // Runs when the dialog handed to casGetTicketAndLogin is dismissed: focuses
                    // the phone field and resets the get-code button.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showKeyInput(et_phonenum);
                        cancelTimer();
                    }
                });
    }

    /**
     * Stops the countdown and puts the button back into the state that TimeCount.onFinish sets.
     */
    private void cancelTimer() {
        mTime.cancel();
        btn_getcode.setText(R.string.send_code);
        btn_getcode.setClickable(true);
        btn_getcode.setBackgroundResource(R.color.order_text_orange_two);
    }

    /**
     * 登录时检查手机号和验证码是否为空及合法性
     *
     * @param username
     * @param code
     * @return
     */
    private boolean checkUserNameAndPwd(String username, String code) {
        // Returns true only when the phone is non-empty, matches the reg_regex_phonenum pattern,
        // and the code is non-empty. The first failing check focuses its field and shows the
        // matching tip.
        boolean result = false;
        if (TextUtils.isEmpty(username)) {
            showKeyInput(et_phonenum);
            PubUtils.popTipOrWarn(this, getString(R.string.reg_tip_input_phonenum));
        } else if (!PubUtils.checkString(username, getString(R.string.reg_regex_phonenum))) {
            showKeyInput(et_phonenum);
            PubUtils.popTipOrWarn(this, getString(R.string.reg_tip_phonenum_invalid));
        } else if (TextUtils.isEmpty(code)) {
            showKeyInput(et_verifycode);
            PubUtils.popTipOrWarn(this, getString(R.string.tip_empty_code));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 自动弹出软件盘
     *
     * @param editText
     */
    private void showKeyInput(final EditText editText) {
        // Focus is taken at once. The keyboard is requested DELAY_TIME ms later, and the cursor is
        // then moved to the end of the existing text.
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.showSoftInput(editText, 0);
                editText.setSelection(editText.getText().length());
            }
        }, DELAY_TIME);
    }

    /**
     * Inner class, so every tick writes straight to the activity's btn_getcode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_getcode.setText(R.string.send_code);
            btn_getcode.setClickable(true);
            btn_getcode.setBackgroundResource(R.color.order_text_orange_two);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // With 45300 ms left, 45300 / 1000 = 45, so the button reads "45" followed by the
            // resend text and stays unclickable.
            btn_getcode.setText(millisUntilFinished / 1000 + getString(R.string.resend_code));
            btn_getcode.setClickable(false);
            btn_getcode.setBackgroundResource(R.color.identifying_btn_disable);
        }
    }

    private void queryUser() {
        MyModel model = MyModel.getInstance();
        // Sends no parameters and shows no loading dialog for this follow-up request.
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
            public void onResponseFinished(Request<User> request, Response<User> response) {
                mUser = response.getT();
                VehicleApp.getInstance().setUserInfo(mUser);
                // Sets the result before finish() so the caller receives RESULT_LOGIN.
                setResult(RESULT_LOGIN);// 设置登陆后的结果码
                VerifyCodeLoginActivity.this.finish();

            }

            @Override
            public void onResponseFailure(Request<User> request, String errorType,
                                          Response.ErrorMsg errorMsg) {
                // On failure the stored user and request headers are cleared, and the activity
                // stays open with no result set.
                VehicleApp.getInstance().setUserInfo(null);
                VehicleApp.getInstance().setRequestHeaderMap(null);
            }

        });

    }

}
