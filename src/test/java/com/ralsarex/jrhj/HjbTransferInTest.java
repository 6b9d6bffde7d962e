/*
 * Takes a seeded user with a default card from the main page's featured product to the transfer-in
 * page, then checks the limit check and the SMS-confirmed transfer. The featured product is set on
 * server.state only while MainActivity loads it. The transfer moves 2.10, and the test then
 * compares the balance, the stored entry and the home total. tip reads the latest tip dialog and
 * is shared with HjbTransferOutTest.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.utils.JalriroNetHelper;
import com.ralsarex.hjb.activity.HjbHomeActivity;
import com.ralsarex.hjb.activity.ZhuanRuActivity;
import com.ralsarex.hjb.activity.ZhuanZhangResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Hjb;
import stub.server.State;

/**
 * The home's featured HJB product opens the transfer-in page; transfer in from the default card with
 * the SMS code; balance and stream change.
 */
public class HjbTransferInTest extends StandInTest {

    static String tip() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void transferInWithSmsCodeCreditsAccount() {
        State.User u = HjbCardTest.openedUser(server, "13757000024");
        HjbCardTest.card(u, "6222020000000002424", true);
        logIn(u.phone, "pw");
        // 首页精选为现金账户产品时，购买打开转入页（应用缓存精选产品，换产品前后清掉访问时间）
        server.state.featured = "H4001";
        // Cleared before MainActivity starts, so the app asks the stub again instead of reusing
        // its cached product.
        JalriroNetHelper.clearAccessInterfaceTime();
        MainActivity main = start(MainActivity.class, new Intent());
        try {
            TextView name = (TextView) main.findViewById(R.id.tv_titlename);
            // The product name appears once the featured product has loaded.
            await(() -> "活期现金".equals(name.getText().toString()));
        } finally {
            // Runs even if the wait fails, so later tests start without the featured product.
            server.state.featured = null;
            JalriroNetHelper.clearAccessInterfaceTime();
        }
        main.findViewById(R.id.btn_buy).performClick();
        Intent zhuanru = HjbCardTest.next(main);
        assertEquals(ZhuanRuActivity.class.getName(), zhuanru.getComponent().getClassName());
        ZhuanRuActivity in = start(ZhuanRuActivity.class, zhuanru);
        TextView limit = (TextView) in.findViewById(R.id.tv_limit);
        await(() -> limit.getText().length() > 0);
        // The limits and the card's last digits come from the default card the stub serves.
        assertEquals("该卡单日限额200000元,单笔限额50000元", limit.getText().toString());
        assertEquals("尾号2424 借记卡", ((TextView) in.findViewById(R.id.tv_acount_abstract)).getText().toString());

        EditText money = (EditText) in.findViewById(R.id.et_jine);
        money.setText("50000.01");
        in.findViewById(R.id.btn_apply).performClick();
        // 50000.01 is just over the 50000 single-transfer limit; the tip shows at once, with no
        // wait for a request.
        assertEquals("转入金额不能超过银行卡单笔限额", tip());
        // Nothing was recorded for the refused amount.
        assertTrue(Hjb.account(u).entries.isEmpty());

        money.setText("2.10");
        in.findViewById(R.id.btn_apply).performClick();
        // Waits both for the stub to store a code under "|4" and for the dialog with the code
        // field.
        await(() -> server.state.smsCodes.containsKey(u.phone + "|4")
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_verify_code) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.et_verify_code)).setText(server.state.smsCodes.get(u.phone + "|4"));
        sms.findViewById(R.id.btn_ok).performClick();
        Intent result = HjbCardTest.next(in);
        assertEquals(ZhuanZhangResultActivity.class.getName(), result.getComponent().getClassName());
        // The amount is passed in fen, so 2.10 becomes "210".
        assertEquals("210", result.getStringExtra("amount"));
        // The balance started at 0, so it is now 210.
        assertEquals(210, u.balance);
        assertEquals("1", Hjb.account(u).entries.get(0).type);

        ZhuanZhangResultActivity done = start(ZhuanZhangResultActivity.class, result);
        done.findViewById(R.id.btn_ok).performClick();
        // The result page's OK button goes back to the home, which then shows the new total.
        assertEquals(HjbHomeActivity.class.getName(), nextStarted(done));
        HjbHomeActivity home = start(HjbHomeActivity.class, new Intent());
        TextView total = (TextView) home.findViewById(R.id.tv_money);
        await(() -> "2.10".equals(total.getText().toString()));
    }
}
