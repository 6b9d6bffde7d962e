/*
 * Logs a user in with a phone number and a verification code from the launching intent, then
 * chains follow-up requests before opening MainActivity. The chain runs login, optional password
 * initialisation, loginAfter, the system switch and the account check, and each step starts the
 * next from its success callback. Every failure sets the user status to "3", then after two
 * seconds clears the stored credentials and opens MainActivity. Success sets status "1" or "0"
 * from the account's auth flag. Events 9518, 9525 and 9526 close the screen.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.github.jalriro.net.ext.NetCallback;
import com.github.jalriro.net.ext.cookie.CookieHandler;
import com.ralsarex.finance.bean.CasLoginTicket;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.bean.SystemSwitch;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

public class XzPlugSplashActivity extends VehicleActivity {

    /**
     * 是否从推送进入
     */
    private boolean isPush = false;
    /**
     * Read from the intent in onCreate. phoneNum is stored as userName on a successful login, and
     * pwd is sent to initializePassword.
     */
    private String phoneNum;
    private String pwd;
    private FinanceInterface mFinanceInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mFinanceInterface = new FinanceInterface(this);

        String identifyCode = null;
        Intent intent = getIntent();
        if (intent != null) {
            isPush = intent.getBooleanExtra("isPush", false);
            phoneNum = intent.getStringExtra("phoneNum");
            identifyCode = intent.getStringExtra("identifyCode");
            pwd = intent.getStringExtra("password");

        }

        // Cookies are cleared before the login request so the chain starts from an empty cookie
        // store.
        CookieHandler.clear();

        // Without both a phone number and a code, no request is sent and the screen closes at
        // once, leaving the user status unchanged.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(identifyCode)) {
            finish();
            return;
        }

        mFinanceInterface.casMsgGetTicketAndLogin(phoneNum, identifyCode, new NetCallback<CasLoginTicket>() {
            @Override
            public void onResult(CasLoginTicket response) {
                String retCode = response.getCode();
                // Code "0000" is the only success. A value of "1" or "2" routes through initPwd
                // before loginAfter, and any other value goes to loginAfter directly.
                if ("0000".equals(retCode)) {
                    String val = response.getVal();
                    SecureSharedPreferences.putString("userName", XzPlugSplashActivity.this.phoneNum);
                    if ("1".equals(val) || "2".equals(val)) {
                        //初始化密码
                        initPwd();
                    } else {
                        loginAfter();
                    }
                } else {
                    VehicleApp.getInstance().setUserStatus("3");
                    toMainActivity();
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                VehicleApp.getInstance().setUserStatus("3");
                toMainActivity();
            }
        });
    }

    private void initPwd() {
        mFinanceInterface.initializePassword(pwd, new NetCallback<String>() {
            @Override
            public void onResult(String response) {
                loginAfter();
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                VehicleApp.getInstance().setUserStatus("3");
                toMainActivity();
            }
        });
    }

    @Override
    public void onEvent(MessageEvent event) {
        // 9518 is also posted by checkAccount just before it finishes, so any other instance of
        // this activity that receives events closes too.
        if (event.code == 9518) {
            finish();
        }
        if (event.code == 9525) {
            finish();
        } else if (event.code == 9526) {
            finish();
        }
    }

    /**
     * 检查帐户
     */
    private void checkAccount() {
        mFinanceInterface.financeAccount(false, new NetCallback<FinanceAccountDto>() {
            @Override
            public void onResult(FinanceAccountDto response) {
                VehicleApp.getInstance().setFinanceAccount(response);
                //是否鉴权 "1" 已鉴权 其他 未鉴权
                if (!"1".equals(response.getIsAuth())) {
                    VehicleApp.getInstance().setUserStatus("1");
                } else {
                    VehicleApp.getInstance().setUserStatus("0");
                    VehicleApp.getInstance().setFinanceAccount(response);
                }
                Intent intent = new Intent(XzPlugSplashActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // isPush is read from the intent again here, which gives the same value onCreate
                // stored in the field when an intent was present.
                intent.putExtra("isPush", getIntent().getBooleanExtra("isPush", false));
                launch(intent);
                EventBus.getDefault().post(new MessageEvent(9518, ""));
                finish();
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                VehicleApp.getInstance().setUserStatus("3");
                toMainActivity();

            }
        });
    }

    /**
     * 登录后必须设置的属性
     */
    private void loginAfter() {
        String clientId = PubUtils.getClientId(this);
        String versionNo = PubUtils.getAppVersionName(this);
        String appName = getString(R.string.appName);

        // Status becomes "1" here. It is later overwritten either by the account check or by "3"
        // if a later request fails.
        mFinanceInterface.loginAfter(versionNo, clientId, appName, new NetCallback<String>() {
            @Override
            public void onResult(String response) {
                VehicleApp.getInstance().setUserStatus("1");
                //获取系统开关，再检查帐户信息
                getSysytemSwitch();
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                VehicleApp.getInstance().setUserStatus("3");
                toMainActivity();

            }
        });

    }

    private void getSysytemSwitch() {
        mFinanceInterface.getSystemSwitch(new NetCallback<SystemSwitch>() {
            @Override
            public void onResult(SystemSwitch response) {
                // The interview switch is recorded before the account check, which then opens
                // MainActivity.
                VehicleApp.getInstance().setUserNewProcedure(response.isInterviewSwitch());
                checkAccount();
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                VehicleApp.getInstance().setUserStatus("3");
                toMainActivity();

            }
        });
    }

    /**
     * Runs two seconds later on the looper of the calling thread. The stored userName and password
     * are cleared before MainActivity opens, and isPush is forwarded from the field.
     */
    private void toMainActivity() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SecureSharedPreferences.putString("userName", "");
                SecureSharedPreferences.putString("password", "");
                Intent intent = new Intent(XzPlugSplashActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isPush", isPush);
                launch(intent);
                finish();
            }
        }, 2000);
    }

}
