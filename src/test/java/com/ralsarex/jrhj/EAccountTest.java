/*
 * Exercises the e-account screens against State.User and Hjb.account data. openedUser() seeds a
 * logged-in user with real name, ID, e-account number and one default card. The tests cover the
 * balance and masked account number, the transaction stream paged through a PullToRefreshListView,
 * and a withdrawal confirmed by SMS code in PhoneNumVerifyDialog. They also cover the card list,
 * where a card can be made default or unbound, each time asserting both the screen and the changed
 * State. rows() counts list items without header and footer, and text() reads a TextView from
 * either an activity or a dialog.
 */
package com.ralsarex.jrhj;

import static com.ralsarex.jrhj.RealNameTest.awaitStarted;
import static com.ralsarex.jrhj.RealNameTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsarex.finance.activity.FinanceBankCardListActivity;
import com.ralsarex.finance.activity.FinanceBankCardStreamActivity;
import com.ralsarex.finance.activity.FinanceBankListActivity;
import com.ralsarex.finance.activity.FinanceZhuanChuActivity;
import com.ralsarex.finance.activity.ItemBankCardDetailActvity;
import com.ralsarex.finance.activity.MyElectronicBankActivity;
import com.ralsarex.finance.bean.SupportBankListDto;
import com.ralsarex.hjb.activity.ZhuanZhangResultActivity;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.widget.PhoneNumVerifyDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Hjb;
import stub.server.State;

/**
 * The e-account's balance and paged transactions, bank cards, withdrawal.
 */
public class EAccountTest extends StandInTest {

    @Test
    public void eAccountShowsBalanceAndTransactionsPageByPage() {
        State.User user = openedUser("13900000811", 1234567);
        // Sixteen holdings with amounts from 10000 to 10015 fen and buy times one minute apart,
        // each appearing as a purchase entry in the stream.
        for (int i = 0; i < 16; i++) {
            State.Holding h = new State.Holding();
            h.productName = "产品" + i;
            h.amount = 10000 + i;
            h.buyTime = 1700000000000L + i * 60000L;
            user.holdings.add(h);
        }
        // One incoming entry of 50000 fen, dated before all the holdings, so it comes last in the
        // stream.
        Hjb.Entry in = new Hjb.Entry();
        in.type = "1";
        in.amount = 50000;
        in.time = 1690000000000L;
        in.cardNo = user.cards.get(0).cardNo;
        in.bankName = "工商银行";
        Hjb.account(user).entries.add(in);
        MyElectronicBankActivity bank = start(MyElectronicBankActivity.class, new Intent());
        ExpandableListView items = (ExpandableListView) bank.findViewById(R.id.expandlistview_items);
        await(() -> items.getExpandableListAdapter().getGroupCount() == 3);
        // 1234567 fen is shown as 12345.67, and the e-account number keeps only its first and last
        // four digits.
        assertEquals("12345.67", text(bank, R.id.tv_countremain));
        assertEquals("6236 **** **** 9011", text(bank, R.id.tv_cardid));
        assertEquals("王五", text(bank, R.id.tv_name));
        click(bank, R.id.btn_top_right_first);
        // The top-right button opens the transaction stream, which the test then starts with an
        // empty intent.
        assertEquals(FinanceBankCardStreamActivity.class.getName(), nextStarted(bank));

        FinanceBankCardStreamActivity stream = start(FinanceBankCardStreamActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) stream.findViewById(R.id.plv_list)).getRefreshableView();
        advance(2000);
        // The first page holds 15 of the 17 entries, newest first.
        await(() -> rows(list) == 15);
        // Adapter position 1 is the first row after the header: the newest holding, 10015 fen,
        // shown as -100.15.
        android.view.View first = list.getAdapter().getView(1, null, list);
        assertEquals("购买产品15", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("-100.15", ((TextView) first.findViewById(R.id.tv_amount)).getText().toString());
        stream.onPullUpToRefresh(null);
        // Pulling up loads the remaining two, the oldest holding and the incoming entry.
        await(() -> rows(list) == 17);
        // Position 17 is the last data row, the 50000 fen deposit shown as +500.00.
        assertEquals("+500.00", ((TextView) list.getAdapter().getView(17, null, list).findViewById(R.id.tv_amount))
                .getText().toString());
    }

    @Test
    public void withdrawalWithinBalanceLowersItAndAboveIsRefused() {
        String phone = "13900000812";
        State.User user = openedUser(phone, 50000);
        HjbBankBean card = new HjbBankBean();
        card.setBankCardNo(user.cards.get(0).cardNo);
        card.setBankName("工商银行");
        card.setCardType("1");
        card.setDefaultFlag("Y");
        ArrayList<HjbBankBean> cards = new ArrayList<HjbBankBean>();
        cards.add(card);
        // 与 MyElectronicBankActivity 打开转出页时的参数相同
        FinanceZhuanChuActivity out = start(FinanceZhuanChuActivity.class, new Intent()
                .putExtra("totalMoney", 50000d).putExtra("bank_list", cards));
        EditText amount = (EditText) out.findViewById(R.id.et_jine);
        // totalMoney is in fen, so 50000 gives a limit of 500.0 in the hint.
        await(() -> amount.getHint() != null && amount.getHint().toString().startsWith("最多可转出500.0"));

        amount.setText("600");
        click(out, R.id.btn_apply);
        // 600 is above the 500.0 limit, so the page refuses it in a dialog.
        assertEquals("转出金额不能超出余额~", text(ShadowDialog.getLatestDialog(), R.id.tv_content));

        amount.setText("2.10");
        withdraw(out, phone);
        // 2.10 is 210 fen, taken from the 50000 balance.
        await(() -> user.balance == 50000 - 210);
        assertEquals(ZhuanZhangResultActivity.class.getName(), awaitStarted(out).getComponent().getClassName());

        // The server balance is cut to 100 fen while the page still believes 50000. The page's own
        // check therefore passes, and the server refuses the 210 fen withdrawal.
        user.balance = 100;
        withdraw(out, phone);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, user.balance);

        // 没有标为默认的卡时用第一张
        card.setDefaultFlag("N");
        FinanceZhuanChuActivity noDefault = start(FinanceZhuanChuActivity.class, new Intent()
                .putExtra("totalMoney", 50000d).putExtra("bank_list", cards));
        // With no card flagged "Y", the page falls back to the first card of bank_list.
        assertEquals("工商银行", text(noDefault, R.id.tv_bank_name));
    }

    @Test
    public void bankCardsListDetailSetDefaultAndUnbind() {
        State.User user = openedUser("13900000813", 0);
        State.Card second = new State.Card();
        second.cardNo = "6217001234567890";
        second.bankName = "建设银行";
        second.phone = user.phone;
        user.cards.add(second);
        FinanceBankListActivity banks = start(FinanceBankListActivity.class, new Intent());
        ListView list = (ListView) banks.findViewById(R.id.listview_bankitems);
        // Both cards are listed, and position 1 is the second card, the one ending 7890.
        await(() -> rows(list) == 2);
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(banks).getNextStartedActivity();

        ItemBankCardDetailActvity card = start(ItemBankCardDetailActvity.class, detail);
        assertEquals("尾号7890", text(card, R.id.tv_cardid));
        // The holder name is shown with all but its last character masked.
        assertEquals("*五", text(card, R.id.tv_user_name));
        click(card, R.id.btn_top_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_option_one).performClick();
        // Option one makes this card default and finishes the detail page.
        await(() -> second.isDefault && card.isFinishing());
        // Only one card stays default.
        assertFalse(user.cards.get(0).isDefault);

        // Opens the same card again from the saved intent; option two unbinds it.
        ItemBankCardDetailActvity again = start(ItemBankCardDetailActvity.class, detail);
        click(again, R.id.btn_top_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_option_two).performClick();
        await(() -> rows(list) == 1);
        assertEquals(1, user.cards.size());
        // The remaining card is default again.
        assertEquals(true, user.cards.get(0).isDefault);

        // 投保支付页选择支付银行
        FinanceBankCardListActivity support = start(FinanceBankCardListActivity.class,
                new Intent().putExtra("InsuranceChannelID", "JL"));
        // The supported-bank list for the JL channel comes from the server, so the test waits for
        // its adapter.
        ListView supported = (ListView) support.findViewById(R.id.lv_card);
        await(() -> supported.getAdapter() != null);
        shadowOf(supported).performItemClick(1);
        // Picking a row returns RESULT_OK with the chosen SupportBankListDto under "bank".
        assertEquals(Activity.RESULT_OK, shadowOf(support).getResultCode());
        assertEquals(((SupportBankListDto) supported.getAdapter().getItem(1)).getBankCode(), ((SupportBankListDto)
                shadowOf(support).getResultIntent().getSerializableExtra("bank")).getBankCode());
    }

    /** a user who passed the real-name check, logged in */
    private State.User openedUser(String phone, long balance) {
        // Sets up the real name, e-account and one default card before logging in, so the screens
        // read them on their first fetch.
        State.User user = server.state.addUser(phone, "pw");
        user.realName = "王五";
        user.idNo = "320102198801011111";
        user.eAcctNo = "6236000000009011";
        user.balance = balance;
        State.Card card = new State.Card();
        card.cardNo = "6222021234567891234";
        card.bankName = "工商银行";
        card.phone = phone;
        card.isDefault = true;
        user.cards.add(card);
        return logIn(phone, "pw");
    }

    private void withdraw(Activity out, String phone) {
        click(out, R.id.btn_apply);
        // The apply click must bring up PhoneNumVerifyDialog; by then the SMS code for phone|1
        // exists in State.
        await(() -> ShadowDialog.getLatestDialog() instanceof PhoneNumVerifyDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText(server.state.smsCodes.get(phone + "|1"));
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    private static int rows(ListView list) {
        // Counts the wrapped adapter's items, leaving out header and footer views; returns 0 until
        // the list has a HeaderViewListAdapter.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : 0;
    }

    private static String text(Object parent, int id) {
        // parent must be an Activity or a Dialog; anything else fails the cast.
        TextView view = (TextView) (parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : ((Dialog) parent).findViewById(id));
        return view.getText().toString();
    }
}
