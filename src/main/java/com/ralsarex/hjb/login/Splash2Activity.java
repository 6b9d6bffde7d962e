/*
 * Splash screen that waits one second, then tries a silent login with the most recently saved
 * account and, after a further two seconds, opens MainActivity whatever the outcome. The stored
 * password is AES-decrypted before LoginModel is called, and a failed login also resets the app's
 * request headers. With no saved account the failure path runs at once, so the main page still
 * appears about three seconds after start.
 */
package com.ralsarex.hjb.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.framework.db.AfeiDb;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.login.requestbean.LoginAccount;
import com.ralsarex.hjb.login.model.LoginModel;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.AESCipher;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import java.util.List;

/**
 * <p>Description: 闪屏页（自动登录）</p>
 */
public class Splash2Activity extends VehicleActivity{

    /**
     * 页面加载延时
     */
    private static final long LOAD_DELAY_TIME = 1000;
    /**
     * 登录回调结果后延时
     */
    private static final long LOGIN_DELAY_TIME = 2000;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        // The Handler is bound to the looper of the thread running onCreate, so login starts there
        // after LOAD_DELAY_TIME (1000 ms).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 登录
                login(new OnLoginFinishLintener() {
                    @Override
                    public void onSuccess() {
                        // Waits LOGIN_DELAY_TIME (2000 ms) without blocking the main thread. Success and
                        // failure both end on the main page.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { // 登录成功停顿
                            @Override
                            public void run() {
                                jumpToMainPage();
                            }
                        }, LOGIN_DELAY_TIME);
                    }

                    @Override
                    public void onFailure(Response.ErrorMsg errorMsg) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { // 登录失败停顿
                            @Override
                            public void run() {
                                // Headers are reset after the jump; finish() inside jumpToMainPage
                                // does not stop this runnable from continuing.
                                jumpToMainPage();
                                // 登录失败后重置请求头
                                VehicleApp.getInstance().setRequestHeaderMap(null);
                            }
                        }, LOGIN_DELAY_TIME);
                    }
                }, false);
            }
        }, LOAD_DELAY_TIME);

    }
    /**
     * 跳转至主页面
     */
    private void jumpToMainPage()
    {
        Intent intent = new Intent(this,MainActivity.class);
        // CLEAR_TOP is added to the intent's flags, and the splash finishes so Back does not
        // return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launch(intent);
        finish();
    }

    /**
     * 设置布局文件
     */
    private void setLayout() {
        setContentView(R.layout.login_splash);
    }

    /**
     * 用本地保存的最后一个账号自动登录，无账号时回调失败
     */
    final protected void login(final OnLoginFinishLintener listener,boolean isShowDialog)
    {
            // Uses the same database file as LoginActivity, creating it if the application holds
            // none.
            AfeiDb afeiDb = VehicleApp.getInstance().getAfeiDb();
            if (null == afeiDb) {
                afeiDb = AfeiDb.create(this, "MARACANA_DB.db", true);
            }

            List<LoginAccount> las = afeiDb.findAll(LoginAccount.class);
            if(las != null && las.size() > 0)
            {
                // The last row is taken; after LoginActivity's drop-and-save it is the only row.
                LoginAccount loginAccount = las.get(las.size()-1);
                String encodePwd = loginAccount.getPassword();
                String decodePwd = null;
                try {
                    // If decryption throws, the password becomes null and the login is still
                    // attempted with it.
                    decodePwd = AESCipher.decrypt(PubUtils.getSecretKey(), encodePwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loginAccount.setPassword(decodePwd);

                // The dialog flag comes from the caller, false from onCreate, and no dismiss
                // listener is passed.
                LoginModel.getInstance().casGetTicketAndLogin(loginAccount,this, new OnLoginFinishLintener() {
                            @Override
                            public void onSuccess() {
                                if(listener != null)
                                {
                                    listener.onSuccess();
                                }
                            }

                            @Override
                            public void onFailure(Response.ErrorMsg errorMsg) {
                                // The error message is dropped, so the caller's listener gets null
                                // on every failure from this method.
                                if(listener != null)listener.onFailure(null);
                            }
                        }, isShowDialog, null);
            }
        else
            {
                // With no saved account the listener fails at once, without any network call.
                if(listener != null)listener.onFailure(null);
            }
    }



}
