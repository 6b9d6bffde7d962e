/*
 * Drives MainActivity under Robolectric through its four bottom tabs, both for a user registered
 * in server.state and for no user at all. For the logged-in runs, startLoggedIn writes the stored
 * login into SecureSharedPreferences, lets SplashActivity decide where to go, and starts
 * MainActivity from the intent the splash produced. tab switches tabs and reads the title bar.
 * shown reports which tagged fragment is visible, so each tab's fragment class can be checked. The
 * logged-out run expects the Old fragment variants and a login prompt.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.activity.MyPossesionFragment;
import com.ralsarex.finance.activity.PhoneNumInputActivity;
import com.ralsarex.finance.activity.SplashActivity;
import com.ralsarex.finance.fragment.FinanceFragment;
import com.ralsarex.finance.fragment.FinanceOldFragment;
import com.ralsarex.finance.fragment.MoreFragment;
import com.ralsarex.finance.fragment.MoreOldFragment;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.hjb.pub.webview.SynCookieWebActivity;

import org.junit.Test;

import stub.server.State;

/**
 * MainActivity's tabs, from the start of a logged-in user.
 */
public class MainScreenTest extends StandInTest {

    /** Splash auto-logs in the stored user and, with the gesture lock switched on, opens MainActivity. */
    private MainActivity startLoggedIn(String phone) {
        // These keys must be written before the splash is started, because the splash reads them
        // to choose its next screen.
        SecureSharedPreferences.putBoolean("isFirstLoad", false);
        SecureSharedPreferences.putString("userName", phone);
        SecureSharedPreferences.putString("password", "secret1");
        // The per-user entry is keyed by userName with the phone appended, e.g.
        // userName13900000301, so each stored user has their own settings value.
        SecureSharedPreferences.putString("userName" + phone, "{\"btnstate\":true,\"type_sspwd\":\"0\"}");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // A one-element array lets the lambda below store the captured intent, since a lambda may
        // only read effectively final locals.
        Intent[] next = new Intent[1];
        // The splash may move on only after some delay, so await polls until Robolectric has
        // recorded a started activity; getNextStartedActivity also removes it from the queue.
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // MainActivity is started from the splash's own intent so that any extras the splash put
        // on it reach the main screen.
        return start(MainActivity.class, next[0]);
    }

    /**
     * Clicking child index of the tab bar selects that tab. The always-true await sits between the
     * click and the read, so the title is taken after whatever await runs and not straight after
     * the click.
     */
    private static String tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(index).performClick();
        await(() -> true);
        return ((TextView) main.findViewById(R.id.tv_title_name)).getText().toString();
    }

    /**
     * Tags main_tab_0 to main_tab_3 match the four tab indexes. The first visible fragment is
     * returned, or null when none is visible, and null makes the instanceof assertions fail.
     */
    private static Fragment shown(MainActivity main) {
        for (int i = 0; i < 4; i++) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            if (f != null && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void loggedInUserReachesEachTab() {
        // The user has a real name, so the more tab is expected to show that name and the
        // verified-name text.
        State.User user = server.state.addUser("13900000301", "secret1");
        user.realName = "张三";
        MainActivity main = startLoggedIn(user.phone);

        // 精选：活动图来自服务端（活动码 1 的三张），点图打开带登录 cookie 的网页
        assertEquals("精选", ((TextView) main.findViewById(R.id.tv_title_name)).getText().toString());
        ViewPager ad = (ViewPager) main.findViewById(R.id.ivp_ad);
        // The adapter is attached only once the ad data arrives, so wait for both the adapter and
        // its count of exactly 3.
        await(() -> ad.getAdapter() != null && ad.getAdapter().getCount() == 3);
        // Clicking the first ad page must start SynCookieWebActivity with the activity page as its
        // url extra.
        ad.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(SynCookieWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/activity/newcomer.html", web.getStringExtra("url"));

        // While a user is logged in, tabs 1 to 3 are backed by the new-style fragments. Tab 0 is
        // checked last to show that switching back to it still works.
        assertEquals("理财", tab(main, 1));
        assertTrue(shown(main) instanceof FinanceFragment);
        assertEquals("资产", tab(main, 2));
        assertTrue(shown(main) instanceof MyPossesionFragment);
        assertEquals("更多", tab(main, 3));
        assertTrue(shown(main) instanceof MoreFragment);
        // With realName set, the username view shows the name rather than the phone, unlike in the
        // unverified test below.
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(main.getString(R.string.tv_yesrealname),
                ((TextView) main.findViewById(R.id.tv_realname)).getText().toString());
        assertEquals("精选", tab(main, 0));
    }

    @Test
    public void unverifiedUserIsAskedForRealName() {
        // No realName is set, so the more tab falls back to the phone as username and shows the
        // go-real-name prompt.
        State.User user = server.state.addUser("13900000302", "secret1");
        MainActivity main = startLoggedIn(user.phone);
        tab(main, 3);
        assertEquals(user.phone, ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(main.getString(R.string.title_gorealname),
                ((TextView) main.findViewById(R.id.tv_realname)).getText().toString());
    }

    @Test
    public void loggedOutShowsOldTabsAndAsksForLogin() {
        // MainActivity is started directly, with no stored login, so the app stays logged out.
        MainActivity main = start(MainActivity.class, new Intent());
        tab(main, 1);
        assertTrue(shown(main) instanceof FinanceOldFragment);
        tab(main, 3);
        assertTrue(shown(main) instanceof MoreOldFragment);
        assertEquals(main.getString(R.string.tv_norealname),
                ((TextView) main.findViewById(R.id.tv_realname)).getText().toString());
        // Tapping the top user row while logged out must start PhoneNumInputActivity. nextStarted
        // reports the class of that started activity.
        main.findViewById(R.id.rl_topuser).performClick();
        assertEquals(PhoneNumInputActivity.class.getName(), nextStarted(main));
    }
}
