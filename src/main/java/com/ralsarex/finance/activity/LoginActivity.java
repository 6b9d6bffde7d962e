/*
 * Password login screen for a phone number passed in by the caller, followed by a chain of network
 * calls that sets up the session. onNext sends the number, the password and an optional picture
 * code through FinanceInterface. A success code starts loginAfter, then getSysytemSwitch, then
 * checkAccount, and each one is called only from the previous one's result callback. checkAccount
 * saves the credentials and a per-number UserLockBean JSON, then uses the intent extras
 * forgetflag, type_screen and type_auth, the lock record and the account's isAuth value to pick
 * the next screen and the event code to post. The back key and the title back button share one
 * teardown that drops cookies and session state for forgetflag 1, 2, 4 and 6.
 */
package com.ralsarex.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.github.jalriro.net.ext.cookie.iml.CookieStoreHandler;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.bean.CasLoginTicket;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.bean.uploadimg.UserLockBean;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.JalriroNetHelper;
import com.ralsarex.finance.utils.MathUtils;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.net.exception.DataException;
import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.BaseParser;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.bean.login.requestbean.UserInfoVO;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.pub.webview.SingleWebView;
import com.ralsarex.jrhj.R;
import com.ralsarex.screenlock.LoginLockActivity;
import com.ralsarex.screenlock.ScreenLockActivity;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

/**
 * Implements TextWatcher only to watch et_password, so that the enabled state of btn_next follows
 * the password length.
 */
public class LoginActivity extends VehicleActivity implements TextWatcher {
    /**
     * The generated binder assigns these fields directly, so they must not be made private.
     */
    @Bind(R.id.tv_phonenumber)
    TextView    tv_phonenumber;
    @Bind(R.id.et_password)
    EditText    et_password;
    @Bind(R.id.et_verify_code)
    EditText    et_verify_code;
    @Bind(R.id.iv_visible)
    ImageView   iv_visible;
    @Bind(R.id.btn_next)
    Button      btn_next;
    @Bind(R.id.tv_forget_pwd)
    TextView    tv_forget_pwd;
    @Bind(R.id.ll_verify)
    LinearLayout ll_verify;
    @Bind(R.id.iv_verify)
    ImageView   iv_verify;
    private static final int COUNT_SECOND =  60;//倒计时总时间
    private int mCount =  COUNT_SECOND;

    private FinanceInterface mFinanceInterface;
    /**
     * Phone number from the "phonenum" extra. It is the user name sent on login and part of the
     * lock-record key, and it is null when the extra is absent.
     */
    private String              mPhonenum;
    /**
     * Entry mode from the "forgetflag" extra, defaulting to "0". The values 1, 2, 3, 4 and 6
     * change what checkAccount and the back handlers do; any other value takes the default paths.
     */
    private String TypeForgetflag;
    /**
     * Defaults to "1". In checkAccount's default branch only "1" and "0" lead anywhere; any other
     * value leaves the screen open after the account loads.
     */
    private String mTypeScreen;
    /**
     * May be null. Only "0" sends a user without real-name status on to
     * RealNameAuthenticationActivity.
     */
    private String mTypeAuth;
    private Handler mHandler;
    /**
     * Event code passed by the caller, or -1 when it is absent. It is posted on EventBus when a
     * login path completes and is forwarded to the next screen.
     */
    private int mCallMessageEventCode;
    @Bind(R.id.btn_title_btn_back_layout)
    RelativeLayout btn_title_btn_back_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        setContentView(R.layout.fi_activity_login);
        setTitle("登录");

        // The picture-code row starts hidden; onNext requires a code only after a failed attempt
        // has revealed the row.
        ll_verify.setVisibility(View.GONE);
        mPhonenum = getIntent().getStringExtra("phonenum");
        mTypeScreen = getIntent().getStringExtra("type_screen");
        if(TextUtils.isEmpty(mTypeScreen)){
            mTypeScreen = "1";
        }
        // A formatted number is shown only when it has at least 11 characters; a shorter or
        // missing number leaves the label as the layout sets it.
        if(!TextUtils.isEmpty(mPhonenum)&&mPhonenum.length()>=11){
            tv_phonenumber.setText(MathUtils.getTelPhone(mPhonenum,1,true));
        }
        TypeForgetflag = getIntent().getStringExtra("forgetflag");
        if(TextUtils.isEmpty(TypeForgetflag)){
            TypeForgetflag = "0";
        }
        // The tag, not the input type, records the visibility state. It starts as "invisible", so
        // the first tap reveals the password.
        iv_visible.setTag("invisible");
        mFinanceInterface = new FinanceInterface(this);

        // From now on btn_next is enabled or disabled as the password text changes; before any
        // typing its state is whatever the layout gives it.
        et_password.addTextChangedListener(this);
        mTypeAuth = getIntent().getStringExtra("type_auth");
        mCallMessageEventCode = getIntent().getIntExtra(MessageEvent.CODE, -1);
        // Routes the back layout to this activity's onClick override, which picks the teardown
        // according to forgetflag.
        btn_title_btn_back_layout.setOnClickListener(this);
    }

    @Override
    public void onEvent(MessageEvent event) {

        // Closes this screen when event 9517 or 9525 arrives; 9517 is also the code handed to
        // RealNameAuthenticationActivity in checkAccount.
        if(event.code==9517){
            finish();
        }else if(event.code==9525){
            finish();
        }
    }


    /**
     * 刷新验证码
     */
    @OnClick(R.id.iv_verify)
    public void oniv_verify(View view){
        getVerifyCode();
    }

    @OnClick(R.id.iv_visible)
    public void onPasswordVisible(View view){
        if("invisible".equals(view.getTag())){
            et_password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            view.setTag("visible");
            iv_visible.setImageResource(R.drawable.icon_visiable);
        }else{
            et_password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            view.setTag("invisible");
            iv_visible.setImageResource(R.drawable.icon_invisiable);
        }
        // Puts the cursor back at the end of the text, since changing the input type can move it.
        et_password.setSelection(et_password.getEditableText().length());
    }

    @OnClick(R.id.tv_forget_pwd)
    public void forgetPassword(View view){
        // Passes the same phone number on to the reset flow; this screen stays on the back stack.
        Intent intent = new Intent(this,FinanceForgetPwdOneActivity.class);
        intent.putExtra("phonenum", mPhonenum);
        startActivity(intent);
    }

    @OnClick(R.id.btn_next)
    public void onNext(View view){
        // The user name is always the phone number from the intent and is never typed here.
        final String userName  = mPhonenum;
        final String password  = et_password.getText().toString().trim();
        String verify_code  = et_verify_code.getText().toString().trim();
        // The empty-code check applies only while ll_verify is visible; otherwise whatever the
        // hidden field holds is sent, normally an empty string.
        if(ll_verify.getVisibility()==View.VISIBLE){
            if(verify_code==null||verify_code.isEmpty()){
                Toast.makeText(this,"验证码不能为空!",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        mFinanceInterface.casGetTicketAndLogin(userName,password,verify_code,new NetCallback<CasLoginTicket>(){
            @Override
            public void onResult(CasLoginTicket response) {
                String retCode = response.getCode();

                // On code "0000" the number and the trimmed password are saved, and the post-login
                // chain starts with loginAfter.
                if ("0000".equals(retCode)) {
                    SecureSharedPreferences.putString("userName", mPhonenum);
                    SecureSharedPreferences.putString("password", password);
                    loginAfter();

                } else {

                    // Every other code sets user status "3" before the message or picture code is
                    // chosen.
                    VehicleApp.getInstance().setUserStatus("3");

                    // For codes 010012 and 010013 the first failure only reveals the picture-code
                    // row and loads an image, with no message. A repeat failure while the row is
                    // visible shows the matching message. For example, a first 010012 shows the
                    // code image, and a second 010012 shows the password-error tip.
                    if("010012".equals(retCode)){
                        if(ll_verify.getVisibility()!=View.VISIBLE){
                            ll_verify.setVisibility(View.VISIBLE);
                            getVerifyCode();
                        }else{
                            PubUtils.popTipOrWarn(LoginActivity.this, "密码错误!");
                        }
                    }else if("010013".equals(retCode)){
                        if(ll_verify.getVisibility()!=View.VISIBLE){
                            ll_verify.setVisibility(View.VISIBLE);
                            getVerifyCode();
                        }else{
                            PubUtils.popTipOrWarn(LoginActivity.this, "图形验证码校验失败!");
                        }
                    }else{
                        // Any other code shows the server's own message text.
                        PubUtils.popTipOrWarn(LoginActivity.this, response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                // Errors get only the base NetCallback handling; the form keeps its current state.
                super.onError(error);
            }
        });

    }


    /***
     * 获取图形验证码
     */
    private void getVerifyCode(){
        // Each call loads a fresh image, so the same method serves both a tap on the image and the
        // first failed login.
        Request<ByteArrayInputStream> request = new Request<ByteArrayInputStream>();
        request.setUrl("https://portal.example/portal/rest/getGraphCode");
        request.setRequestMethod(4);
        HashMap<String, String> heaaer = new HashMap<String, String>();
        // The success handler decodes the image from response.getIs(), not from the value this
        // parser returns.
        heaaer.put("isInputStrem", "true");
        request.setHeaderMap(heaaer);
        request.setBaseParser(new BaseParser<ByteArrayInputStream>() {
            @Override
            public ByteArrayInputStream parseResDate(String resBody) throws DataException {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(resBody.getBytes());
                return inputStream;
            }
        });

        Action action = new Action(this);
        // No loading tip is shown while the code image loads.
        action.setDefaultLoadingTipOpen(false);
        action.execute(request, new OnResponseAdapter<ByteArrayInputStream>() {
            @Override
            public void onResponseFinished(Request<ByteArrayInputStream> request, Response<ByteArrayInputStream> response) {
                // The row is made visible again here, so a tap-driven refresh also works when the
                // row was already showing.
                ll_verify.setVisibility(View.VISIBLE);
                // BitmapFactory.decodeByteArray decodes the whole array, from offset 0 to its full
                // length.
                iv_verify.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(response.getIs(),0,response.getIs().length)));
            }

            @Override
            public void onResponseFailure(Request<ByteArrayInputStream> request, String errorType, Response.ErrorMsg errorMsg) {
                // A failure with an empty message is silent, and the previous image stays on
                // screen.
                if(!TextUtils.isEmpty(errorMsg.getMessage())){
                    PubUtils.popTipOrWarn(LoginActivity.this, errorMsg.getMessage());
                }
            }
        });
    }

    /**
     * 缓存数据,获取用户资产信息后
     */
    private void checkAccount() {
        mFinanceInterface.financeAccount(true,new NetCallback<FinanceAccountDto>() {
            @Override
            public void onResult(FinanceAccountDto response) {

                // The account is stored app-wide before any routing decision is made.
                VehicleApp.getInstance().setFinanceAccount(response);
                // The password is read from the field again, so the saved value is whatever the
                // field holds when the account response arrives.
                final String pwd = et_password.getText().toString().trim();
                SecureSharedPreferences.putString("userName", mPhonenum);
                SecureSharedPreferences.putString("password", pwd);
                // Lock settings are stored per phone number under "userName" plus the number; for
                // 12345678901 the key is "userName12345678901".
                final String key = "userName"+mPhonenum;
                UserLockBean mbean = null;


                //用户锁一开始赋初值
                try {

                    // A missing or unparsable record is replaced with defaults (switch off,
                    // type_sspwd "-1", count "5") and written back, so the reads below find a
                    // record.
                    mbean = (UserLockBean)JSON.parseObject(SecureSharedPreferences.getString(key),UserLockBean.class);
                    if(mbean==null){
                        mbean = new UserLockBean();
                        mbean.setBtnstate(false);
                        mbean.setType_sspwd("-1");
                        mbean.setUsershoushicount("5");
                        String strbean = JSON.toJSONString(mbean);
                        SecureSharedPreferences.putString(key,strbean);

                    }
                }catch (Exception e){
                    mbean = new UserLockBean();
                    mbean.setBtnstate(false);
                    mbean.setType_sspwd("-1");
                    mbean.setUsershoushicount("5");
                    String strbean = JSON.toJSONString(mbean);
                    SecureSharedPreferences.putString(key,strbean);
                }
                //清除首页资产接口的访问时间，以便重新调用
                mFinanceInterface.clearAccessInterfaceTime("https://fin-api.example/halo/protected/financeAssetsInfos");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.FINISH_PHONENUMINPUT_PAGE, ""));


                // Reads the record again from storage, so bean reflects what was just saved rather
                // than the mbean object.
                UserLockBean bean = null;
                try {
                    bean = (UserLockBean)JSON.parseObject(SecureSharedPreferences.getString(key),UserLockBean.class);
                }catch (Exception e){

                }
                // With forgetflag "1" only this in-memory copy is treated as having no screen
                // password. The stored record stays unchanged, and the default path below opens
                // ScreenLockActivity.
                if(TypeForgetflag.equals("1")){
                    if(bean!=null){
                        bean.setType_sspwd("-1");
                    }
                }

                String isset_screenpwd = null;
                boolean isneedscreenpwd = false;
                if(bean!=null){
                    isset_screenpwd = bean.getType_sspwd();
                    isneedscreenpwd = bean.isBtnstate();
                }
                // A missing value counts as "-1", the same as no screen password set.
                if(StringUtils.isEmpty(isset_screenpwd))
                    isset_screenpwd = "-1";
                // Event 9530 is posted on every successful account load, before the route is
                // chosen.
                EventBus.getDefault().post(new MessageEvent(9530, ""));


                // For forgetflag "2", MainActivity is brought up with CLEAR_TOP unless the caller
                // code is 9528 or 9529. In every case the caller's code is posted, the count is
                // reset to "5" and saved, and this screen closes.
                if(TypeForgetflag.equals("2")) {//回首页
                    if(mCallMessageEventCode!=9528&&mCallMessageEventCode!=9529){
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        launch(intent);
                    }
                    EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                    bean.setUsershoushicount("5");
                    String strbean = JSON.toJSONString(bean);
                    SecureSharedPreferences.putString(key,strbean);
                    finish();
                }else if(TypeForgetflag.equals("3")){

                    try {

                        mbean = (UserLockBean)JSON.parseObject(SecureSharedPreferences.getString(key),UserLockBean.class);

                    }catch (Exception e){

                    }
                    if(mbean!=null){
                        mbean.setType_sspwd("0");
                        mbean.setBtnstate(true);
                        mbean.setUsershoushicount("5");
                        String strbean = JSON.toJSONString(mbean);
                        SecureSharedPreferences.putString(key,strbean);

                    }
                    VehicleApp.getInstance().finishOneActivity(LoginLockActivity.class);
                    EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                    finish();
                }else if(TypeForgetflag.equals("4")) {
                    // For forgetflag "4" the flow moves to ScreenLockActivity in "changepwderror"
                    // mode, carrying the flag, type_auth and the caller's code.
                    Intent intent = new Intent(LoginActivity.this, ScreenLockActivity.class);
                    intent.putExtra("phonenum", mPhonenum);
                    intent.putExtra("forgetflag",TypeForgetflag);
                    intent.putExtra("type","changepwderror");
                    intent.putExtra("type_auth",mTypeAuth);
                    intent.putExtra(MessageEvent.CODE,mCallMessageEventCode);
                    startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                    finish();
                }else{
                    // In the default path, type_screen "1" routes by the lock record, while "0"
                    // skips the lock screens and goes straight to the real-name check.
                    if(mTypeScreen.equals("1")) {
                        // With no screen password set, ScreenLockActivity opens in "loginsuccess"
                        // mode and this screen stays open; onEvent closes it if 9517 or 9525
                        // arrives.
                        if("-1".equals(isset_screenpwd)) {
                            Intent intent = new Intent(LoginActivity.this, ScreenLockActivity.class);
                            intent.putExtra("phonenum", mPhonenum);
                            intent.putExtra("forgetflag", TypeForgetflag);
                            intent.putExtra("type", "loginsuccess");
                            intent.putExtra("type_auth", mTypeAuth);
                            intent.putExtra(MessageEvent.CODE,mCallMessageEventCode);
                            startActivity(intent);
                        }else if("0".equals(isset_screenpwd)){
                            // Type "0" with the switch off also goes to ScreenLockActivity, but
                            // without the forgetflag extra.
                            if(!isneedscreenpwd){//手势登陆
                                Intent intent = new Intent(LoginActivity.this, ScreenLockActivity.class);
                                intent.putExtra("phonenum", mPhonenum);
                                intent.putExtra("type","loginsuccess");
                                intent.putExtra("type_auth",mTypeAuth);
                                intent.putExtra(MessageEvent.CODE,mCallMessageEventCode);
                                startActivity(intent);
                            }else{
                                // This real-name check is repeated in every finishing branch. If
                                // isAuth is not "1", status becomes "1", and
                                // RealNameAuthenticationActivity opens with code 9517 only when
                                // type_auth is "0"; otherwise the caller's code is posted. If
                                // isAuth is "1", status becomes "0", the caller's code is posted
                                // and the account is stored again. RESULT_OK is set and the screen
                                // closes in both cases.
                                if (!"1".equals(response.getIsAuth())) {
                                    //未实名
                                    if("0".equals(mTypeAuth)) {
                                        Intent intent = new Intent(LoginActivity.this, RealNameAuthenticationActivity.class);
                                        intent.putExtra("phonenum", mPhonenum);
                                        intent.putExtra("type_auth", mTypeAuth);
                                        intent.putExtra(MessageEvent.CODE, 9517);
                                        startActivity(intent);
                                    }else{
                                        EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                                    }
                                    VehicleApp.getInstance().setUserStatus("1");
                                }else {
                                    VehicleApp.getInstance().setUserStatus("0");
                                    EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                                    VehicleApp.getInstance().setFinanceAccount(response);
                                }
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                        }else{

                            // Any other type_sspwd value runs the same real-name check whether the
                            // switch is on or off, so the two branches below end the same way.
                            if(!isneedscreenpwd){
                                if (!"1".equals(response.getIsAuth())) {
                                    //未实名
                                    if("0".equals(mTypeAuth)) {
                                        Intent intent = new Intent(LoginActivity.this, RealNameAuthenticationActivity.class);
                                        intent.putExtra("phonenum", mPhonenum);
                                        intent.putExtra("type_auth", mTypeAuth);
                                        intent.putExtra(MessageEvent.CODE, 9517);
                                        startActivity(intent);
                                    }else{
                                        EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                                    }
                                    VehicleApp.getInstance().setUserStatus("1");
                                }else {
                                    VehicleApp.getInstance().setUserStatus("0");
                                    EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                                    VehicleApp.getInstance().setFinanceAccount(response);
                                }
                                setResult(Activity.RESULT_OK);
                                finish();
                            }else{
                                if (!"1".equals(response.getIsAuth())) {
                                    //未实名
                                    if("0".equals(mTypeAuth)) {
                                        Intent intent = new Intent(LoginActivity.this, RealNameAuthenticationActivity.class);
                                        intent.putExtra("phonenum", mPhonenum);
                                        intent.putExtra("type_auth", mTypeAuth);
                                        intent.putExtra(MessageEvent.CODE, 9517);
                                        startActivity(intent);
                                    }else{
                                        EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                                    }
                                    VehicleApp.getInstance().setUserStatus("1");
                                }else {
                                    VehicleApp.getInstance().setUserStatus("0");
                                    EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                                    VehicleApp.getInstance().setFinanceAccount(response);
                                }
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }
                    }else if(mTypeScreen.equals("0")){
                        // type_screen "0" ignores the lock record entirely.
                        if (!"1".equals(response.getIsAuth())) {
                            //未实名
                            if("0".equals(mTypeAuth)) {
                                Intent intent = new Intent(LoginActivity.this, RealNameAuthenticationActivity.class);
                                intent.putExtra("phonenum", mPhonenum);
                                intent.putExtra("type_auth", mTypeAuth);
                                intent.putExtra(MessageEvent.CODE, 9517);
                                startActivity(intent);
                            }else{
                                EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                            }
                            VehicleApp.getInstance().setUserStatus("1");
                        }else {
                            VehicleApp.getInstance().setUserStatus("0");
                            EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                            VehicleApp.getInstance().setFinanceAccount(response);
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
            }
        });
    }


    private void loginAfter() {
        // Sends the client id, the app version name and the app name after a successful ticket
        // login.
        String clientId = PubUtils.getClientId(this);
        String versionNo = PubUtils.getAppVersionName(this);
        String appName = getString(R.string.appName);

        // Only the result callback continues the chain, so a failure here stops login before the
        // user-info and account steps.
        mFinanceInterface.loginAfter(versionNo, clientId, appName,new NetCallback<String>() {
            @Override
            public void onResult(String response) {
                // Status "1" set here can be overwritten later by checkAccount's real-name check.
                VehicleApp.getInstance().setUserStatus("1");
                getSysytemSwitch();
            }
        });
    }
    private void getSysytemSwitch() {
        // Sets the new-procedure flag, then loads user info to decide whether the introducer field
        // should be shown.
        VehicleApp.getInstance().setUserNewProcedure(true);
        mFinanceInterface.queryUserInfo(new NetCallback<UserInfoVO>() {
            @Override
            public void onResult(UserInfoVO response) {
                if(response!=null){
                    // The introducer field is shown when the response is null, when the introducer
                    // is empty, or when the call fails; it is hidden only when an introducer is
                    // present.
                    if(TextUtils.isEmpty(response.getIntroducer())){
                        VehicleApp.getInstance().setNeedVisiableIntroducer(true);

                    }else{
                        VehicleApp.getInstance().setNeedVisiableIntroducer(false);

                    }
                }else{
                    VehicleApp.getInstance().setNeedVisiableIntroducer(true);

                }
                    // Both outcomes go on to checkAccount, so a failure to load user info does not
                    // stop login.
                    checkAccount();


            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                VehicleApp.getInstance().setNeedVisiableIntroducer(true);
                checkAccount();

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String password = et_password.getText().toString().trim();
        // btn_next is enabled only for a trimmed length from 6 to 16 inclusive; for example 5
        // characters disables it, 16 enables it and 17 disables it again. Leading and trailing
        // spaces do not count toward the length.
        if(password.length() < 6 || password.length() > 16){
            btn_next.setEnabled(false);
        }else{
            btn_next.setEnabled(true);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With forgetflag 1, 2, 4 or 6 the back key ends the session and consumes the key. Any
        // other flag falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(!StringUtils.isEmpty(TypeForgetflag)){
                if(TypeForgetflag.equals("4")){
                    // The teardown creates the cookie sync instance, clears the web view, WebView
                    // cookies and network cookie store, sets status "3", drops the account, clears
                    // the interface access times and stops the network helper.
                    CookieSyncManager.createInstance(this);
                    SingleWebView.clear();
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    CookieStoreHandler.getInstance().clear();
                    VehicleApp.getInstance().setUserStatus("3");
                    VehicleApp.getInstance().setFinanceAccount(null);
                    JalriroNetHelper.clearAccessInterfaceTime();
                    JalriroNetHelper.stop();
                    // Flag "4" goes to the launcher instead of MainActivity, and then all
                    // activities are finished.
                    Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                    mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                    mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(mHomeIntent);
                    VehicleApp.getInstance().finishAll();
                    return true;
                }else if(TypeForgetflag.equals("1")){
                    CookieSyncManager.createInstance(this);
                    SingleWebView.clear();
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    CookieStoreHandler.getInstance().clear();
                    VehicleApp.getInstance().setUserStatus("3");
                    VehicleApp.getInstance().setFinanceAccount(null);
                    JalriroNetHelper.clearAccessInterfaceTime();
                    JalriroNetHelper.stop();
                    // Flags "1", "6" and "2" go to MainActivity with CLEAR_TOP before all
                    // activities are finished.
                    toMainActivity();
                    VehicleApp.getInstance().finishAll();
                    return true;
                }else if(TypeForgetflag.equals("6")){
                    CookieSyncManager.createInstance(this);
                    SingleWebView.clear();
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    CookieStoreHandler.getInstance().clear();
                    VehicleApp.getInstance().setUserStatus("3");
                    VehicleApp.getInstance().setFinanceAccount(null);
                    JalriroNetHelper.clearAccessInterfaceTime();
                    JalriroNetHelper.stop();
                    toMainActivity();
                    VehicleApp.getInstance().finishAll();
                    return true;
                }else if(TypeForgetflag.equals("2")) {//回首页
                    CookieSyncManager.createInstance(this);
                    SingleWebView.clear();
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    CookieStoreHandler.getInstance().clear();
                    VehicleApp.getInstance().setUserStatus("3");
                    VehicleApp.getInstance().setFinanceAccount(null);
                    JalriroNetHelper.clearAccessInterfaceTime();
                    JalriroNetHelper.stop();
                    toMainActivity();
                    VehicleApp.getInstance().finishAll();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base class still sees every click before the
        // back-button handling.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_title_btn_back_layout:
                // The title back button repeats the back-key teardown for flags 1, 2, 4 and 6; any
                // other flag, including the default "0", only closes this screen.
                if(!StringUtils.isEmpty(TypeForgetflag)){
                    if(TypeForgetflag.equals("4")){
                        CookieSyncManager.createInstance(this);
                        SingleWebView.clear();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        CookieStoreHandler.getInstance().clear();
                        VehicleApp.getInstance().setUserStatus("3");
                        VehicleApp.getInstance().setFinanceAccount(null);
                        JalriroNetHelper.clearAccessInterfaceTime();
                        JalriroNetHelper.stop();
                        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                        mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(mHomeIntent);
                        VehicleApp.getInstance().finishAll();
                    }else if(TypeForgetflag.equals("1")){
                        CookieSyncManager.createInstance(this);
                        SingleWebView.clear();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        CookieStoreHandler.getInstance().clear();
                        VehicleApp.getInstance().setUserStatus("3");
                        VehicleApp.getInstance().setFinanceAccount(null);
                        JalriroNetHelper.clearAccessInterfaceTime();
                        JalriroNetHelper.stop();
                        toMainActivity();
                        VehicleApp.getInstance().finishAll();
                    }else if(TypeForgetflag.equals("6")){
                        CookieSyncManager.createInstance(this);
                        SingleWebView.clear();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        CookieStoreHandler.getInstance().clear();
                        VehicleApp.getInstance().setUserStatus("3");
                        VehicleApp.getInstance().setFinanceAccount(null);
                        JalriroNetHelper.clearAccessInterfaceTime();
                        JalriroNetHelper.stop();
                        toMainActivity();
                        VehicleApp.getInstance().finishAll();
                    }else if(TypeForgetflag.equals("2")){
                        CookieSyncManager.createInstance(this);
                        SingleWebView.clear();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        CookieStoreHandler.getInstance().clear();
                        VehicleApp.getInstance().setUserStatus("3");
                        VehicleApp.getInstance().setFinanceAccount(null);
                        JalriroNetHelper.clearAccessInterfaceTime();
                        JalriroNetHelper.stop();
                        toMainActivity();
                        VehicleApp.getInstance().finishAll();
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
                break;
        }
    }
    /**
     * CLEAR_TOP removes the activities above an existing MainActivity, and this screen then
     * finishes itself; launch comes from the superclass.
     */
    private void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launch(intent);
        finish();
    }
}
