/*
 * Checks the user's saved gesture pattern, then carries on with the flow picked by the "type"
 * extra: open the main screen, change or turn off the gesture lock, or finish a login step.
 * onCreate reads the intent extras and this user's JSON lock record from SecureSharedPreferences,
 * works out how many tries are left, lays out the screen through initView, and attaches callbacks
 * to CustomLockView. A wrong pattern writes the shrinking count back to the record and, at zero,
 * opens the re-login dialog. A correct pattern resets the count to 5 and routes by type. Buttons,
 * the back key and EventBus events clear session state or close the screen.
 */
package com.ralsarex.screenlock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jalriro.net.ext.cookie.iml.CookieStoreHandler;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.activity.LoginActivity;
import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.activity.PhoneNumInputActivity;
import com.ralsarex.finance.activity.RealNameAuthenticationActivity;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.bean.uploadimg.UserLockBean;
import com.ralsarex.finance.utils.JalriroNetHelper;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.log.L;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.pub.webview.SingleWebView;
import com.ralsarex.hjb.pub.widget.RoundImageView;
import com.ralsarex.jrhj.R;
import com.ralsarex.screenlock.util.LockUtil;
import com.ralsarex.screenlock.widget.CustomLockView;

import de.greenrobot.event.EventBus;

/**
 * 
 * <p>
 * 输入窗口的验证页面
 * <p>
 * 
 */
public class LoginLockActivity extends VehicleActivity {
    /**
     * Set in onCreate to the most recently created instance, so other code can reach the open lock
     * screen.
     */
    public static Activity instance = null;
    Context context;
    private CustomLockView customlockview;
    private TextView tvWarn, tv_forget_pwd, tv_change_account, tv_checklogin;
    private LinearLayout ll_layout_bottom, ll_ltoptitle;
    private String mPhonenum;
    /**
     * mTypeFrom comes from the "type" extra and picks the flow: "atuologin", "loginsuccess",
     * "changepwd", "closepwd" or "forwardorback". equals is called on it with no null check, so
     * every caller must pass it.
     */
    String mTypeFrom, mTypeFlag, mlayoutFlag_bottom, mTypeAuth;
    /**
     * Caller-supplied event code, or -1 when the extra is missing; it is posted again on EventBus
     * after a successful check in the loginsuccess and forwardorback flows.
     */
    int mMessageEventCode = 0;
    /**
     * Preference key for this user's lock record, built as "userName" plus the stored user name;
     * user "abc" gives "userNameabc".
     */
    String key;
    /**
     * Tries left, as loaded in onCreate. It stays -1 until then, and later onError updates do not
     * change it.
     */
    int errortimes = -1;
    private RoundImageView iv_touxiang;
    private RelativeLayout rl_yanzhenglogin;
    /**
     * Cached lock record. It is null when nothing is stored or parsing fails, and the callbacks
     * create it when they need to write.
     */
    UserLockBean mbean = null;
    /**
     * The re-login dialog most recently built by AgainLoginshowDialog; the dialog's back handler
     * closes it through this field.
     */
    Dialog showdialog = null;
    /**
     * Stored pattern indexes from LockUtil; a length of 1 or less is treated as no pattern set.
     */
    private int[] mIndexs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any other step, so code that looks up the instance during setup sees this
        // screen.
        instance = this;
        context = this;
        setContentView(R.layout.activity_loginlock);
        mTypeFrom = getIntent().getStringExtra("type");
        mlayoutFlag_bottom = getIntent().getStringExtra("layout");
        mTypeFlag = getIntent().getStringExtra("type_login_screen");
        mMessageEventCode = getIntent().getIntExtra(MessageEvent.CODE, -1);
        mPhonenum = getIntent().getStringExtra("phonenum");
        mTypeAuth = getIntent().getStringExtra("type_auth");
        // The record is stored per user, so switching accounts reads a different count and
        // different flags.
        key = "userName" + SecureSharedPreferences.getString("userName");
        try {
            // If parsing fails, the error is logged and mbean stays null, which leads to the
            // default count below.
            mbean = com.alibaba.fastjson.JSON.parseObject(SecureSharedPreferences.getString(key), UserLockBean.class);
        } catch (Exception e) {
            L.e("" + e);
        }
        // The stored count is a string: "3" gives 3 tries left, and a missing record or empty
        // count gives the full 5.
        if (null != mbean && !StringUtils.isEmpty(mbean.getUsershoushicount())) {
            errortimes = Integer.valueOf(mbean.getUsershoushicount());
        } else {
            errortimes = 5;
        }
        // initView must run after mTypeFrom and errortimes are set, because it branches on both
        // and may open the re-login dialog straight away.
        initView();
        mIndexs = LockUtil.getPwd(this);// 获取手势密码存储从数组是否大于1，如果小于1的话，就是说没有手势密码
        // With no stored pattern the view is neither configured nor given a listener, so no
        // attempt can succeed or fail here.
        if (mIndexs.length > 1) {
            customlockview.setmIndexs(mIndexs);
            customlockview.setErrorTimes(errortimes);
            customlockview.setStatus(1);
            boolean isneedmark = false;
            if (null != mbean)
                isneedmark = mbean.isBtnneedmark();
            // In these two flows the drawn path is hidden when the record's btnneedmark flag is
            // true.
            if (mTypeFrom.equals("atuologin") || mTypeFrom.equals("loginsuccess"))
                customlockview.setShowLine(!isneedmark);
            customlockview.setOnCompleteListener(new CustomLockView.OnCompleteListener() {

                @Override
                public void onError() {
                    // Saves the count the view reports after a failed try, so reopening the screen
                    // resumes it. For example, a reported 3 is stored as "3", and the next
                    // onCreate starts with errortimes 3.
                    if (customlockview.getErrorTimes() >= 0) {
                        if (null == mbean)
                            mbean = new UserLockBean();
                        mbean.setUsershoushicount(String.valueOf(customlockview.getErrorTimes()));
                        String strbean = com.alibaba.fastjson.JSON.toJSONString(mbean);
                        SecureSharedPreferences.putString(key, strbean);
                    }
                    // While tries remain, only the red warning with the remaining count is shown.
                    if (customlockview.getErrorTimes() > 0) {
                        tvWarn.setTextColor(getResources().getColor(R.color.red));
                        tvWarn.setText("密码错误，还可以再输入" + customlockview.getErrorTimes() + "次");
                        if (mTypeFrom.equals("changepwd")) {
                        } else if (mTypeFrom.equals("atuologin")) {

                        } else if (mTypeFrom.equals("loginsuccess")) {

                        } else {
                        }
                    } else if (customlockview.getErrorTimes() == 0) {
                        // At zero tries the warning shows 0 and the re-login dialog opens. Its
                        // event code depends on the flow and is handed to LoginActivity; changepwd
                        // uses 9528, which onEvent handles by closing this screen.
                        tvWarn.setTextColor(getResources().getColor(R.color.red));
                        tvWarn.setText("密码错误，还可以再输入" + customlockview.getErrorTimes() + "次");
                        if (mTypeFrom.equals("changepwd")) {
                            AgainLoginshowDialog(9528);
                        } else if (mTypeFrom.equals("loginsuccess")) {
                            AgainLoginshowDialog(MessageEvent.FINISH_LOGINLOCKACTIVITY);
                        } else if (mTypeFrom.equals("closepwd")) {
                            AgainLoginshowDialog(MessageEvent.FINISH_CLOSEPWD);
                        } else {
                            AgainLoginshowDialog(-1);
                        }
                    }
                }

                @Override
                public void onComplete(int[] indexs) {
                    // A correct pattern resets the saved count to "5" before routing, so the next
                    // check starts with all tries.
                    if (null == mbean)
                        mbean = new UserLockBean();
                    mbean.setUsershoushicount("5");
                    String strbean = com.alibaba.fastjson.JSON.toJSONString(mbean);
                    SecureSharedPreferences.putString(key, strbean);
                    // Auto-login opens MainActivity and clears activities above it, forwards the
                    // isPush flag, posts event 9518 and closes this screen.
                    if (mTypeFrom.equals("atuologin")) {
                        Intent intent = new Intent(LoginLockActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("isPush", getIntent().getBooleanExtra("isPush", false));
                        launch(intent);
                        EventBus.getDefault().post(new MessageEvent(9518, ""));
                        Toast.makeText(LoginLockActivity.this, "校验成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (mTypeFrom.equals("changepwd")) {
                        // The old pattern is confirmed, so ScreenLockActivity opens in change mode
                        // to record a new one.
                        Intent intent = new Intent(LoginLockActivity.this, ScreenLockActivity.class);
                        intent.putExtra("type", "changepwd");
                        intent.putExtra("layout", "1");
                        intent.putExtra("type_login_screen", "0");
                        startActivity(intent);
                        finish();
                        Toast.makeText(LoginLockActivity.this, "校验成功", Toast.LENGTH_SHORT).show();
                    } else if (mTypeFrom.equals("closepwd")) {
                        // The record is re-read from storage, which includes the count just reset.
                        // Then type_sspwd is set to "0" and btnstate to true before saving. If the
                        // re-read gives null, nothing more is written.
                        try {
                            mbean = com.alibaba.fastjson.JSON.parseObject(SecureSharedPreferences.getString(key), UserLockBean.class);
                        } catch (Exception e) {
                        }
                        if (null != mbean) {
                            mbean.setType_sspwd("0");
                            mbean.setBtnstate(true);
                            String strbean1 = com.alibaba.fastjson.JSON.toJSONString(mbean);
                            SecureSharedPreferences.putString(key, strbean1);
                        }
                        Toast.makeText(LoginLockActivity.this, "关闭成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (mTypeFrom.equals("loginsuccess")) {
                        // The finance account is read without a null check, so an account must be
                        // set in this flow. When it is verified ("1"), the status becomes "0" and
                        // both 9517 and the caller's code are posted.
                        if ("1".equals(VehicleApp.getInstance().getFinanceAccount().getIsAuth())) {//如果已经实名认证过了
                            VehicleApp.getInstance().setUserStatus("0");
                            EventBus.getDefault().post(new MessageEvent(9517, ""));
                            EventBus.getDefault().post(new MessageEvent(mMessageEventCode, ""));
                            VehicleApp.getInstance().setFinanceAccount(VehicleApp.getInstance().getFinanceAccount());
                        } else {//没有实名认证过
                            // Unverified with type_auth "0": opens real-name verification with
                            // code 9517 and the phone number. Any other value only posts the
                            // events. The status is "1" in both cases.
                            if ("0".equals(mTypeAuth)) {
                                Intent intent = new Intent(LoginLockActivity.this, RealNameAuthenticationActivity.class);
                                intent.putExtra("phonenum", mPhonenum);
                                intent.putExtra("type_auth", mTypeAuth);
                                intent.putExtra(MessageEvent.CODE, 9517);
                                startActivity(intent);
                                finish();
                            } else {
                                EventBus.getDefault().post(new MessageEvent(9517, ""));
                                EventBus.getDefault().post(new MessageEvent(mMessageEventCode, ""));
                            }
                            VehicleApp.getInstance().setUserStatus("1");
                        }
                        // The caller gets RESULT_OK whichever branch ran above.
                        setResult(Activity.RESULT_OK);
                        finish();
                        Toast.makeText(LoginLockActivity.this, "校验成功", Toast.LENGTH_SHORT).show();
                    } else if (mTypeFrom.equals("forwardorback")) {
                        // Same routing as the loginsuccess flow.
                        if ("1".equals(VehicleApp.getInstance().getFinanceAccount().getIsAuth())) {//如果已经实名认证过了
                            VehicleApp.getInstance().setUserStatus("0");
                            EventBus.getDefault().post(new MessageEvent(9517, ""));
                            EventBus.getDefault().post(new MessageEvent(mMessageEventCode, ""));
                            VehicleApp.getInstance().setFinanceAccount(VehicleApp.getInstance().getFinanceAccount());
                        } else {//没有实名认证过
                            if ("0".equals(mTypeAuth)) {
                                Intent intent = new Intent(LoginLockActivity.this, RealNameAuthenticationActivity.class);
                                intent.putExtra("phonenum", mPhonenum);
                                intent.putExtra("type_auth", mTypeAuth);
                                intent.putExtra(MessageEvent.CODE, 9517);
                                startActivity(intent);
                                finish();
                            } else {
                                EventBus.getDefault().post(new MessageEvent(9517, ""));
                                EventBus.getDefault().post(new MessageEvent(mMessageEventCode, ""));
                            }
                            VehicleApp.getInstance().setUserStatus("1");
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                        Toast.makeText(LoginLockActivity.this, "校验成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // These listeners are attached even when no pattern is stored, so the user can still leave
        // through login or by switching account.
        tv_forget_pwd.setOnClickListener(this);
        tv_change_account.setOnClickListener(this);
        tv_checklogin.setOnClickListener(this);
    }

    /**
     * Opens MainActivity, clearing activities above it, and closes this screen.
     */
    private void toMainActivity() {
        Intent intent = new Intent(LoginLockActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launch(intent);
        finish();
    }

    @Override
    public void onEvent(MessageEvent event) {
        if (event.code == MessageEvent.FINISH_LOGINLOCKACTIVITY) {
            finish();
        } else if (event.code == 9525) {
            finish();
        } else if (event.code == 9526) {
            finish();
        } else if (event.code == 9528) {
            finish();
        } else if (event.code == 9529) {
            Intent intent = new Intent(LoginLockActivity.this, ScreenLockActivity.class);
            intent.putExtra("type", "changepwd");
            intent.putExtra("layout", "1");
            intent.putExtra("type_login_screen", "0");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Lets the base activity handle its own clicks before this switch runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_title_btn_back_layout:
                // In auto-login, leaving through the title back button resets the network helper's
                // access time, stops it and clears the shared web view before going back.
                if (mTypeFrom.equals("atuologin")) {
                    JalriroNetHelper.clearAccessInterfaceTime();
                    JalriroNetHelper.stop();
                    SingleWebView.clear();
                    super.onBackPressed();
                    finish();
                } else {
                    finish();
                }
                break;
            // Forgot pattern: removes both the WebView cookies and the network cookie store, sets
            // status "3", drops the account and blanks the password, then opens LoginActivity.
            // This screen stays open until the finish event passed as the code arrives.
            case R.id.tv_forget_pwd:
                // CookieSyncManager has to be created before CookieManager is used on older
                // Android versions.
                CookieSyncManager.createInstance(this);
                SingleWebView.clear();
                CookieManager.getInstance().removeAllCookie();
                CookieStoreHandler.getInstance().clear();
                VehicleApp.getInstance().setUserStatus("3");
                VehicleApp.getInstance().setFinanceAccount(null);
                SecureSharedPreferences.putString("password", "");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("phonenum", SecureSharedPreferences.getString("userName"));
                intent.putExtra("type_auth", "1");
                intent.putExtra(MessageEvent.CODE, MessageEvent.FINISH_LOGINLOCKACTIVITY);
                intent.putExtra("type_screen", "1");
                intent.putExtra("forgetflag", "1");
                startActivity(intent);
                break;
            // Switch account: clears the same session state, also closes earlier activities
            // through finishAPreActivitys, opens phone entry and closes this screen.
            case R.id.tv_change_account:
                CookieSyncManager.createInstance(this);
                SingleWebView.clear();
                CookieManager.getInstance().removeAllCookie();
                CookieStoreHandler.getInstance().clear();
                VehicleApp.getInstance().setUserStatus("3");
                VehicleApp.getInstance().setFinanceAccount(null);
                SecureSharedPreferences.putString("password", "");
                VehicleApp.getInstance().finishAPreActivitys(this);
                Intent intent1 = new Intent(LoginLockActivity.this, PhoneNumInputActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("type_auth", "1");
                intent1.putExtra("forgetflag", "2");
                intent1.putExtra(MessageEvent.CODE, MessageEvent.FINISH_LOGINLOCKACTIVITY);
                intent1.putExtra("type_screen", "0");
                startActivity(intent1);
                finish();
                break;
            // Verify by login keeps the current session. After login, code 9529 leads onEvent to
            // the change-password screen.
            case R.id.tv_checklogin:
                Intent intent2 = new Intent(LoginLockActivity.this, LoginActivity.class);
                intent2.putExtra("phonenum", SecureSharedPreferences.getString("userName"));
                intent2.putExtra("type_auth", "1");
                intent2.putExtra("forgetflag", "3");
                intent2.putExtra(MessageEvent.CODE, 9529);
                intent2.putExtra("type_screen", "0");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the views and sets their visibility and prompt text by flow. With 0 tries left it
     * opens the re-login dialog before any attempt is made.
     */
    private void initView() {
        tvWarn = (TextView) findViewById(R.id.tvWarn);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_change_account = (TextView) findViewById(R.id.tv_change_account);
        tv_checklogin = (TextView) findViewById(R.id.tv_checklogin);
        customlockview = (CustomLockView) findViewById(R.id.cl);
        ll_layout_bottom = (LinearLayout) findViewById(R.id.ll_layout_bottom);
        rl_yanzhenglogin = (RelativeLayout) findViewById(R.id.rl_yanzhenglogin);
        ll_ltoptitle = (LinearLayout) findViewById(R.id.ll_ltop);
        iv_touxiang = (RoundImageView) findViewById(R.id.iv_touxiang);
        // Login flows hide the top title and show the bottom actions; at a full 5 tries the
        // warning starts blank.
        if (mTypeFrom.equals("loginsuccess")) {
            if (errortimes == 5) {
                tvWarn.setText("");
            } else if (errortimes == 0) {
                AgainLoginshowDialog(MessageEvent.FINISH_LOGINLOCKACTIVITY);
            }
            ll_ltoptitle.setVisibility(View.GONE);
            ll_layout_bottom.setVisibility(View.VISIBLE);
        } else if (mTypeFrom.equals("atuologin")) {
            if (errortimes == 5) {
                tvWarn.setText("");
            } else if (errortimes == 0) {
                AgainLoginshowDialog(MessageEvent.FINISH_LOGINLOCKACTIVITY);
            }
            ll_ltoptitle.setVisibility(View.GONE);
            ll_layout_bottom.setVisibility(View.VISIBLE);
            // Auto-login loads the avatar here; it is loaded again after the branches.
            FinanceAccountDto financeaccountdto = VehicleApp.getInstance().getFinanceAccount();
            if (null != financeaccountdto && !StringUtils.isEmpty(financeaccountdto.getIcon())) {
                ImageLoaderUtil.getInstance().displayImage(financeaccountdto.getIcon(), iv_touxiang);
            }
        } else if (mTypeFrom.equals("changepwd")) {
            // The change and close flows ask for the original pattern and show the title bar. At 0
            // tries the dialog uses code 9527.
            tvWarn.setText("请输入原密码");
            if (errortimes == 5) {

            } else if (errortimes == 0) {
                AgainLoginshowDialog(9527);
            }
            ll_ltoptitle.setVisibility(View.VISIBLE);
            // Layout "1" hides forgot-pattern and switch-account and shows only the
            // verify-by-login row. Any other value hides the whole bottom bar.
            if (!StringUtils.isEmpty(mlayoutFlag_bottom) && mlayoutFlag_bottom.equals("1")) {
                tv_forget_pwd.setVisibility(View.GONE);
                tv_change_account.setVisibility(View.GONE);
                rl_yanzhenglogin.setVisibility(View.VISIBLE);
                ll_layout_bottom.setVisibility(View.VISIBLE);
            } else
                ll_layout_bottom.setVisibility(View.GONE);
        } else if (mTypeFrom.equals("closepwd")) {
            tvWarn.setText("请输入原密码");
            if (errortimes == 5) {
            } else if (errortimes == 0) {
                AgainLoginshowDialog(9527);
            }
            ll_ltoptitle.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(mlayoutFlag_bottom) && mlayoutFlag_bottom.equals("1")) {
                tv_forget_pwd.setVisibility(View.GONE);
                tv_change_account.setVisibility(View.GONE);
                rl_yanzhenglogin.setVisibility(View.VISIBLE);
                ll_layout_bottom.setVisibility(View.VISIBLE);
            } else
                ll_layout_bottom.setVisibility(View.GONE);
        }
        // Loads the account avatar for every flow when an icon URL is present.
        FinanceAccountDto financeaccountdto = VehicleApp.getInstance().getFinanceAccount();
        if (null != financeaccountdto && !StringUtils.isEmpty(financeaccountdto.getIcon())) {
            ImageLoaderUtil.getInstance().displayImage(financeaccountdto.getIcon(), iv_touxiang);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mTypeFrom.equals("atuologin")) {
                JalriroNetHelper.clearAccessInterfaceTime();
                JalriroNetHelper.stop();
                SingleWebView.clear();
                super.onBackPressed();
                return true;
            } else if (mTypeFrom.equals("forwardorback")) {
                PubUtils.popTipOrWarn(this, "请输入手势密码");
                return true;
            } else {
                if (mTypeFrom.equals("loginsuccess")) {
                    finish();
                } else if (mTypeFrom.equals("changepwd")) {
                    // errortimes holds the value loaded in onCreate. At 0 it wipes the session,
                    // including the stored user name, and closes all activities; otherwise it just
                    // finishes.
                    if (errortimes == 0) {
                        CookieSyncManager.createInstance(this);
                        SingleWebView.clear();
                        CookieManager.getInstance().removeAllCookie();
                        CookieStoreHandler.getInstance().clear();
                        VehicleApp.getInstance().setUserStatus("3");
                        VehicleApp.getInstance().setFinanceAccount(null);
                        SecureSharedPreferences.putString("userName", "");
                        SecureSharedPreferences.putString("password", "");
                        VehicleApp.getInstance().finishAll();
                    } else {
                        finish();
                    }
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the modal dialog shown when no tries remain. Its button opens LoginActivity with
     * forgetflag "4" for changepwd, "3" for closepwd and "2" otherwise, plus the given event code.
     * The dialog is not dismissed on that click.
     */
    public void AgainLoginshowDialog(final int messagecode) {
        showdialog = new Dialog(this, R.style.call_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.finance_cancel_dialog, null);
        TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_msg.setText(getResources().getText(R.string.tv_shoushimima));
        tv_cancel.setText(getResources().getText(R.string.tv_againlogin));
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginLockActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("phonenum", SecureSharedPreferences.getString("userName"));
                intent.putExtra("type_auth", "1");
                if (mTypeFrom.equals("changepwd")) {
                    intent.putExtra("forgetflag", "4");
                } else if (mTypeFrom.equals("closepwd")) {
                    intent.putExtra("forgetflag", "3");
                } else {
                    intent.putExtra("forgetflag", "2");
                }
                intent.putExtra(MessageEvent.CODE, messagecode);
                intent.putExtra("type_screen", "0");
                startActivity(intent);
            }
        });
        showdialog.setContentView(v);
        // Touching outside does not close the dialog, so the only exits are its button and the
        // back key.
        showdialog.setCanceledOnTouchOutside(false);
        showdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on the dialog closes it, wipes cookies and account state, stops the network
                // helper, sends the user to the home screen and finishes every activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (null != showdialog) {
                        showdialog.dismiss();
                        showdialog.cancel();
                    }
                    CookieSyncManager.createInstance(LoginLockActivity.this);
                    SingleWebView.clear();
                    CookieManager.getInstance().removeAllCookie();
                    CookieStoreHandler.getInstance().clear();
                    VehicleApp.getInstance().setUserStatus("3");
                    VehicleApp.getInstance().setFinanceAccount(null);
                    JalriroNetHelper.clearAccessInterfaceTime();
                    // 先暂停接口
                    JalriroNetHelper.stop();
                    // The home intent runs before finishAll, so the user lands on the launcher
                    // rather than a half-closed task.
                    Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                    mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                    mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(mHomeIntent);
                    VehicleApp.getInstance().finishAll();
                    return true;
                }
                return false;
            }

        });
        showdialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
