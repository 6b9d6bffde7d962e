/*
 * Checks that the assets tab reaches the HJB home and that the home shows the seeded account:
 * balance, e-account number, yesterday's income, a seven-point rate chart ending today, and two
 * banners. The user is seeded through HjbCardTest.openedUser, and the test waits for all three
 * asynchronous loads before reading any view.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.framework.view.viewflow.ViewFlow;
import com.ralsarex.hjb.activity.HjbHomeActivity;
import com.ralsarex.hjb.widget.LineChartView;

import java.time.LocalDate;

import org.junit.Test;

import stub.server.Hjb;
import stub.server.State;

/**
 * The assets tab opens the HJB home, which shows the account, the rate chart and banners.
 */
public class HjbHomeTest extends StandInTest {

    @Test
    public void assetsTabOpensHomeWithFiguresChartAndBanners() {
        State.User u = HjbCardTest.openedUser(server, "13757000021");
        // The balance is held in fen, so 123456 shows as "1234.56".
        u.balance = 123456;
        logIn(u.phone, "pw");
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(2).performClick();
        // Child 2 of the tab bar is the assets tab; its my-HJB entry must start the home.
        main.findViewById(R.id.tv_my_hjb).performClick();
        assertEquals(HjbHomeActivity.class.getName(), nextStarted(main));

        // The home is started directly; the tab's intent is only checked by class name.
        HjbHomeActivity home = start(HjbHomeActivity.class, new Intent());
        TextView money = (TextView) home.findViewById(R.id.tv_money);
        LineChartView chart = (LineChartView) home.findViewById(R.id.lcv_chart);
        View ads = home.findViewById(R.id.fl_ads);
        await(() -> money.getText().length() > 0 && chart.getList() != null && ads.getVisibility() == View.VISIBLE);
        assertEquals("1234.56", money.getText().toString());
        assertEquals("1234.56", ((TextView) home.findViewById(R.id.tv_account_can_use)).getText().toString());
        // The digits of the seeded e-account number, grouped by four with a trailing space.
        assertEquals("6236 5700 0021 0000 ", ((TextView) home.findViewById(R.id.hjb_cardid)).getText().toString());
        // No entries were seeded, so there is no income yet.
        assertEquals("暂无收益 ", ((TextView) home.findViewById(R.id.tv_yesterday_income)).getText().toString());
        // 七日年化: 由旧到新，最后一点为今天
        assertEquals(7, chart.getList().size());
        LocalDate today = LocalDate.now();
        assertEquals(String.format("%02d/%02d", today.getMonthValue(), today.getDayOfMonth()),
                chart.getList().get(6).getKey());
        // Today's point equals the stub rate divided by 100, so a rate of 250 would plot as 2.5.
        assertEquals(Hjb.rateBp(today) / 100f, chart.getList().get(6).getValue(), 1e-6);
        assertEquals(2, ((ViewFlow) home.findViewById(R.id.vf_ads)).getAdapter().getCount());
    }
}
