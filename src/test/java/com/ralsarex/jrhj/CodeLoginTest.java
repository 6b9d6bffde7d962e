/*
 * Covers SMS-code login by two routes. The first is the code-login page reached from the login
 * screen, where requesting a code is guarded by a picture code. The second is the plug-in splash
 * page, which logs in a phone not yet registered using a code and password from its intent. Both
 * tests read the codes the server issued from server.state.
 */
package com.ralsarex.jrhj;

import static com.ralsarex.jrhj.LoginTest.awaitToast;
import static com.ralsarex.jrhj.LoginTest.type;
import static com.ralsarex.jrhj.RegisterTest.awaitPictureDialog;
import static com.ralsarex.jrhj.RegisterTest.enterPictureCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.activity.XzPlugSplashActivity;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.login.LoginActivity;
import com.ralsarex.hjb.login.VerifyCodeLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logging in with an SMS code (VerifyCodeLoginActivity, XzPlugSplashActivity).
 */
public class CodeLoginTest extends StandInTest {

    @Test
    public void smsCodeLogsInOnTheHjbSide() {
        server.state.addUser("13900400501", "abc123");
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_verify_code_login).performClick();
        // The link on the password login page opens the code-login page; the test then starts that
        // page itself.
        assertEquals(VerifyCodeLoginActivity.class.getName(), nextStarted(login));

        ShadowDialog.reset();
        VerifyCodeLoginActivity page = start(VerifyCodeLoginActivity.class, new Intent());
        type(page, R.id.et_phonenum, "13900400501");
        page.findViewById(R.id.btn_verify_login).performClick();
        awaitToast(page.getString(R.string.tip_empty_code));
        // Clearing the issued picture codes leaves only the one sent for this request, so the
        // iterator below reads that code.
        server.state.pictureCodes.clear();
        page.findViewById(R.id.btn_getcode).performClick();
        Dialog dialog = awaitPictureDialog(server.state);
        String picture = server.state.pictureCodes.iterator().next();
        // This code is always wrong: 0001 when the real one is 0000, otherwise 0000. The dialog
        // must then show its error row.
        enterPictureCode(dialog, picture.equals("0000") ? "0001" : "0000");
        View error = dialog.findViewById(R.id.ll_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        enterPictureCode(dialog, picture);
        awaitToast(page.getString(R.string.send_code_tip));
        assertFalse(dialog.isShowing());
        // SMS codes are keyed as phone|1 for this login purpose.
        String code = server.state.smsCodes.get("13900400501|1");

        // The same trick as with the picture code: 000001 if the issued code is 000000, otherwise
        // 000000.
        type(page, R.id.et_verifycode, code.equals("000000") ? "000001" : "000000");
        page.findViewById(R.id.btn_verify_login).performClick();
        awaitToast("短信验证码错误");
        assertFalse(page.isFinishing());
        type(page, R.id.et_verifycode, code);
        page.findViewById(R.id.btn_verify_login).performClick();
        await(page::isFinishing);
        // The page reports success to its caller through RESULT_LOGIN.
        assertEquals(VerifyCodeLoginActivity.RESULT_LOGIN, shadowOf(page).getResultCode());
        assertNoAddressCarries(code);
    }

    @Test
    public void plugInLogsInNewPhoneWithCodeAndSetsItsPassword() {
        XzPlugSplashActivity noCode = start(XzPlugSplashActivity.class,
                new Intent().putExtra("phoneNum", "13900400502"));
        // Without an identifyCode extra, the splash page closes at once.
        assertTrue(noCode.isFinishing());

        // The code is issued directly on the server state under the same phone|1 key form, so no
        // code request happens through the UI.
        String code = server.state.issueSmsCode("13900400502", "1");
        // 与 SplashActivity 转给插件页时带的一样
        XzPlugSplashActivity splash = start(XzPlugSplashActivity.class, new Intent()
                .putExtra("isPush", false).putExtra("phoneNum", "13900400502")
                .putExtra("identifyCode", code).putExtra("password", "abc123"));
        await(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        // The phone had no user before; the login creates one with the password passed in the
        // intent.
        assertEquals("abc123", server.state.users.get("13900400502").loginPassword);
        assertTrue(VehicleApp.getInstance().isLogin());
        assertNoAddressCarries(code);
        assertNoAddressCarries("abc123");
    }
}
