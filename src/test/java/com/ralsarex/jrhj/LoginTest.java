/*
 * Drives the finance login (phone entry, password page, picture code after failures) and the
 * separate HJB login page against the stub server. It also provides small helpers that the other
 * tests import: typing into fields, waiting for the next started intent, waiting for a toast and
 * reading the session cookie. Each step clicks a real button and then waits for the effect,
 * because results arrive after the click returns.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralsarex.finance.activity.FinanceForgetPwdOneActivity;
import com.ralsarex.finance.activity.LoginActivity;
import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.activity.PhoneNumInputActivity;
import com.ralsarex.finance.activity.PwdMangerActivity;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.activity.HjbHomeActivity;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.screenlock.ScreenLockActivity;

import java.net.CookieHandler;
import java.net.URI;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone check, then login with a password (picture code after repeated failures);
 * the HJB login through LoginModel.
 */
public class LoginTest extends StandInTest {

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The intent the activity started last, once started. */
    static Intent awaitStarted(Activity activity) {
        // The one-element array lets the lambda hand back the intent it read.
        // getNextStartedActivity removes that intent from the queue, so it must be kept on the
        // first non-null read.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting after a match makes a later call with the same text wait for a new toast
        // instead of matching this one. The retry loop in the wrong-password test relies on this.
        ShadowToast.reset();
    }

    static String sessionCookie(String host) throws Exception {
        // String.valueOf turns a missing Cookie entry into "null", so callers' contains checks
        // fail instead of throwing.
        return String.valueOf(CookieHandler.getDefault().get(URI.create("https://" + host + "/"),
                new HashMap<>()).get("Cookie"));
    }

    @Test
    public void registeredPhoneLogsInAndGoesToGestureSetUp() throws Exception {
        server.state.addUser("13900400301", "abc123");
        // 与 PubUtils.checkUserStatus 打开登录时一样
        Intent intent = new Intent().putExtra("type_auth", "1").putExtra(MessageEvent.CODE, 9531);
        PhoneNumInputActivity input = start(PhoneNumInputActivity.class, intent);
        type(input, R.id.et_phonenum, "13900400301");
        input.findViewById(R.id.btn_next).performClick();
        Intent next = awaitStarted(input);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = start(LoginActivity.class, next);
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_next).performClick();
        next = awaitStarted(login);
        assertEquals(ScreenLockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("loginsuccess", next.getStringExtra("type"));
        assertEquals(9531, next.getIntExtra(MessageEvent.CODE, 0));
        // The login leaves an SSO session cookie in the default CookieHandler.
        assertTrue(sessionCookie("sso.example").contains("STUBSESSION="));
        assertNoAddressCarries("abc123");
    }

    @Test
    public void wrongPasswordShowsMessageThenNeedsPictureCode() {
        server.state.addUser("13900400302", "abc123");
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("phonenum", "13900400302"));
        View verify = login.findViewById(R.id.ll_verify);
        type(login, R.id.et_password, "wrong12");
        // Two failures (i = 1 and 2) keep the picture-code row hidden; the third click below is
        // the one that shows it.
        for (int i = 1; i < 3; i++) {
            login.findViewById(R.id.btn_next).performClick();
            awaitToast("用户名或密码错误");
            assertEquals(View.GONE, verify.getVisibility());
        }
        // Cleared so that the only picture code left is the one issued for this page.
        server.state.pictureCodes.clear();
        login.findViewById(R.id.btn_next).performClick();
        ImageView picture = (ImageView) login.findViewById(R.id.iv_verify);
        // The picture is fetched after the third failure, so the test waits for a drawable before
        // checking its size, the row and that no page opened.
        await(() -> picture.getDrawable() != null);
        assertEquals(68, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, verify.getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_next).performClick();
        // Once the row is visible, a correct password alone is refused until the picture code is
        // filled in.
        awaitToast("验证码不能为空!");
        type(login, R.id.et_verify_code, server.state.pictureCodes.iterator().next());
        login.findViewById(R.id.btn_next).performClick();
        assertEquals(ScreenLockActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    @Test
    public void hjbLoginChecksFieldsThenLogsInThroughSso() throws Exception {
        server.state.addUser("13900400303", "abc123");
        com.ralsarex.hjb.login.LoginActivity login = start(com.ralsarex.hjb.login.LoginActivity.class,
                new Intent().putExtra("main", true));
        type(login, R.id.et_username, "13900400303");
        // The forget-password link carries the phone number typed so far.
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent forget = awaitStarted(login);
        assertEquals(FinanceForgetPwdOneActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals("13900400303", forget.getStringExtra("phonenum"));
        // An empty password is refused with a toast.
        login.findViewById(R.id.btn_login).performClick();
        awaitToast(login.getString(R.string.tip_password_cannot_empty));

        type(login, R.id.et_pwd, "abc124");
        login.findViewById(R.id.btn_login).performClick();
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.et_pwd, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        assertEquals(HjbHomeActivity.class.getName(), nextStarted(login));
        // The HJB login page both starts the home page and returns RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(sessionCookie("sso.example").contains("STUBSESSION="));
        assertNoAddressCarries("abc123");
        // 登录后载入了理财账户：更多页的密码管理打开
        await(() -> VehicleApp.getInstance().getFinanceAccount() != null);
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(3).performClick();
        // Tab index 3 is the one whose page holds the password-management row.
        main.findViewById(R.id.ll_pwdmanage).performClick();
        assertEquals(PwdMangerActivity.class.getName(), nextStarted(main));
    }
}
