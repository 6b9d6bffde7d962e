/*
 * Covers sign-up on the finance screens and on the two-step register screens, the picture code
 * needed for a resend, and saving an introducer. Each flow types into fields and clicks, then
 * waits for the server state or for the next started activity. The server state holds users,
 * smsCodes keyed by phone plus |1, and pictureCodes. enterPictureCode and awaitPictureDialog serve
 * the picture-code dialog and are shared with RealNameTest. Callers empty pictureCodes before the
 * click that opens the dialog, so the code they read belongs to that dialog.
 */
package com.ralsarex.jrhj;

import static com.ralsarex.jrhj.LoginTest.awaitStarted;
import static com.ralsarex.jrhj.LoginTest.awaitToast;
import static com.ralsarex.jrhj.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsarex.finance.activity.IntroducerInputActivity;
import com.ralsarex.finance.activity.LoginAndRegisterActivity;
import com.ralsarex.finance.activity.PhoneNumInputActivity;
import com.ralsarex.finance.activity.SplashActivity;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.login.LoginActivity;
import com.ralsarex.hjb.register.RegisterOneActivity;
import com.ralsarex.hjb.register.RegisterProtocolActivity;
import com.ralsarex.hjb.register.RegisterTwoActivity;
import com.ralsarex.screenlock.ScreenLockActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.State;

/**
 * Registration with an SMS code (finance and HJB screens) and the introducer.
 */
public class RegisterTest extends StandInTest {

    /** Shows the picture code dialog's code to it and presses OK. */
    static void enterPictureCode(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText(code);
        // OK submits whatever code was typed: a wrong code shows ll_error and keeps the dialog
        // open, a right one closes it.
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** The latest dialog once its picture has come. */
    static Dialog awaitPictureDialog(State state) {
        // All three must hold: a dialog exists, it is showing, and the server has issued a picture
        // code for it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !state.pictureCodes.isEmpty());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void unregisteredPhoneRegistersWithSmsCodeAndIntroducer() {
        // With type_auth 1, an unregistered phone leads on to LoginAndRegisterActivity.
        PhoneNumInputActivity input = start(PhoneNumInputActivity.class, new Intent().putExtra("type_auth", "1"));
        type(input, R.id.et_phonenum, "13900400401");
        input.findViewById(R.id.btn_next).performClick();
        Intent next = awaitStarted(input);
        assertEquals(LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());

        LoginAndRegisterActivity register = start(LoginAndRegisterActivity.class, next);
        // Next with no SMS code only shows the toast and starts nothing.
        register.findViewById(R.id.btn_next).performClick();
        awaitToast(register.getString(R.string.reg_tip_input_verifycode));
        // The first resend on this page sends without asking for a picture code; registration
        // codes sit under the |1 key.
        register.findViewById(R.id.tv_resend).performClick();
        await(() -> server.state.smsCodes.containsKey("13900400401|1"));
        type(register, R.id.et_msgcode, server.state.smsCodes.get("13900400401|1"));
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_login_tjr, "13700000000");
        register.findViewById(R.id.btn_next).performClick();
        next = awaitStarted(register);
        assertEquals(ScreenLockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("register", next.getStringExtra("type"));
        State.User user = server.state.users.get("13900400401");
        assertEquals("abc123", user.loginPassword);
        // The password is asserted at once, but the introducer reaches the server later, so it is
        // awaited.
        await(() -> "13700000000".equals(user.introducer));
        // 跳过手势设置后，输入手机号页随之关闭
        start(ScreenLockActivity.class, next).findViewById(R.id.tv_skip).performClick();
        assertTrue(input.isFinishing());
    }

    @Test
    public void resendNeedsPictureCode() {
        ShadowDialog.reset();
        LoginAndRegisterActivity register = start(LoginAndRegisterActivity.class,
                new Intent().putExtra("phonenum", "13900400402"));
        TextView resend = (TextView) register.findViewById(R.id.tv_resend);
        resend.performClick();
        // 发送成功后开始倒计时
        await(() -> {
            advance(1000);
            return !resend.isEnabled();
        });
        // Another 62 s runs the countdown out and brings the label back to 重新发送.
        advance(62000);
        assertEquals("重新发送", resend.getText().toString());
        // Emptied so awaitPictureDialog waits for the code of the dialog that this second resend
        // opens.
        server.state.pictureCodes.clear();
        resend.performClick();
        Dialog dialog = awaitPictureDialog(server.state);
        String picture = server.state.pictureCodes.iterator().next();
        // The current SMS code is kept to show that a new one is issued after the right picture
        // code.
        String sms = server.state.smsCodes.get("13900400402|1");
        // A code that is sure to be wrong: 0001 if the picture code is 0000, otherwise 0000.
        enterPictureCode(dialog, picture.equals("0000") ? "0001" : "0000");
        View error = dialog.findViewById(R.id.ll_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("图形验证码错误", ((TextView) dialog.findViewById(R.id.tv_error)).getText().toString());
        enterPictureCode(dialog, picture);
        // The right picture code closes the dialog and leads to a new SMS code.
        await(() -> !dialog.isShowing());
        assertFalse(sms.equals(server.state.smsCodes.get("13900400402|1")));
    }

    @Test
    public void hjbRegistrationInTwoSteps() {
        ShadowDialog.reset();
        RegisterOneActivity one = start(RegisterOneActivity.class, new Intent());
        one.findViewById(R.id.btn_getcode).performClick();
        // Get code with an empty phone field only shows a toast.
        awaitToast(one.getString(R.string.reg_tip_input_phonenum));
        type(one, R.id.et_phonenum, "13900400403");
        server.state.pictureCodes.clear();
        one.findViewById(R.id.btn_getcode).performClick();
        Dialog dialog = awaitPictureDialog(server.state);
        String picture = server.state.pictureCodes.iterator().next();
        enterPictureCode(dialog, picture.equals("0000") ? "0001" : "0000");
        await(() -> dialog.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        enterPictureCode(dialog, picture);
        await(() -> server.state.smsCodes.containsKey("13900400403|1"));
        type(one, R.id.et_verifycode, server.state.smsCodes.get("13900400403|1"));
        // The top-right button submits step one with the SMS code.
        one.findViewById(R.id.btn_top_right).performClick();
        Intent next = awaitStarted(one);
        assertEquals(RegisterTwoActivity.class.getName(), next.getComponent().getClassName());

        RegisterTwoActivity two = start(RegisterTwoActivity.class, next);
        two.findViewById(R.id.tv_protocol).performClick();
        // The protocol link opens the protocol page, which is then started on its own with an
        // empty intent.
        assertEquals(RegisterProtocolActivity.class.getName(), nextStarted(two));
        start(RegisterProtocolActivity.class, new Intent());
        type(two, R.id.et_username, "小王");
        type(two, R.id.et_pwd, "abc123");
        // The confirmation abc124 against abc123 must be refused with the toast before the
        // matching retry.
        type(two, R.id.et_pwd_confirm, "abc124");
        ((CheckBox) two.findViewById(R.id.cb_receive)).setChecked(true);
        two.findViewById(R.id.btn_finish).performClick();
        awaitToast(two.getString(R.string.tip_two_password_nosame));
        type(two, R.id.et_pwd_confirm, "abc123");
        two.findViewById(R.id.btn_finish).performClick();
        await(two::isFinishing);
        // Finishing step two opens login and stores the chosen alias on the server user.
        assertEquals(LoginActivity.class.getName(), nextStarted(two));
        assertEquals("小王", server.state.users.get("13900400403").alias);

        // 下次启动用注册页存下的用户名和密码自动登录
        SecureSharedPreferences.putBoolean("isFirstLoad", false);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // The wait ends once the splash starts its next screen, and at that point the app must
        // already be logged in.
        await(() -> nextStarted(splash) != null);
        assertTrue(VehicleApp.getInstance().isLogin());
    }

    @Test
    public void introducerIsSavedForTheUser() {
        State.User user = logIn("13900400404", "abc123");
        IntroducerInputActivity page = start(IntroducerInputActivity.class, new Intent());
        // An empty introducer is refused with a toast and nothing is saved.
        page.findViewById(R.id.btn_submit).performClick();
        awaitToast(page.getString(R.string.title_introducer) + "不能为空");
        assertNull(user.introducer);
        type(page, R.id.et_introducer, "张三");
        page.findViewById(R.id.btn_submit).performClick();
        // A non-empty introducer is saved and the page closes.
        await(page::isFinishing);
        assertEquals("张三", user.introducer);
    }
}
