/*
 * Drives the card screens against the stub server and then checks the server's State. openedUser
 * and card put a user and cards straight into server.state before logIn, so the app sees them on
 * its first request. next polls the activity shadow for the intent that a click started, and each
 * test then starts that intent's activity itself to move on. The first test walks through number
 * entry, bank details, the SMS check and the result page; the second uses the bank list to switch
 * the default card and delete one, reading the changes back from the same Card objects.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ralsarex.hjb.activity.BindCardActivity;
import com.ralsarex.hjb.activity.BindCardResultActivity;
import com.ralsarex.hjb.activity.BindCardVerifyPhoneNumActivity;
import com.ralsarex.hjb.activity.HjbBankListActivity;
import com.ralsarex.hjb.activity.HjbHomeActivity;
import com.ralsarex.hjb.activity.InputBankCardNumActivity;
import com.ralsarex.hjb.activity.MyPaySettingActivity;
import com.ralsarex.hjb.activity.ZhuanRuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;
import stub.server.StubServer;

/**
 * Bind a debit card (a credit card is turned away), make a card the default, delete one.
 */
public class HjbCardTest extends StandInTest {

    /** A user whose account is open (real name, ID, e-account), password "pw". */
    static State.User openedUser(StubServer server, String phone) {
        State.User u = server.state.addUser(phone, "pw");
        u.realName = "张三";
        u.idNo = "110101199003074477";
        // The e-account number is built from the phone: for "13757000021", substring(3) gives
        // "57000021", so the number is "6236570000210000", which the home screen shows in groups
        // of four.
        u.eAcctNo = "6236" + phone.substring(3) + "0000";
        return u;
    }

    static State.Card card(State.User u, String cardNo, boolean isDefault) {
        State.Card c = new State.Card();
        c.cardNo = cardNo;
        c.bankName = "工商银行";
        c.phone = u.phone;
        c.isDefault = isDefault;
        // The card is added to the user's own list, so the stub server serves it and a test can
        // watch its isDefault flag change.
        u.cards.add(c);
        return c;
    }

    static Intent next(Activity a) {
        // A one-slot array, because the lambda can only write through an effectively final holder.
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands out each started intent once, latest start first, so
        // repeated calls walk back through the starts.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void bindsDebitCardAfterSmsCodeAndTurnsCreditCardAway() {
        State.User u = openedUser(server, "13757000023");
        logIn(u.phone, "pw");
        InputBankCardNumActivity input = start(InputBankCardNumActivity.class, new Intent().putExtra("type", 0));
        EditText number = (EditText) input.findViewById(R.id.et_bank_no);
        // This number is turned away with the debit-card toast, and no screen is started.
        number.setText("4380880000000001");
        input.findViewById(R.id.btn_next).performClick();
        await(() -> "请输入借记卡卡号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(input).getNextStartedActivity());

        number.setText("6222020000000001234");
        input.findViewById(R.id.btn_next).performClick();
        // The accepted number moves on to BindCardActivity, which the test starts with that same
        // intent so the number travels along.
        Intent bind = next(input);
        assertEquals(BindCardActivity.class.getName(), bind.getComponent().getClassName());

        BindCardActivity card = start(BindCardActivity.class, bind);
        card.findViewById(R.id.btn_next).performClick();
        Intent verify = next(card);
        assertEquals("0", verify.getStringExtra("result"));
        BindCardVerifyPhoneNumActivity code = start(BindCardVerifyPhoneNumActivity.class, verify);
        EditText et = (EditText) code.findViewById(R.id.et_verify_code);
        // Picks a code that can't match: if the stub sent "000000" the test types "111111",
        // otherwise "000000". The code is looked up by the phone plus the "|5" suffix.
        et.setText("000000".equals(server.state.smsCodes.get(u.phone + "|5")) ? "111111" : "000000");
        code.findViewById(R.id.btn_next).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A wrong code only shows a dialog; no card is bound.
        assertTrue(u.cards.isEmpty());

        et.setText(server.state.smsCodes.get(u.phone + "|5"));
        code.findViewById(R.id.btn_next).performClick();
        Intent result = next(code);
        // The first bound card becomes the default, and the stub fills in the same bank name that
        // card() uses.
        assertEquals(1, u.cards.size());
        assertTrue(u.cards.get(0).isDefault);
        assertEquals("工商银行", u.cards.get(0).bankName);

        // 绑卡后马上转入：先回首页，再进转入页
        BindCardResultActivity done = start(BindCardResultActivity.class, result);
        // The apply button starts two screens, and the transfer-in page was started last, so the
        // first next returns it and the second returns the home.
        done.findViewById(R.id.btn_apply).performClick();
        Intent zhuanru = next(done);
        assertEquals(HjbHomeActivity.class.getName(), next(done).getComponent().getClassName());
        assertEquals(ZhuanRuActivity.class.getName(), zhuanru.getComponent().getClassName());
        // The transfer-in page receives the new card as a serialized HjbBankBean.
        assertEquals("6222020000000001234", ((com.ralsarex.hjb.bean.HjbBankBean)
                zhuanru.getSerializableExtra("BankBean")).getBankCardNo());
    }

    @Test
    public void bankListMakesDefaultAndDeletes() {
        State.User u = openedUser(server, "13757000123");
        State.Card first = card(u, "6222020000000005678", true);
        State.Card second = card(u, "6227000000000009876", false);
        logIn(u.phone, "pw");
        HjbBankListActivity list = start(HjbBankListActivity.class, new Intent()
                .putExtra("from", MyPaySettingActivity.class.getSimpleName()));
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        // There are four rows for two cards because the list adds rows around them; position 2
        // lands on the second card.
        await(() -> lv.getAdapter().getCount() == 4);
        lv.performItemClick(null, 2, 2);
        await(() -> second.isDefault);
        assertFalse(first.isDefault);
        // When the list is opened from the pay settings, it stays open after a default is picked.
        assertFalse(list.isFinishing());

        // The wrapped adapter holds only the cards, so index 1 is the second card, and its count
        // drops to 1 after the delete.
        android.widget.ListAdapter adapter = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // The row's ll_right control asks for confirmation in a dialog before the card is removed.
        adapter.getView(1, null, lv).findViewById(R.id.ll_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        await(() -> adapter.getCount() == 1);
        assertEquals(1, u.cards.size());
        // With the default card deleted, the remaining card becomes the default again.
        assertTrue(first.isDefault);
    }
}
