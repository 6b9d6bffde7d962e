/*
 * Password login screen: it prefills the last entered phone number, validates the input and hands
 * the credentials to LoginModel, which reports back through a success or failure callback. On
 * success the account is stored with an AES-encrypted password in the local AfeiDb table,
 * replacing any earlier rows. The screen then finishes with RESULT_OK, first opening
 * HjbHomeActivity when the "main" extra was set. Failures with certain codes reveal the picture
 * verification row and load a fresh image from the verify-code endpoint. From then on the code is
 * part of both validation and the request.
 */
package com.ralsarex.hjb.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarex.finance.activity.FinanceForgetPwdOneActivity;
import com.ralsarex.framework.db.AfeiDb;
import com.ralsarex.framework.log.L;
import com.ralsarex.framework.net.exception.DataException;
import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.BaseParser;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.activity.HjbHomeActivity;
import com.ralsarex.hjb.bean.User;
import com.ralsarex.hjb.bean.login.requestbean.LoginAccount;
import com.ralsarex.hjb.login.model.LoginModel;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.AESCipher;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.register.RegisterOneActivity;
import com.ralsarex.jrhj.R;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Description: 登录页</p>
 */
public class LoginActivity extends VehicleActivity {
    /**输入框延时显示键盘时延*/
    private static final long DELAY_TIME = 200;
    /**
     * Result code that the verify-code login screen can return to make this screen close as well;
     * see onActivityResult.
     */
    public static final int RESULT_LOGIN = 100;
    /**
     * Request code used when starting VerifyCodeLoginActivity for a result.
     */
    public static final int REQUEST_LOGIN = 200;
    private EditText et_username, et_pwd, et_verify_code;
    private TextView tv_forget_pwd,tv_verify_code_login;
    private ImageView iv_verify;
    private LinearLayout ll_verify;
    private boolean mIsLogin = false;
    // 用于判断是否要直接跳到主页面
    private boolean mMainMy = false;
    // 带入的intent
    private Intent mIntent;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_login);
        initTop();
        setTitle(getString(R.string.login));
        mIntent = getIntent();
        if (mIntent != null) {
            // Defaults to false when the extra is absent; when true, a successful login relaunches
            // mIntent as the home screen.
            mMainMy = mIntent.getBooleanExtra("main", false);
        }
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null){
            // Only the flag is refreshed; mIntent keeps the intent from onCreate, so a later
            // redirect to the home screen reuses the original extras.
            mMainMy = intent.getBooleanExtra("main", false);
        }
    }

    private void initView() {
        et_username = (EditText) findViewById(R.id.et_username);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);

        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_verify_code_login= (TextView) findViewById(R.id.tv_verify_code_login);

        tv_forget_pwd.setOnClickListener(this);
        tv_verify_code_login.setOnClickListener(this);

        ll_verify = (LinearLayout) findViewById(R.id.ll_verify);
        // The verification row starts hidden; it is shown after certain failed logins or a loaded
        // image, and its visibility decides whether the code is validated and sent.
        ll_verify.setVisibility(View.GONE);
        iv_verify = (ImageView) findViewById(R.id.iv_verify);
        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
        // Caps the verification code at 6 characters.
        et_verify_code.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        iv_verify.setOnClickListener(this);
        PubUtils.setUnderlineStr(tv_forget_pwd, getString(R.string.forget_password_2));
        PubUtils.setUnderlineStr(tv_verify_code_login, getString(R.string.verify_code_login));
        //在有焦点的时候使hint消失
        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared while the field has focus and restored on blur only if
                // nothing was typed.
                if (hasFocus){
                    et_username.setHint("");
                }else {
                    if (TextUtils.isEmpty(et_username.getText().toString())){
                        et_username.setHint("请输入手机号码");
                    }
                }

            }
        });
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    et_pwd.setHint("");
                }else {
                    if (TextUtils.isEmpty(et_pwd.getText().toString())){
                        et_pwd.setHint("请输入密码");
                    }
                }

            }
        });
    }

    private void initData(){
        SharedPreferences sp = getSharedPreferences("USERNAME_SP",
                Activity.MODE_PRIVATE);
        // Falls back to an empty field when no username was saved yet; login() writes this key
        // before each request.
        String username = sp.getString("USERNAME", "");
        et_username.setText(username);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_forget_pwd    :
                MobclickAgent.onEvent(VehicleApp.getInstance(), "LOG_nopassword");
                // The trimmed phone number is passed on so the reset flow can start with it.
                launch(new Intent(this, FinanceForgetPwdOneActivity.class)
                        .putExtra("phonenum", et_username.getText().toString().trim()));
                break;
            case R.id.btn_cancel      :
                onBackPressed();
                break;
            case R.id.iv_verify       :
                getVerifyCode();
                break;
            case R.id.btn_register    :
                MobclickAgent.onEvent(VehicleApp.getInstance(), "LOG_button00");
                launch(RegisterOneActivity.class);
                break;
            case R.id.btn_login       :
                String username = et_username.getText().toString().trim();
                String pwd = et_pwd.getText().toString();
                // Validation shows its own tip and returns false on the first problem, so login()
                // runs only with complete input.
                if (checkUserNameAndPwd(username, pwd)) {
                    login();
                }
                break;
            case R.id.tv_verify_code_login:
                Intent i =new Intent(LoginActivity.this,VerifyCodeLoginActivity.class);
                // Started for a result so that onActivityResult can close this screen when that
                // flow returns RESULT_LOGIN.
                startActivityForResult(i,REQUEST_LOGIN);
                break;
            default:
                break;
        }
    }

    /**
     * 登录，成功后加密保存账号
     */
    private void login()
    {
        L.e("新的登录方式 ");
        // 隐藏软键盘
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }

        final String username = et_username.getText().toString().trim();
        String pwd = et_pwd.getText().toString();
        final LoginAccount la=new LoginAccount();
        la.setLoginName(username);
        la.setPassword(pwd);
        la.setIsMsgLog("false");
        // The check code is attached only while the verification row is visible, matching the
        // check in checkUserNameAndPwd.
        if(ll_verify.getVisibility() == View.VISIBLE)
        {
            la.setCheckCode(et_verify_code.getText().toString());
        }

        // The username is stored before the request is sent, so it is prefilled next time even if
        // the login fails; commit() writes synchronously.
        SharedPreferences sp = getSharedPreferences("USERNAME_SP",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("USERNAME", username);
        editor.commit();

        // The fourth argument is true here, whereas the splash screen's silent login passes false;
        // the dismiss listener returns focus and the keyboard to the username field when the
        // dialog closes.
        LoginModel.getInstance().casGetTicketAndLogin(la, this, new OnLoginFinishLintener() {
            @Override
            public void onSuccess() {
                mIsLogin = true;
                VehicleApp app = VehicleApp.getInstance();
                AfeiDb afeiDb = app.getAfeiDb();

                if (null == afeiDb) {
                    // When the application holds no database instance, one is created for the same
                    // file the splash screen reads.
                    afeiDb = AfeiDb.create(LoginActivity.this, "MARACANA_DB.db", true);
                }

                // Single quotes in the name are doubled before it is placed in the SQL literal,
                // e.g. the name o'k becomes 'o''k'.
                List<LoginAccount> las=afeiDb.findAllByWhereStr(LoginAccount.class," loginName = '" + la.getLoginName().replace("'", "''")+"'");
                String encodePwd = null;
                try {
                    // If encryption throws, encodePwd stays null and the account is saved with a
                    // null password.
                    encodePwd = AESCipher.encrypt(PubUtils.getSecretKey(), la.getPassword());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                la.setPassword(encodePwd);
                la.setIsMsgLog("false");
                // Both branches drop the table and save this one account, so afterwards the table
                // holds only the last successful login, which Splash2Activity reads for
                // auto-login.
                if(las != null && las.size()>0)
                {
                    afeiDb.dropTableIfTableExist(LoginAccount.class);
                    afeiDb.save(la);
                }else
                    {
                        afeiDb.dropTableIfTableExist(LoginAccount.class);
                        afeiDb.save(la);
                    }

                if(mMainMy)
                {
                    mIntent.setClass(LoginActivity.this, HjbHomeActivity.class);
                    // setFlags replaces any flags the incoming intent carried with CLEAR_TOP
                    // alone.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launch(mIntent);
                }

                L.e("-----------返回了查询用户信息数据...");
                // RESULT_OK is set even after launching the home screen, so a caller that started
                // this screen for a result also learns of the success.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Response.ErrorMsg errorMsg) {
                if (errorMsg != null)
                {
                    // Code 1 always reveals the row and fetches a new image; code 2 does so only
                    // while the row is still hidden. Example: a first code-2 failure shows the
                    // row, while a second code-2 failure with the row already shown only displays
                    // the message.
                    if (1 == errorMsg.getCode() || (ll_verify.getVisibility() != View.VISIBLE && 2 == errorMsg.getCode())) {
                        ll_verify.setVisibility(View.VISIBLE);
                        getVerifyCode();
                    }
                    if (!TextUtils.isEmpty(errorMsg.getMessage())) {
                        PubUtils.popTipOrWarn(LoginActivity.this, errorMsg.getMessage());
                    }

                    // Cached user info and request headers are cleared only when the failure
                    // carries an error object.
                    VehicleApp.getInstance().setUserInfo(null);
                    VehicleApp.getInstance().setRequestHeaderMap(null);
                }
            }
        }, true, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showKeyInput(et_username);
            }
        });
    }

    /**
     * Fetches a verification image, shows it in iv_verify and reveals the row on success; each
     * call replaces the previous image.
     */
    private void getVerifyCode() {
        Request<ByteArrayInputStream> request = new Request<ByteArrayInputStream>();
        request.setUrl("https://login.example/portal/verifycode?isajax=true&appId="
                + PubUtils.getAppId(VehicleApp.getInstance()));
        request.setRequestMethod(4);
        HashMap<String, String> heaaer = new HashMap<String, String>();
        // The bitmap is decoded from the byte array returned by response.getIs(), not from the
        // stream the parser below builds.
        heaaer.put("isInputStrem", "true");
        request.setHeaderMap(heaaer);
        request.setBaseParser(new BaseParser<ByteArrayInputStream>() {
            @Override
            public ByteArrayInputStream parseResDate(String resBody) throws DataException {
                // getBytes() here uses the platform default charset.
                return new ByteArrayInputStream(resBody.getBytes());
            }
        });
        Action action = new Action(this);
        action.setDefaultLoadingTipOpen(true);
        action.execute(request, new OnResponseAdapter<ByteArrayInputStream>() {
            @Override
            public void onResponseFinished(Request<ByteArrayInputStream> request,
                                           Response<ByteArrayInputStream> response) {
                ll_verify.setVisibility(View.VISIBLE);
                iv_verify.setImageDrawable(new BitmapDrawable(
                        BitmapFactory.decodeByteArray(response.getIs(), 0, response.getIs().length)));
            }

            @Override
            public void onResponseFailure(Request<ByteArrayInputStream> request, String errorType,
                                          Response.ErrorMsg errorMsg) {
                // Only a non-empty message is shown; the row's visibility and the old image are
                // left unchanged.
                if (!TextUtils.isEmpty(errorMsg.getMessage())) {
                    PubUtils.popTipOrWarn(LoginActivity.this, errorMsg.getMessage());
                }
            }
        });
    }

    /**
     * Checks run in order: empty phone number, phone number not matching the regex resource, empty
     * password, password rejected by PubUtils.isPassword, then an empty code while the
     * verification row is visible. The first failing check shows its tip and the result is false;
     * the first three also move focus to the offending field.
     */
    private boolean checkUserNameAndPwd(String username, String pwd) {
        boolean isChecked = false;
        if (TextUtils.isEmpty(username)) {
            showKeyInput(et_username);
            PubUtils.popTipOrWarn(this, getString(R.string.reg_tip_input_phonenum));
        } else if (!PubUtils.checkString(username, getString(R.string.reg_regex_phonenum))) {
            showKeyInput(et_username);
            PubUtils.popTipOrWarn(this, getString(R.string.reg_tip_phonenum_invalid));
        } else if (TextUtils.isEmpty(pwd)) {
            showKeyInput(et_pwd);
            PubUtils.popTipOrWarn(this, getString(R.string.tip_password_cannot_empty));
        } else {
            if (!PubUtils.isPassword(pwd)) {
                PubUtils.popTipOrWarn(this, getString(R.string.tip_input_correct_pwd));
            } else {
                if (ll_verify.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(et_verify_code.getText().toString())) {
                    PubUtils.popTipOrWarn(this, getString(R.string.input_check_code));

                } else {
                    isChecked = true;
                }
            }
        }
        return isChecked;
    }

    private void showKeyInput(final EditText editText) {
        editText.requestFocus();
        // Focus moves at once, while the keyboard request and the cursor move to the end run
        // DELAY_TIME (200 ms) later on the view's message queue.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText,
                        0);
                //设置光标在最后
                editText.setSelection(editText.getText().length());
            }
        }, DELAY_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result code of 100 closes this screen whatever the requestCode; other results only
        // reach the superclass.
        if(resultCode == RESULT_LOGIN )
        {
            //直接关闭此页面
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
