/*
 * Seeds 100000.00 in the account and transfers out from the home through ZhuanChuActivity. The
 * page shows the stub's day limit, the transfers left and a maximum in the hint. An amount one fen
 * over that maximum is refused by a tip, and a valid amount needs the SMS code stored under "|1".
 * A wrong code leaves the balance alone; the right code, typed into the same dialog, debits it.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsarex.hjb.activity.HjbHomeActivity;
import com.ralsarex.hjb.activity.ZhuanChuActivity;
import com.ralsarex.hjb.activity.ZhuanZhangResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Hjb;
import stub.server.State;

/**
 * Transfer out from the home within the day's limit with the SMS code; above it is refused.
 */
public class HjbTransferOutTest extends StandInTest {

    @Test
    public void transferOutWithinLimitNeedsSmsCode() {
        State.User u = HjbCardTest.openedUser(server, "13757000025");
        HjbCardTest.card(u, "6222020000000002525", true);
        // The balance is in fen, so it is 100000.00, more than the 20000.00 maximum; the cap
        // therefore does not come from the balance.
        u.balance = 10000000;
        logIn(u.phone, "pw");
        HjbHomeActivity home = start(HjbHomeActivity.class, new Intent());
        TextView money = (TextView) home.findViewById(R.id.tv_money);
        await(() -> money.getText().length() > 0);
        home.findViewById(R.id.btn_roll_out).performClick();
        Intent intent = HjbCardTest.next(home);
        assertEquals(ZhuanChuActivity.class.getName(), intent.getComponent().getClassName());

        ZhuanChuActivity out = start(ZhuanChuActivity.class, intent);
        TextView limit = (TextView) out.findViewById(R.id.tv_limit);
        // The limit text loads asynchronously, and its ending shows that it has arrived.
        await(() -> limit.getText().toString().endsWith("到账"));
        assertEquals("日累计小于50000.00元 ，预计2小时内到账", limit.getText().toString());
        assertEquals("今日还可以转出3次", ((TextView) out.findViewById(R.id.tv_income_done)).getText().toString());
        EditText amount = (EditText) out.findViewById(R.id.et_jine);
        assertEquals("最多可转出20000.00元", amount.getHint().toString());

        amount.setText("20000.01");
        out.findViewById(R.id.btn_apply).performClick();
        // 20000.01 is one fen over the hint's maximum, and the tip shows with no wait for a
        // request.
        assertTrue(HjbTransferInTest.tip().startsWith("不能超出您今日的可转出额度"));

        amount.setText("2.10");
        out.findViewById(R.id.btn_apply).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_verify_code) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        EditText code = (EditText) sms.findViewById(R.id.et_verify_code);
        String sent = server.state.smsCodes.get(u.phone + "|1");
        // A code that always differs from the sent one.
        code.setText("000000".equals(sent) ? "111111" : "000000");
        sms.findViewById(R.id.btn_ok).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The failed code leaves the balance untouched.
        assertEquals(10000000, u.balance);

        // The same dialog stays open, so the right code can be entered in it.
        code.setText(sent);
        sms.findViewById(R.id.btn_ok).performClick();
        Intent result = HjbCardTest.next(out);
        assertEquals(ZhuanZhangResultActivity.class.getName(), result.getComponent().getClassName());
        // The result page gets type 2 for this transfer.
        assertEquals(2, result.getIntExtra("type", 0));
        assertEquals(10000000 - 210, u.balance);
        // The only entry is the debit of 210 fen, stored as a negative amount.
        assertEquals(-210, Hjb.account(u).entries.get(0).amount);
    }
}
