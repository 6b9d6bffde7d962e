/*
 * Checks the asset screens by seeding State.User balances and holdings directly, opening the
 * activities under Robolectric and waiting for the server-fed views to show figures derived from
 * that state. hold() records a purchase whose product id and name follow from its type string and
 * whose buy time lies a given number of days back. text(), rows() and confirmDialog() read views
 * and confirm the latest dialog. Robolectric only records started intents, so each test starts the
 * next screen itself from getNextStartedActivity(). It then asserts both what the screen shows and
 * how the seeded State objects changed (held flag, balance).
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.activity.MyHoldProductDetailActivity;
import com.ralsarex.finance.activity.MyLcActivity;
import com.ralsarex.finance.activity.MyOnceHoldProductDetailActivity;
import com.ralsarex.finance.activity.MyPossessionDistributionActivity;
import com.ralsarex.finance.activity.RefundInsuranceProductActivity;
import com.ralsarex.finance.activity.ResultInfoActivity;
import com.ralsarex.finance.bean.AccountOnceProductsInfo;
import com.ralsarex.finance.utils.JalriroNetHelper;
import com.ralsarex.framework.ui.NewTipDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;

/**
 * Assets totals, distribution, held / once-held lists and undo; surrender.
 */
public class AssetsTest extends StandInTest {

    /**
     * Long, so that daysAgo * DAY in hold() is computed in long milliseconds.
     */
    static final long DAY = 24L * 3600 * 1000;

    /** A purchase as the stand-in records it. */
    static State.Holding hold(State.User user, String type, long fen, String rate, int daysAgo) {
        State.Holding h = new State.Holding();
        // The order id comes from System.nanoTime(), so holdings created in turn get their own
        // ids, which the detail tests pass as the "id" extra.
        h.orderId = "O" + System.nanoTime();
        // type must be "0", "1" or "2" because it indexes this array: "2" picks the third id, and
        // any other string throws.
        h.productId = new String[] {"I3001", "T2001", "G1001"}[Integer.parseInt(type)];
        h.productType = type;
        h.productName = "产品" + type;
        // Amounts are in fen, so 100000 is shown as 1000.00.
        h.amount = fen;
        h.rate = rate;
        // Backdated by daysAgo whole days plus one more minute, e.g. daysAgo 10 gives a purchase
        // ten days and one minute old.
        h.buyTime = System.currentTimeMillis() - daysAgo * DAY - 60000;
        user.holdings.add(h);
        return h;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** "name|value" of each row of a FramedAttributeListView. */
    static String rows(ViewGroup list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row must hold tv_name and tv_value views; a two-row list yields e.g.
            // "金额|2004.38元;手续费|20.00元;", so callers match with equals or contains.
            sb.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.tv_value)).getText()).append(';');
        }
        return sb.toString();
    }

    static void confirmDialog() {
        // Presses btn_enter on the most recently shown dialog, the confirm step that follows the
        // undo and surrender buttons.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
    }

    @Test
    public void assetsTabAndDistributionAreSummedFromHoldings() {
        State.User user = logIn("13900600001", "pw601");
        user.balance = 50000;
        hold(user, "2", 100000, "6", 10);
        hold(user, "0", 200000, "4", 10);
        JalriroNetHelper.clearAccessInterfaceTime();

        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(2).performClick();
        // The tab's figures load asynchronously, so the test waits: 50000 + 100000 + 200000 fen =
        // 350000 fen, shown as 3500.00.
        await(() -> "3500.00".equals(text(main, R.id.tv_total_possesion)));
        // 10 天利息：100000×6%×10/365=164，200000×4%×10/365=219；昨日 16+21
        assertEquals("3.83", text(main, R.id.tv_total_income));
        assertEquals("0.37", text(main, R.id.tv_last_income));
        // Only the two holdings count here: 100000 + 200000 fen gives 3000.00元.
        assertEquals("3000.00元", text(main, R.id.tv_lc_amount));

        // The click only records the intent; the chart screen is then started from it by hand.
        main.findViewById(R.id.rl_total_possession).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPossessionDistributionActivity.class.getName(), next.getComponent().getClassName());
        MyPossessionDistributionActivity chart = start(MyPossessionDistributionActivity.class, next);
        ViewGroup list = (ViewGroup) chart.findViewById(R.id.flv_product_distribution);
        // Five rows are expected although only two types are seeded; the test checks just those
        // two.
        assertEquals(5, list.getChildCount());
        String shown = "";
        for (int i = 0; i < 5; i++) {
            View row = list.getChildAt(i);
            shown += ((TextView) row.findViewById(R.id.tv_product_type)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_persent)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_amount)).getText() + ";";
        }
        // Percentages are of the 3500.00 total: 1000/3500 = 28.57% for type "2" (固收) and 2000/3500
        // = 57.14% for type "0" (保险); contains() leaves the row order free.
        assertTrue(shown, shown.contains("固收 28.57% 1000.00元;") && shown.contains("保险 57.14% 2000.00元;"));
    }

    @Test
    public void undoMovesThePurchaseToOnceHeldAndReturnsTheMoney() {
        State.User user = logIn("13900600002", "pw602");
        State.Holding h = hold(user, "2", 100000, "6", 1);
        JalriroNetHelper.clearAccessInterfaceTime();
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(2).performClick();
        // Once the tab shows the single 1000.00 holding, the tv_my_lc link opens the held-products
        // list.
        await(() -> "1000.00元".equals(text(main, R.id.tv_lc_amount)));
        main.findViewById(R.id.tv_my_lc).performClick();
        MyLcActivity lc = start(MyLcActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("1000.00", text(lc, R.id.tv_total_possession));
        ListView lv = (ListView) lc.findViewById(R.id.lv_list);
        await(() -> lv.getAdapter().getCount() == 3); // 头 + 1 行 + 尾
        // Position 1 skips the header and clicks the only holding.
        lv.performItemClick(null, 1, 0);
        Intent detailIntent = shadowOf(lc).getNextStartedActivity();
        assertEquals(MyHoldProductDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        MyHoldProductDetailActivity detail = start(MyHoldProductDetailActivity.class, detailIntent);
        await(() -> "产品2".equals(text(detail, R.id.tv_product_name)));
        // A type "2" holding offers undo here, while the insurance holding in the surrender test
        // shows 我要退保 on the same button.
        assertEquals("撤销", text(detail, R.id.btn_chexiao));
        detail.findViewById(R.id.btn_chexiao).performClick();
        confirmDialog();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found while polling.
        await(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(ResultInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(h.held);
        // The whole 100000 fen goes back to the balance, and the result screen shows it as
        // 1000.00元.
        assertEquals(100000, user.balance);
        ResultInfoActivity result = start(ResultInfoActivity.class, next[0]);
        assertTrue(rows((ViewGroup) result.findViewById(R.id.flv_attr)).contains("撤销金额|1000.00元;"));

        // 撤单事件清空了列表缓存：历史持有页重新取数
        ((ViewGroup) lc.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Item 1 only becomes an AccountOnceProductsInfo once the once-held tab has fetched its
        // list.
        await(() -> lv.getAdapter().getItem(1) instanceof AccountOnceProductsInfo);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("已撤销", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("1000.00", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        lv.performItemClick(null, 1, 0);
        MyOnceHoldProductDetailActivity once = start(MyOnceHoldProductDetailActivity.class,
                shadowOf(lc).getNextStartedActivity());
        ViewGroup attrs = (ViewGroup) once.findViewById(R.id.flv_redeem_detail);
        // Five attribute rows are awaited before the check; the status and repaid amount must then
        // sit next to each other in that order.
        await(() -> attrs.getChildCount() == 5);
        assertTrue(rows(attrs), rows(attrs).contains("赎回状态|已撤销;还款金额|1000.00元;"));

        ((ViewGroup) lc.findViewById(R.id.tab_layout)).getChildAt(0).performClick();
        // Back on the held tab, the list is down to header and footer.
        await(() -> lv.getAdapter().getCount() == 2);
        // 返回资产页重新取数：理财持有归零，钱回到电子账户
        lc.onBackPressed();
        await(() -> "保本保收益".equals(text(main, R.id.tv_lc_amount)));
        // The total now equals the returned balance alone: 100000 fen, shown as 1000.00.
        assertEquals("1000.00", text(main, R.id.tv_total_possesion));
    }

    @Test
    public void undoOfAnOrderEndedMeanwhileShowsTheReason() {
        State.User user = logIn("13900600003", "pw603");
        State.Holding h = hold(user, "1", 30000, "5", 1);
        // Opens the detail screen directly, with the order id and type as extras.
        Intent intent = new Intent().putExtra("id", h.orderId).putExtra("type", "1");
        MyHoldProductDetailActivity detail = start(MyHoldProductDetailActivity.class, intent);
        await(() -> "产品1".equals(text(detail, R.id.tv_product_name)));
        // The order is ended in State only after the screen has loaded, so the button is still
        // offered but the server refuses the undo.
        h.held = false;
        detail.findViewById(R.id.btn_chexiao).performClick();
        confirmDialog();
        await(() -> ShadowDialog.getLatestDialog() instanceof NewTipDialog);
        assertEquals("该订单已撤销或已结束",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // The refusal starts no screen and credits nothing, so the balance stays 0.
        assertEquals(null, nextStarted(detail));
        assertEquals(0, user.balance);
    }

    @Test
    public void surrenderQuoteIsShownAndConfirmingEndsThePolicy() {
        State.User user = logIn("13900600004", "pw604");
        user.eAcctNo = "6230001234567890";
        State.Holding h = hold(user, "0", 200000, "4", 20);
        // The holding's card number is what the refund screen shows, masked.
        h.cardNo = "6222020200110123";
        Intent intent = new Intent().putExtra("id", h.orderId).putExtra("type", "0");
        MyHoldProductDetailActivity detail = start(MyHoldProductDetailActivity.class, intent);
        await(() -> "产品0".equals(text(detail, R.id.tv_product_name)));
        assertEquals("我要退保", text(detail, R.id.btn_chexiao));
        detail.findViewById(R.id.btn_chexiao).performClick();
        // Unlike undo, this button goes straight to the refund screen without a confirm dialog.
        Intent refundIntent = shadowOf(detail).getNextStartedActivity();

        RefundInsuranceProductActivity refund = start(RefundInsuranceProductActivity.class, refundIntent);
        ViewGroup info = (ViewGroup) refund.findViewById(R.id.flv_refund_info);
        await(() -> info.getChildCount() == 3);
        // 20 天利息 438，过了犹豫期收本金 1% 手续费
        assertEquals("金额|2004.38元;手续费|20.00元;实际到账|1984.38元;", rows(info));
        // Only the first and last four digits of the card stay visible.
        assertEquals("银行卡号|6222****0123;", rows((ViewGroup) refund.findViewById(R.id.flv_bank_card_num)));

        refund.findViewById(R.id.btn_refund).performClick();
        confirmDialog();
        String[] next = new String[1];
        await(() -> (next[0] = nextStarted(refund)) != null);
        assertEquals(ResultInfoActivity.class.getName(), next[0]);
        assertFalse(h.held);
        // The balance stays 0, so the surrender, unlike the undo, is not credited to user.balance.
        assertEquals(0, user.balance);
    }

    @Test
    public void surrenderWithoutAQuoteIsStoppedByTheScreen() {
        State.User user = logIn("13900600005", "pw605");
        State.Holding h = hold(user, "2", 100000, "6", 1); // 不是保单，报价被拒
        RefundInsuranceProductActivity refund = start(RefundInsuranceProductActivity.class,
                new Intent().putExtra("id", h.orderId));
        // The quote request fails at once, and the screen reports it as a toast.
        await(() -> "该产品不是保险，不能退保".equals(ShadowToast.getTextOfLatestToast()));
        refund.findViewById(R.id.btn_refund).performClick();
        confirmDialog();
        // Pressing refund without a quote gives a generic error toast, finishes the screen and
        // leaves the holding held.
        assertEquals("系统异常,请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(refund.isFinishing());
        assertTrue(h.held);
    }
}
