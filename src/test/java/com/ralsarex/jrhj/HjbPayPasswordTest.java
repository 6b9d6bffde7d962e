/*
 * Walks through the pay-password flows and checks the stub account's payPassword after each. type
 * feeds one six-digit entry into the shared input and confirms it, so a single screen takes the
 * old password, the new one and its repeat in turn. wrong enters a bad old password and dismisses
 * the error dialog. sms sends and enters the code for a given type and starts the password screen
 * it leads to. The lock test relies on the stub account keeping the try count across screens.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsarex.hjb.activity.Mychange_resetPaypwdActivity;
import com.ralsarex.hjb.activity.MyPaySettingActivity;
import com.ralsarex.hjb.activity.MysmscodeActivity;
import com.ralsarex.hjb.activity.ResetPwdActivity;
import com.ralsarex.hjb.activity.SetingPayPwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Hjb;
import stub.server.State;

/**
 * Set the HJB pay password after an SMS code, change it with the old one, reset it by SMS.
 */
public class HjbPayPasswordTest extends StandInTest {

    static void type(Activity a, String pw) {
        ((EditText) a.findViewById(R.id.et_rest)).setText(pw);
        // Each click is one step, so calling type twice enters a password and then its
        // confirmation.
        a.findViewById(R.id.rest_step).performClick();
    }

    /** A wrong old password: the error dialog tells the tries left; "retry" closes it. */
    static void wrong(Activity a, String left) {
        // "000000" is never a password these tests set, so it always counts as a failure.
        type(a, "000000");
        String msg = "支付密码错误，还可以输入" + left + "次";
        // Waits for the dialog that says how many tries are left, for example "2" after the first
        // failure.
        await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null
                && msg.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString()));
        // login_enter closes the dialog so the next entry can be typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_enter).performClick();
    }

    /** The SMS screen: sends a code to the phone, checks it and hands on to the password screen. */
    SetingPayPwdActivity sms(Intent intent, State.User u, String type) {
        // The code type decides the stub key: the phone plus "|" plus the type.
        MysmscodeActivity sms = start(MysmscodeActivity.class, intent);
        ((EditText) sms.findViewById(R.id.et_smsphone)).setText(u.phone);
        sms.findViewById(R.id.btn_sendcode).performClick();
        // Waits for the sent toast so the stub has stored the code before the test reads it.
        await(() -> "验证码已发送，请查收!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.et_smscode)).setText(server.state.smsCodes.get(u.phone + "|" + type));
        sms.findViewById(R.id.btn_next).performClick();
        // The verified SMS screen starts the password screen, and the test starts that screen with
        // its intent.
        return start(SetingPayPwdActivity.class, HjbCardTest.next(sms));
    }

    @Test
    public void setPasswordAfterSmsCode() {
        State.User u = HjbCardTest.openedUser(server, "13757000028");
        logIn(u.phone, "pw");
        MyPaySettingActivity setting = start(MyPaySettingActivity.class, new Intent());
        TextView title = (TextView) setting.findViewById(R.id.tv_title);
        await(() -> setting.getString(R.string.no_setting_toast).equals(title.getText().toString()));
        setting.findViewById(R.id.ll_noset).performClick();
        Intent intent = HjbCardTest.next(setting);
        // TypeCode "2" is also the suffix the SMS code is stored under.
        assertEquals("2", intent.getStringExtra("TypeCode"));

        SetingPayPwdActivity pwd = sms(intent, u, "2");
        type(pwd, "123456");
        type(pwd, "654321");
        // A mismatch only shows a toast; nothing is saved.
        assertEquals("您两次输入的密码不一致!", ShadowToast.getTextOfLatestToast());
        assertNull(Hjb.account(u).payPassword);
        // After the mismatch the first entry is kept, so one more matching entry completes the
        // set.
        type(pwd, "123456");
        await(pwd::isFinishing);
        assertEquals("123456", Hjb.account(u).payPassword);
        // Once a password is set, the title switches from the not-set text to the change-and-reset
        // text.
        await(() -> setting.getString(R.string.changeandret_toast).equals(title.getText().toString()));
    }

    @Test
    public void changeWithOldPasswordLockAndResetBySms() {
        State.User u = HjbCardTest.openedUser(server, "13757000128");
        Hjb.account(u).payPassword = "123456";
        logIn(u.phone, "pw");
        Mychange_resetPaypwdActivity menu = start(Mychange_resetPaypwdActivity.class, new Intent());
        menu.findViewById(R.id.ll_changepwd).performClick();
        ResetPwdActivity change = start(ResetPwdActivity.class, HjbCardTest.next(menu));
        // One failure leaves two tries.
        wrong(change, "2");
        type(change, "123456");
        // The correct old password moves the same screen on to the new-password step.
        await(() -> "请设置新的支付密码".equals(((TextView) change.findViewById(R.id.reset_msg)).getText().toString()));
        type(change, "222222");
        type(change, "222222");
        await(change::isFinishing);
        assertEquals("222222", Hjb.account(u).payPassword);

        // 连续输错三次后锁定，只能找回
        ResetPwdActivity locked = start(ResetPwdActivity.class, new Intent());
        // The new screen again reports two tries left, so the earlier correct entry reset the
        // count.
        wrong(locked, "2");
        wrong(locked, "1");
        type(locked, "000000");
        // The lock message is in a view that exists only once the lock is shown, so the test waits
        // for it to appear.
        await(() -> locked.findViewById(R.id.tv_reset_msg) != null);
        assertEquals("支付密码已锁定，请找回支付密码",
                ((TextView) locked.findViewById(R.id.tv_reset_msg)).getText().toString());

        menu = start(Mychange_resetPaypwdActivity.class, new Intent());
        menu.findViewById(R.id.ll_modifypwd).performClick();
        // Type "3" stores the reset code under its own key.
        SetingPayPwdActivity reset = sms(HjbCardTest.next(menu), u, "3");
        type(reset, "333333");
        type(reset, "333333");
        await(reset::isFinishing);
        assertEquals("333333", Hjb.account(u).payPassword);
        // Finishing the reset also closes the menu screen.
        assertTrue(menu.isFinishing());
    }
}
