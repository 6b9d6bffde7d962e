/*
 * Seeds one transfer-in three days back and works out the income the stub server should accrue on
 * the two full days since, compounding day by day. The home must show the second day's amount as
 * yesterday's income. The income list then shows both days and their total, and the title popup
 * switches the same list to daily rates.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsarex.hjb.activity.HjbAccumulateIncomeActivity;
import com.ralsarex.hjb.activity.HjbHomeActivity;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;

import stub.server.Hjb;
import stub.server.State;

/**
 * Income accrues each day from the served rate; the income list and the rate list show it.
 */
public class HjbIncomeTest extends StandInTest {

    static String yuan(long fen) {
        // Formats fen as yuan with two decimals, so 12345 gives "123.45"; the sums passed here are
        // never negative.
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    static String row(ListView lv, int i) {
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_moneyorrate)).getText().toString();
    }

    @Test
    public void incomeListAndRates() {
        State.User u = HjbCardTest.openedUser(server, "13757000027");
        State.Card c = HjbCardTest.card(u, "6222020000000002727", true);
        LocalDate today = LocalDate.now();
        HjbStreamTest.entry(u, "B27", "1", 1000000,
                today.minusDays(3).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), c);
        // Integer maths truncates at each division: 1000000 fen at a rate of 300 gives 300000000 /
        // 10000 = 30000, then 30000 / 365 = 82.
        long first = 1000000L * Hjb.rateBp(today.minusDays(2)) / 10000 / 365;
        // The second day earns on the principal plus the first day's income.
        long second = (1000000L + first) * Hjb.rateBp(today.minusDays(1)) / 10000 / 365;
        logIn(u.phone, "pw");

        HjbHomeActivity home = start(HjbHomeActivity.class, new Intent());
        TextView yesterday = (TextView) home.findViewById(R.id.tv_yesterday_income);
        await(() -> yuan(second).equals(yesterday.getText().toString()));
        // The accrued income is credited to the balance, not only shown on screen.
        assertEquals(1000000 + first + second, u.balance);
        yesterday.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(home.getString(R.string.hjb_accumelate_income), intent.getStringExtra("type"));

        HjbAccumulateIncomeActivity income = start(HjbAccumulateIncomeActivity.class, intent);
        ListView lv = (ListView) income.findViewById(android.R.id.list);
        TextView total = (TextView) income.findViewById(R.id.tv_total_num);
        // Two income rows plus two extra rows; rows 1 and 2 are in newest-first order.
        await(() -> lv.getAdapter().getCount() == 4);
        assertEquals(yuan(first + second), total.getText().toString());
        assertEquals(yuan(second), row(lv, 1));
        assertEquals(yuan(first), row(lv, 2));

        // The title opens a popup, and its item 0 switches the list to rates.
        income.findViewById(R.id.rl_title).performClick();
        ((ListView) shadowOf(income.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        await(() -> lv.getAdapter().getCount() == 32);
        // Row 1 is today's rate: the stub value divided by 100, with two decimals.
        assertEquals(String.format("%.2f", Hjb.rateBp(today) / 100.0), row(lv, 1));
        // In rate mode the total ends with a percent sign.
        assertEquals("%", total.getText().toString().substring(total.length() - 1));
    }
}
