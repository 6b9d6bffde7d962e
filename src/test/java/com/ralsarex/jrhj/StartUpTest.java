/*
 * Checks where the two launch paths lead and what they leave in preferences and in app state,
 * running activities in Robolectric against the test server. SplashActivity sends a first run to
 * the three-page guide and clears the first-load flag. With saved credentials it logs in and opens
 * gesture set-up on success, or on a wrong password clears them and lands logged out at main. The
 * other launch path, WelComeActivity and Splash2Activity, shows its guide once, then auto-logs in
 * with an account saved in the app's database, its password AES-encrypted.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.activity.SplashActivity;
import com.ralsarex.finance.activity.WelcomeActivity;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.login.requestbean.LoginAccount;
import com.ralsarex.hjb.login.Splash2Activity;
import com.ralsarex.hjb.login.WelComeActivity;
import com.ralsarex.hjb.pub.utils.AESCipher;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.screenlock.ScreenLockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * SplashActivity routes a first run to the guide and later runs to auto-login.
 */
public class StartUpTest extends StandInTest {

    @Test
    public void firstRunShowsGuideThatLeadsToMain() {
        // A controller is built here, not start, so the test can destroy the splash afterwards.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, new Intent());
        SplashActivity splash = controller.setup().get();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(splash));
        // The splash clears the first-load flag itself, so the next launch skips the guide.
        assertFalse(SecureSharedPreferences.getBoolean("isFirstLoad", true));
        // 结束的页面不再留在应用的页面表里
        controller.destroy();
        // Destroying an activity must remove it from the app's list of open activities.
        assertFalse(VehicleApp.getInstance().getActivitys().contains(splash));

        WelcomeActivity guide = start(WelcomeActivity.class, new Intent());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        // The enter button is on the last guide page, so the pager moves there first.
        pager.setCurrentItem(2);
        guide.findViewById(R.id.btn_enter).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(guide));
    }

    @Test
    public void storedCredentialsLogInAndOpenGestureSetUp() {
        server.state.addUser("13900000001", "secret1");
        SecureSharedPreferences.putBoolean("isFirstLoad", false);
        SecureSharedPreferences.putString("userName", "13900000001");
        SecureSharedPreferences.putString("password", "secret1");

        SplashActivity splash = start(SplashActivity.class, new Intent());
        String[] next = new String[1];
        await(() -> (next[0] = nextStarted(splash)) != null);
        assertEquals(ScreenLockActivity.class.getName(), next[0]);
        // 账户未实名，状态为 "1"（已登录、待认证）
        assertEquals(VehicleApp.USER_STATUS_UNAUTHORITIED, VehicleApp.getInstance().getUserStatus());
        assertTrue(VehicleApp.getInstance().isLogin());
    }

    @Test
    public void wrongStoredPasswordEndsLoggedOutAtMain() {
        server.state.addUser("13900000002", "secret2");
        SecureSharedPreferences.putBoolean("isFirstLoad", false);
        SecureSharedPreferences.putString("userName", "13900000002");
        SecureSharedPreferences.putString("password", "wrong");

        SplashActivity splash = start(SplashActivity.class, new Intent());
        String[] next = new String[1];
        // The splash waits on a posted delay before routing, so each poll also moves the clock on
        // 500 ms.
        await(() -> {
            advance(500);
            return (next[0] = nextStarted(splash)) != null;
        });
        assertEquals(MainActivity.class.getName(), next[0]);
        assertFalse(VehicleApp.getInstance().isLogin());
        // A refused stored login wipes both saved credentials to empty strings.
        assertEquals("", SecureSharedPreferences.getString("userName"));
        assertEquals("", SecureSharedPreferences.getString("password"));
    }

    @Test
    public void hjbStartShowsGuideOnceThenAutoLogsIn() throws Exception {
        WelComeActivity guide = start(WelComeActivity.class, new Intent());
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.vp_content)).getAdapter().getCount());
        ((ViewPager) guide.findViewById(R.id.vp_content)).setCurrentItem(2);
        guide.findViewById(R.id.btn_guide).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(guide));
        // After the guide has been passed once, a new guide start goes straight to
        // Splash2Activity.
        assertEquals(Splash2Activity.class.getName(), nextStarted(start(WelComeActivity.class, new Intent())));

        // 登录页保存的账号（密码加密），闪屏页用它自动登录
        server.state.addUser("13900000003", "secret3");
        LoginAccount account = new LoginAccount();
        account.setLoginName("13900000003");
        // The saved password is encrypted with the app's secret key, the form Splash2Activity
        // expects to read back.
        account.setPassword(AESCipher.encrypt(PubUtils.getSecretKey(), "secret3"));
        VehicleApp.getInstance().getAfeiDb().save(account);
        Splash2Activity splash = start(Splash2Activity.class, new Intent());
        String[] next = new String[1];
        await(() -> {
            advance(500);
            return (next[0] = nextStarted(splash)) != null;
        });
        assertEquals(MainActivity.class.getName(), next[0]);
        assertTrue(VehicleApp.getInstance().isLogin());
    }
}
