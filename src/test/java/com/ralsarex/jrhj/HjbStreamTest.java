/*
 * Seeds one transfer-in and one transfer-out straight into the stub account, then reads them back
 * through the account stream screens. entry, which HjbIncomeTest also uses, stores the entry and
 * moves the balance by its amount, so the seeded entries and the balance stay consistent. The test
 * checks the order, the type filter in the title popup and the detail page of the filtered row.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsarex.hjb.activity.HjbAccountStreamActivity;
import com.ralsarex.hjb.activity.HjbAccountStreamDetailActivity;
import com.ralsarex.hjb.activity.HjbHomeActivity;

import org.junit.Test;

import stub.server.Hjb;
import stub.server.State;

/**
 * The stream lists transfers newest first, filters by type and opens a transfer's detail.
 */
public class HjbStreamTest extends StandInTest {

    static Hjb.Entry entry(State.User u, String id, String type, long amount, long time, State.Card c) {
        Hjb.Entry e = new Hjb.Entry();
        e.id = id;
        e.type = type;
        e.amount = amount;
        e.time = time;
        e.cardNo = c.cardNo;
        e.bankName = c.bankName;
        // The amount is signed: a transfer-out passes a negative value and lowers the balance.
        Hjb.account(u).entries.add(e);
        u.balance += amount;
        return e;
    }

    static String row(ListView lv, int i) {
        // Reads the amount text from the row view that the adapter builds.
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_amount)).getText().toString();
    }

    @Test
    public void streamFiltersAndOpensDetail() {
        State.User u = HjbCardTest.openedUser(server, "13757000026");
        State.Card c = HjbCardTest.card(u, "6222020000000002626", true);
        long now = System.currentTimeMillis();
        // 100000 fen two hours ago shows as "+1000.00"; the -30000 entry an hour ago shows as
        // "-300.00".
        entry(u, "B1", "1", 100000, now - 7200000, c);
        entry(u, "B2", "2", -30000, now - 3600000, c);
        logIn(u.phone, "pw");
        HjbHomeActivity home = start(HjbHomeActivity.class, new Intent());
        // Tapping the balance opens the stream.
        home.findViewById(R.id.tv_money).performClick();
        Intent intent = HjbCardTest.next(home);
        assertEquals(HjbAccountStreamActivity.class.getName(), intent.getComponent().getClassName());

        HjbAccountStreamActivity stream = start(HjbAccountStreamActivity.class, intent);
        ListView lv = (ListView) stream.findViewById(android.R.id.list);
        // Two entries plus two extra rows, newest first, so row 1 is the transfer-out.
        await(() -> lv.getAdapter().getCount() == 4);
        assertEquals("-300.00", row(lv, 1));
        assertEquals("+1000.00", row(lv, 2));

        stream.findViewById(R.id.rl_title).performClick();
        ListView types = (ListView) shadowOf(stream.getApplication()).getLatestPopupWindow().getContentView();
        // Popup item 1 is the income filter; it leaves one entry and sets the title to the income
        // text.
        types.performItemClick(null, 1, 1);
        await(() -> lv.getAdapter().getCount() == 3);
        assertEquals(stream.getString(R.string.hjb_income),
                ((TextView) stream.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("+1000.00", row(lv, 1));

        // Clicking the only entry opens its detail.
        lv.performItemClick(null, 1, 1);
        Intent detail = HjbCardTest.next(stream);
        HjbAccountStreamDetailActivity d = start(HjbAccountStreamDetailActivity.class, detail);
        assertEquals("+1000.00", ((TextView) d.findViewById(R.id.tv_amount)).getText().toString());
        // The type text joins the transfer-in label with the bank name that entry copied from the
        // card.
        assertEquals("转入-工商银行", ((TextView) d.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(d.getString(R.string.hjb_incomedetail), ((TextView) d.findViewById(R.id.tv_title_name)).getText().toString());
    }
}
