/*
 * Walks the pay password through its three flows, setting, changing and resetting, and checks the
 * outcome in the server user's payPassword field. realNamedUser prepares a logged-in user with an
 * ID number, an e-account and an optional current pay password, so each flow starts from the state
 * it needs. Each step clicks with RealNameTest.click, takes the next intent with awaitStarted and
 * starts that activity directly, so screens are linked by their intents rather than by a running
 * back stack. enter fills the six-digit entry screens through one hidden field and a step button.
 */
package com.ralsarex.jrhj;

import static com.ralsarex.jrhj.RealNameTest.awaitStarted;
import static com.ralsarex.jrhj.RealNameTest.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsarex.finance.activity.FinanceChangePwdActivity;
import com.ralsarex.finance.activity.FinanceForgetpaypwdValidateActivity;
import com.ralsarex.finance.activity.FinanceMychange_resetPaypwdActivity;
import com.ralsarex.finance.activity.FinanceSetPayValidateActivity;
import com.ralsarex.finance.activity.FinanceSetingPayPwdActivity;
import com.ralsarex.finance.activity.PwdMangerActivity;
import com.ralsarex.hjb.widget.HjbPwdErrorDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;

/**
 * The finance pay password is set, changed with the old one, and reset with the ID number
 * and an SMS code.
 */
public class PayPasswordTest extends StandInTest {

    /**
     * Stored as every user's ID number here; typing exactly this value is what lets the ID checks
     * pass.
     */
    private static final String ID_NO = "32010219850505123X";

    @Test
    public void setPayPasswordFromPasswordManager() {
        // A null pay password gives a user who has none yet, which is the starting point for
        // setting one.
        State.User user = realNamedUser("13900000821", null);
        // 与 MoreFragment 打开密码管理时的参数相同
        PwdMangerActivity manager = start(PwdMangerActivity.class, new Intent().putExtra("ispayset", "0"));
        // With ispayset 0, this row must lead to FinanceSetPayValidateActivity.
        click(manager, R.id.rl_pwdpay);
        Intent validate = awaitStarted(manager);
        assertEquals(FinanceSetPayValidateActivity.class.getName(), validate.getComponent().getClassName());

        FinanceSetPayValidateActivity id = start(FinanceSetPayValidateActivity.class, validate);
        ((EditText) id.findViewById(R.id.et_idNO)).setText("320102198505051234");
        // The first number differs from ID_NO only in its last character. It must be refused with
        // a toast, and the later awaitStarted shows that nothing was started for it.
        click(id, R.id.btn_next);
        await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) id.findViewById(R.id.et_idNO)).setText(ID_NO);
        click(id, R.id.btn_next);
        Intent set = awaitStarted(id);
        assertEquals(FinanceSetingPayPwdActivity.class.getName(), set.getComponent().getClassName());

        FinanceSetingPayPwdActivity pwd = start(FinanceSetingPayPwdActivity.class, set);
        // Each enter is one step. After the mismatched confirmation toasts, the first entry is
        // kept, so a third entry matching it completes the flow.
        enter(pwd, "123456");
        enter(pwd, "654321");
        assertEquals("您两次输入的密码不一致!", ShadowToast.getTextOfLatestToast());
        enter(pwd, "123456");
        // The activity finishing marks completion, and the server must then hold the new password.
        await(pwd::isFinishing);
        assertEquals("123456", user.payPassword);
    }

    @Test
    public void changeWithOldPasswordThenOldOneFails() {
        // The user starts with 123456 so that the change flow has an old password to check.
        State.User user = realNamedUser("13900000822", "123456");
        // The change row leads through the same ID validation screen, but on to
        // FinanceChangePwdActivity.
        Activity id = start(FinanceSetPayValidateActivity.class, menuChoice(R.id.ll_changepwd));
        ((EditText) id.findViewById(R.id.et_idNO)).setText(ID_NO);
        click(id, R.id.btn_next);
        Intent change = awaitStarted(id);
        assertEquals(FinanceChangePwdActivity.class.getName(), change.getComponent().getClassName());

        FinanceChangePwdActivity pwd = start(FinanceChangePwdActivity.class, change);
        // The first step checks the old password. The prompt turns to asking for a new one only
        // when that check succeeds.
        enter(pwd, "123456");
        await(() -> "请设置新的支付密码".equals(text(pwd, R.id.reset_msg)));
        enter(pwd, "234567");
        enter(pwd, "234567");
        await(pwd::isFinishing);
        assertEquals("234567", user.payPassword);

        // Starting the same intent again runs the flow afresh. The old password now fails with an
        // HjbPwdErrorDialog, and the prompt stays on the first step.
        FinanceChangePwdActivity again = start(FinanceChangePwdActivity.class, change);
        enter(again, "123456");
        await(() -> ShadowDialog.getLatestDialog() instanceof HjbPwdErrorDialog);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("原支付密码不正确", ((TextView) error.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("请输入旧的支付密码", text(again, R.id.reset_msg));
    }

    @Test
    public void resetWithIdNumberAndSmsCode() {
        String phone = "13900000823";
        State.User user = realNamedUser(phone, "123456");
        Activity check = start(FinanceForgetpaypwdValidateActivity.class, menuChoice(R.id.ll_modifypwd));
        ((EditText) check.findViewById(R.id.et_idcarid)).setText(ID_NO);
        click(check, R.id.btn_next);
        // Next with an empty code is refused at once, before any code has been sent, which is why
        // no await is needed.
        assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());
        click(check, R.id.btn_sendcode);
        // Sent codes are recorded in server.state.smsCodes under phone|purpose, here
        // 13900000823|payPwd, and the recorded code is typed back.
        await(() -> server.state.smsCodes.containsKey(phone + "|payPwd"));
        ((EditText) check.findViewById(R.id.et_smsphone)).setText(server.state.smsCodes.get(phone + "|payPwd"));
        click(check, R.id.btn_next);
        Intent set = awaitStarted(check);
        // Reset reuses FinanceSetingPayPwdActivity, which is told apart by the typepwd extra
        // resetpwd.
        assertEquals("resetpwd", set.getStringExtra("typepwd"));

        FinanceSetingPayPwdActivity pwd = start(FinanceSetingPayPwdActivity.class, set);
        enter(pwd, "345678");
        enter(pwd, "345678");
        await(pwd::isFinishing);
        assertEquals("345678", user.payPassword);
    }

    /** the change / reset menu's intent for the chosen row */
    private static Intent menuChoice(int row) {
        // Opens the change/reset menu, clicks the given row and returns the intent it started, for
        // the caller to start itself.
        Activity menu = start(FinanceMychange_resetPaypwdActivity.class, new Intent());
        click(menu, row);
        return awaitStarted(menu);
    }

    private State.User realNamedUser(String phone, String payPassword) {
        // The user gets the login password pw and is logged in with it. The method returns what
        // logIn returns, and that is the user whose fields the tests read.
        State.User user = server.state.addUser(phone, "pw");
        user.realName = "赵六";
        user.idNo = ID_NO;
        user.eAcctNo = "6236000000009021";
        user.payPassword = payPassword;
        return logIn(phone, "pw");
    }

    /** six digits into the hidden field, then the step button */
    private static void enter(Activity pwd, String digits) {
        ((EditText) pwd.findViewById(R.id.et_rest)).setText(digits);
        // The hidden field only holds the digits; the step button is what submits them.
        click(pwd, R.id.rest_step);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
