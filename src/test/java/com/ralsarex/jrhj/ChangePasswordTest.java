/*
 * Walks from the password-management page to the login-password change page. Submitting fails with
 * an empty form and with a wrong old password, and neither failure changes the stored password.
 * Submitting with the right old password succeeds, after which both pages close and the new
 * password works for login.
 */
package com.ralsarex.jrhj;

import static com.ralsarex.jrhj.LoginTest.awaitStarted;
import static com.ralsarex.jrhj.LoginTest.awaitToast;
import static com.ralsarex.jrhj.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ralsarex.finance.activity.ModifyLoginPwdActivity;
import com.ralsarex.finance.activity.PwdMangerActivity;
import com.ralsarex.hjb.VehicleApp;

import org.junit.Test;

import stub.server.State;

/**
 * Changing the login password from the password settings.
 */
public class ChangePasswordTest extends StandInTest {

    @Test
    public void changingThePasswordNeedsTheOldOne() {
        State.User user = logIn("13900400701", "old123");
        // 与 MoreFragment 打开密码管理时一样
        PwdMangerActivity manager = start(PwdMangerActivity.class, new Intent()
                .putExtra("ispayset", VehicleApp.getInstance().getFinanceAccount().getIsTradingPassword()));
        // The title row must show the login-password label.
        assertEquals(manager.getString(R.string.tv_pwdmanage_login),
                ((TextView) manager.findViewById(R.id.tv_pwdpay)).getText().toString());
        manager.findViewById(R.id.rl_loginpwd).performClick();
        // The change page is started with exactly the intent that the manager page launched.
        ModifyLoginPwdActivity modify = start(ModifyLoginPwdActivity.class, awaitStarted(manager));

        modify.findViewById(R.id.btn_submit).performClick();
        awaitToast(modify.getString(R.string.tip_empty_password));
        type(modify, R.id.et_oldpwd, "bad123");
        type(modify, R.id.et_newpwd, "new456");
        type(modify, R.id.et_okpwd, "new456");
        modify.findViewById(R.id.btn_submit).performClick();
        awaitToast("原密码错误");
        assertFalse(modify.isFinishing());
        // The failed attempt must leave the server-side user record unchanged.
        assertEquals("old123", user.loginPassword);

        type(modify, R.id.et_oldpwd, "old123");
        modify.findViewById(R.id.btn_submit).performClick();
        await(modify::isFinishing);
        // A successful change also closes the manager page, not only the page that submitted.
        assertTrue(manager.isFinishing());
        assertEquals("new456", user.loginPassword);
        // The new credentials are checked through the login helper in ResetPasswordTest rather
        // than through the UI.
        assertEquals("0000", ResetPasswordTest.loginCode("13900400701", "new456"));
        assertNoAddressCarries("old123");
        assertNoAddressCarries("new456");
    }
}
