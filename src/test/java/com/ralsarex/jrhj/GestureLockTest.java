/*
 * Drives the 3x3 gesture lock by dispatching synthetic touches through draw(). It then checks the
 * warnings in tvWarn and the UserLockBean saved in SecureSharedPreferences under "userName" plus
 * the phone. setPattern() logs in and sets PATTERN through ScreenLockActivity. Each test then
 * unlocks, runs out of tries, forgets or closes the pattern through LoginLockActivity and
 * PwdScreenLockManageActivity. The bean's try counter drops by one per wrong pattern and is reset
 * to 5 by a correct one.
 */
package com.ralsarex.jrhj;

import static com.ralsarex.jrhj.LoginTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.activity.LoginActivity;
import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.activity.SplashActivity;
import com.ralsarex.finance.bean.uploadimg.UserLockBean;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.screenlock.LoginLockActivity;
import com.ralsarex.screenlock.PwdScreenLockManageActivity;
import com.ralsarex.screenlock.ScreenLockActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Setting a gesture pattern, unlocking with it, the tries left, closing and forgetting it.
 */
public class GestureLockTest extends StandInTest {

    /**
     * Top row left to right, then down the right column: five points, above the four-point
     * minimum.
     */
    private static final int[] PATTERN = {0, 1, 2, 5, 8};

    /** Drags a finger over the points (0-8, left to right, top to bottom) of the 3x3 lock view. */
    static void draw(Activity activity, int... points) {
        View lock = activity.findViewById(R.id.cl);
        // Cells are a third of the shorter side and the grid is centred, so left and top mark the
        // centre of point 0. On a 300x300 view the cell is 100 and point 5 lands at (250, 150).
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        float left = (lock.getWidth() - cell * 3) / 2 + cell / 2;
        float top = (lock.getHeight() - cell * 3) / 2 + cell / 2;
        long now = SystemClock.uptimeMillis();
        // There is one event more than points: DOWN on the first, MOVE on each later one, and UP
        // repeated on the last. Points 0,1,2 give DOWN 0, MOVE 1, MOVE 2, UP 2.
        for (int i = 0; i <= points.length; i++) {
            int p = points[Math.min(i, points.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(now, now, action, left + cell * (p % 3), top + cell * (p / 3), 0));
        }
        advance(1000);
    }

    static String warning(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvWarn)).getText().toString();
    }

    static UserLockBean lockBean(String phone) {
        // The bean is stored as JSON, keyed by "userName" plus the phone.
        return JSON.parseObject(SecureSharedPreferences.getString("userName" + phone), UserLockBean.class);
    }

    /** Logs in and sets the pattern as the screen after a password login does. */
    private ScreenLockActivity setPattern(String phone) {
        logIn(phone, "abc123");
        ScreenLockActivity set = start(ScreenLockActivity.class, new Intent().putExtra("phonenum", phone)
                .putExtra("type", "loginsuccess").putExtra("type_auth", "1").putExtra(MessageEvent.CODE, -1));
        // Three points are rejected and a first valid pattern asks for a repeat. A differing
        // repeat restarts, so only two matching draws finish the screen.
        draw(set, 0, 1, 2);
        assertEquals("至少连接4个点,请重新绘制", warning(set));
        draw(set, PATTERN);
        assertEquals("请再次绘制手势密码", warning(set));
        draw(set, 0, 1, 2, 5);
        assertEquals("两次绘制不一致,请重新绘制", warning(set));
        draw(set, PATTERN);
        draw(set, PATTERN);
        assertTrue(set.isFinishing());
        return set;
    }

    @Test
    public void patternSetTwiceUnlocksAndWrongOnesCountDown() {
        setPattern("13900401901");
        UserLockBean bean = lockBean("13900401901");
        assertEquals("1", bean.getType_sspwd());
        assertFalse(bean.isBtnstate());

        SplashActivity splash = start(SplashActivity.class, new Intent());
        Intent next = awaitStarted(splash);
        // With a pattern set, the splash screen routes to the unlock screen.
        assertEquals(LoginLockActivity.class.getName(), next.getComponent().getClassName());
        LoginLockActivity unlock = start(LoginLockActivity.class, next);
        draw(unlock, 0, 1, 2, 5, 4);
        assertEquals("密码错误，还可以再输入4次", warning(unlock));
        // Each wrong draw lowers the saved counter, and a correct one resets it to 5.
        assertEquals("4", lockBean("13900401901").getUsershoushicount());
        draw(unlock, PATTERN);
        assertEquals(MainActivity.class.getName(), nextStarted(unlock));
        assertEquals("5", lockBean("13900401901").getUsershoushicount());
    }

    @Test
    public void fiveWrongTriesOrAForgottenPatternGoBackToLogin() {
        setPattern("13900401902");
        ShadowDialog.reset();
        Intent intent = new Intent().putExtra("type", "atuologin").putExtra("layout", "1")
                .putExtra("type_login_screen", "0");
        LoginLockActivity unlock = start(LoginLockActivity.class, intent);
        // Five wrong draws use up all the tries and leave a dialog open.
        for (int i = 0; i < 5; i++) {
            draw(unlock, 3, 4, 5, 8);
        }
        assertEquals("0", lockBean("13900401902").getUsershoushicount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        Intent login = awaitStarted(unlock);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Cancelling that dialog sends the user to password login with forgetflag 2. The forget
        // link below sends 1 with the phone and clears the saved password.
        assertEquals("2", login.getStringExtra("forgetflag"));

        unlock = start(LoginLockActivity.class, intent);
        unlock.findViewById(R.id.tv_forget_pwd).performClick();
        login = awaitStarted(unlock);
        assertEquals("13900401902", login.getStringExtra("phonenum"));
        assertEquals("1", login.getStringExtra("forgetflag"));
        assertEquals("", SecureSharedPreferences.getString("password"));
    }

    @Test
    public void settingsChangeAndCloseThePattern() {
        setPattern("13900401903");
        PwdScreenLockManageActivity manage = start(PwdScreenLockManageActivity.class, new Intent());
        // The settings show the pattern options once a pattern is set.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_layout).getVisibility());
        manage.findViewById(R.id.rl_screenlock_change).performClick();
        assertEquals("changepwd", awaitStarted(manage).getStringExtra("type"));

        manage.findViewById(R.id.myswitchbtn_screenlock).performClick();
        Intent close = awaitStarted(manage);
        assertEquals("closepwd", close.getStringExtra("type"));
        LoginLockActivity unlock = start(LoginLockActivity.class, close);
        // Closing first asks for the current pattern; drawing it sets type_sspwd to 0 and turns
        // btnstate on.
        assertEquals("请输入原密码", warning(unlock));
        draw(unlock, PATTERN);
        assertTrue(unlock.isFinishing());
        UserLockBean bean = lockBean("13900401903");
        assertEquals("0", bean.getType_sspwd());
        assertTrue(bean.isBtnstate());
    }
}
