/*
 * Drives the forgotten-password screens in Robolectric against the test server, seeding its state
 * with users and reading back the SMS codes and stored passwords it keeps. loginCode sends the
 * app's own login request and spins the main looper through await until the callback fills a
 * one-slot array. The first test goes from the login page's forgot link through step one and
 * checks that the new password logs in while the old one is refused. The second checks the prompt
 * for an unregistered phone. The third checks step two's confirmation mismatch and then its reset.
 */
package com.ralsarex.jrhj;

import static com.ralsarex.jrhj.LoginTest.awaitStarted;
import static com.ralsarex.jrhj.LoginTest.awaitToast;
import static com.ralsarex.jrhj.LoginTest.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.activity.FinanceForgetPwdOneActivity;
import com.ralsarex.finance.activity.FinanceForgetPwdTwoActivity;
import com.ralsarex.finance.activity.LoginActivity;
import com.ralsarex.finance.activity.ResetPwdResultActivity;
import com.ralsarex.finance.activity.RestPwd_oneActivity;
import com.ralsarex.finance.activity.RestPwd_twoActivity;
import com.ralsarex.finance.activity.ResultInfoActivity;
import com.ralsarex.finance.bean.CasLoginTicket;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.hjb.VehicleApp;

import org.junit.Test;

/**
 * Resetting a forgotten login password with an SMS code.
 */
public class ResetPasswordTest extends StandInTest {

    /** The login answer's code for the phone and password. */
    static String loginCode(String phone, String password) {
        // A one-element array lets the anonymous callback hand its result out, since it can only
        // capture effectively final locals.
        String[] code = new String[1];
        new FinanceInterface(VehicleApp.getInstance()).casGetTicketAndLogin(false, phone, password, "",
                new NetCallback<CasLoginTicket>() {
                    @Override
                    public void onResult(CasLoginTicket result) {
                        code[0] = result.getCode();
                    }
                });
        // await idles the main looper up to 500 times with 20 ms sleeps and fails the test if the
        // callback never sets a code.
        await(() -> code[0] != null);
        return code[0];
    }

    @Test
    public void smsCodeResetLetsTheNewPasswordLogIn() {
        server.state.addUser("13900400601", "old123");
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("phonenum", "13900400601"));
        login.findViewById(R.id.tv_forget_pwd).performClick();
        // The forgot link starts step one; that started intent, carrying the login page's phone
        // extra, opens the page under test.
        FinanceForgetPwdOneActivity page = start(FinanceForgetPwdOneActivity.class, awaitStarted(login));
        TextView prompt = (TextView) page.findViewById(R.id.tv_prompt);
        // Pressing next before any code is typed must show the verify-code prompt rather than send
        // a request.
        page.findViewById(R.id.btn_next).performClick();
        assertEquals(page.getString(R.string.reg_tip_input_verifycode), prompt.getText().toString());

        page.findViewById(R.id.tv_resend).performClick();
        awaitToast("短信已经发出,请注意查收!");
        // The test server records each code it sends under the phone joined with a suffix as
        // written here, so the test types the exact code the page requested.
        type(page, R.id.et_msgcode, server.state.smsCodes.get("13900400601|2"));
        type(page, R.id.et_password, "new456");
        page.findViewById(R.id.btn_next).performClick();
        await(page::isFinishing);
        assertEquals(ResultInfoActivity.class.getName(), nextStarted(page));
        // The app logs each requested address, and none may contain "=new456", so the new password
        // never travels in a query string.
        assertNoAddressCarries("new456");
        // "0000" is the code that logIn treats as success; the old password must now get the other
        // code asserted below instead.
        assertEquals("0000", loginCode("13900400601", "new456"));
        assertEquals("010015", loginCode("13900400601", "old123"));
    }

    @Test
    public void resetCodeGoesOnlyToRegisteredPhones() {
        FinanceForgetPwdOneActivity page = start(FinanceForgetPwdOneActivity.class,
                new Intent().putExtra("phonenum", "13900400602"));
        page.findViewById(R.id.tv_resend).performClick();
        View prompt = page.findViewById(R.id.ll_prompt);
        // The prompt appears only after the server's answer is handled on the main looper, so the
        // test waits for it.
        await(() -> prompt.getVisibility() == View.VISIBLE);
        assertEquals("该手机号未注册", ((TextView) page.findViewById(R.id.tv_prompt)).getText().toString());
    }

    @Test
    public void secondStepChecksConfirmationThenResets() {
        server.state.addUser("13900400603", "old123");
        // The issued code goes straight to step two, as if step one had already verified it.
        String checked = server.state.issueSmsCode("13900400603", "checked2");
        FinanceForgetPwdTwoActivity two = start(FinanceForgetPwdTwoActivity.class,
                new Intent().putExtra("phone", "13900400603").putExtra("verificationCode", checked));
        type(two, R.id.et_pwd, "new456");
        type(two, R.id.et_pwd_confirm, "new457");
        two.findViewById(R.id.btn_finish).performClick();
        // Mismatched fields only raise this toast; the stored password is checked after the
        // second, matching attempt.
        awaitToast(two.getString(R.string.tip_two_password_nosame));
        type(two, R.id.et_pwd_confirm, "new456");
        two.findViewById(R.id.btn_finish).performClick();
        await(two::isFinishing);
        assertEquals("new456", server.state.users.get("13900400603").loginPassword);

        // The remaining reset screens are only built with empty intents, and step one's next
        // button must lead to step two.
        RestPwd_oneActivity one = start(RestPwd_oneActivity.class, new Intent());
        one.findViewById(R.id.btn_next).performClick();
        assertEquals(RestPwd_twoActivity.class.getName(), nextStarted(one));
        start(RestPwd_twoActivity.class, new Intent());
        start(ResetPwdResultActivity.class, new Intent());
    }
}
