/*
 * Exercises the finance product flows against the stub server. It browses the product list into
 * fixed-income, ticket and insurance details and checks the countdown and pull-to-refresh on list
 * rows. It buys a fixed-income product with amount and pay-password checks, tests the risk-level
 * gate, and walks the insurance applicant, confirmation and payment pages. Each test creates a
 * fresh buyer through buyer, moves between activities with follow, and reads the server's user
 * record to see debits and holdings. Amounts on the server side are held in hundredths of a yuan,
 * so a balance of 500000 shows as 5000元.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsarex.finance.activity.FaceAssessmentActivity;
import com.ralsarex.finance.activity.FinanceBankCardListActivity;
import com.ralsarex.finance.activity.FinanceConfirmInfoActivity;
import com.ralsarex.finance.activity.FinanceEnterInfoActivity;
import com.ralsarex.finance.activity.FinanceInsurancePayActivity;
import com.ralsarex.finance.activity.FinancePaySuccessActivity;
import com.ralsarex.finance.activity.GushouDetailActivity;
import com.ralsarex.finance.activity.GushouDetailOldActivity;
import com.ralsarex.finance.activity.GushouTicketPayActivity;
import com.ralsarex.finance.activity.GushouTicketPaySuccessActivity;
import com.ralsarex.finance.activity.InsuranceDetailActivity;
import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.activity.MyHoldProductDetailActivity;
import com.ralsarex.finance.activity.NanJinExchangeExplainActivity;
import com.ralsarex.finance.activity.PdfActivity;
import com.ralsarex.finance.activity.TicketDetailActivity;
import com.ralsarex.finance.widget.CustomTabLayout;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.constant.Constant;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;

/**
 * Browse products, buy a fixed-income product, buy insurance.
 */
public class ProductsTest extends StandInTest {

    /**
     * The ID number given to every buyer; the insurance form must prefill it.
     */
    private static final String ID_NO = "11010519491231002X";

    /** A real-name user with an e-account of 5000 yuan, a pay password and risk level 3. */
    private State.User buyer(String phone) {
        // Every buyer gets the same login password, which logIn below uses.
        State.User user = server.state.addUser(phone, "secret1");
        user.realName = "张三";
        user.idNo = ID_NO;
        user.eAcctNo = "6230000012345678";
        // This is 500000 hundredths of a yuan, which the pay page shows as 5000元.
        user.balance = 500000;
        user.payPassword = "246810";
        user.riskLevel = "3";
        user.faceChecked = true;
        logIn(phone, "secret1");
        // With this flag on, list position 1 opens GushouDetailActivity; with it off,
        // GushouDetailOldActivity opens instead, as the two list tests show.
        VehicleApp.getInstance().setUserNewProcedure(true);
        return user;
    }

    /** The finance tab of the main screen, once its list has loaded. */
    private ListView financeList(MainActivity main) {
        ((CustomTabLayout) main.findViewById(R.id.tab_main)).getChildAt(1).performClick();
        // The pull-to-refresh wrapper holds the real ListView, so clicks and adapter checks go to
        // that inner list.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.ptrlv_selected_finance)).getRefreshableView();
        // Waits until an adapter exists and holds more than two entries, the refresh header
        // included.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    /** Starts what the activity started last, checking its class. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started page can be followed only
        // once. Callers that must wait use peekNextStartedActivity first, because it leaves the
        // intent queued.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** ButterKnife's @OnClick takes one click until the looper runs again. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets a second click on the same view register, as the repeated
        // confirm clicks in the amount checks need.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Reads through the decor view, so ids anywhere in the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Unlike LoginTest.type, this accepts any TextView.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    @Test
    public void listOpensFixedIncomeDetailAndContract() {
        buyer("13950000001");
        MainActivity main = start(MainActivity.class, new Intent());
        ListView list = financeList(main);
        // 位置 0 是下拉刷新的提示头
        list.performItemClick(null, 1, 1);
        // Position 1 is product G1001; its detail shows the name, a 6.5% rate and a 1000 minimum.
        GushouDetailActivity detail = follow(main, GushouDetailActivity.class);
        await(() -> text(detail, R.id.tv_name).length() > 0);
        assertEquals("稳盈90天", text(detail, R.id.tv_name));
        assertEquals("6.5%", text(detail, R.id.tv_annual_interest));
        assertEquals("1000", text(detail, R.id.tv_start_money));
        assertTrue(detail.findViewById(R.id.btn_buy).isEnabled());

        click(detail, R.id.iv_instructions);
        PdfActivity pdf = follow(detail, PdfActivity.class);
        // The instructions icon opens the product's PDF URL in the PDF page's WebView.
        assertEquals("https://portal.example/docs/G1001.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.wv_pdf)).getLastLoadedUrl());
    }

    @Test
    public void countdownTicksAndPullReloads() {
        buyer("13950000002");
        MainActivity main = start(MainActivity.class, new Intent());
        ListView list = financeList(main);
        ListAdapter first = list.getAdapter();
        // Adapter position 3 is a product still counting down, so its countdown row is shown and
        // its buy row hidden.
        View row = first.getView(3, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_countdown).getVisibility());
        // Hours of 01 or 02 mean the remaining time is between 1:00:00 and 2:59:59.
        assertTrue(text(row, R.id.cdr_countdown).matches("0[12]:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, row.findViewById(R.id.ll_buy).getVisibility());
        // 倒计时按墙上时间走
        String shown = text(row, R.id.cdr_countdown);
        // Each poll moves the clock on by one second until the shown text changes.
        await(() -> {
            advance(1000);
            return !shown.equals(text(row, R.id.cdr_countdown));
        });

        ((PullToRefreshListView) main.findViewById(R.id.ptrlv_selected_finance)).setRefreshing();
        // 下拉 2 秒后才重新取数：时钟一步步走，直到定时器触发、新列表到达
        await(() -> {
            advance(500);
            // Compares adapter identity, because a reload installs a new adapter rather than
            // updating the old one.
            return list.getAdapter() != first;
        });
    }

    /** The pay page for G1001, reached from its detail. */
    private GushouTicketPayActivity payPage() {
        // G1001 is the product that list position 1 opens.
        GushouDetailActivity detail = start(GushouDetailActivity.class,
                new Intent().putExtra("id", "G1001"));
        await(() -> text(detail, R.id.tv_name).length() > 0);
        click(detail, R.id.btn_buy);
        // Peeking leaves the intent queued for follow to take.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        GushouTicketPayActivity pay = follow(detail, GushouTicketPayActivity.class);
        // The pay page itself starts the exchange explanation page when it opens.
        assertEquals(NanJinExchangeExplainActivity.class.getName(), nextStarted(pay));
        // Waits for the available balance to load before any amount is typed.
        await(() -> text(pay, R.id.tv_money_available).length() > 0);
        return pay;
    }

    private static void payWith(GushouTicketPayActivity pay, String amount, String password) {
        type(pay, R.id.et_money, amount);
        click(pay, R.id.btn_confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The id names a container; the password goes into its child at index 1.
        ViewGroup grid = (ViewGroup) dialog.findViewById(R.id.et_verify_code);
        ((EditText) grid.getChildAt(1)).setText(password);
    }

    @Test
    public void buyFixedIncomeDebitsAccountAndAddsHolding() {
        State.User user = buyer("13950000003");
        MainActivity main = start(MainActivity.class, new Intent());
        GushouTicketPayActivity pay = payPage();
        // The 500000 balance is shown as 5000 yuan available.
        assertEquals("（可用5000元）", text(pay, R.id.tv_money_available));
        payWith(pay, "1200", "246810");
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        GushouTicketPaySuccessActivity done = follow(pay, GushouTicketPaySuccessActivity.class);
        assertEquals("1200元", text(done, R.id.tv_money));
        assertEquals("19.23元", text(done, R.id.tv_esti_money));
        // 500000 − 120000 = 380000, so the 1200 yuan purchase is debited in hundredths, and the
        // holding records the same 120000.
        assertEquals(380000, user.balance);
        assertEquals(1, user.holdings.size());
        assertEquals("G1001", user.holdings.get(0).productId);
        assertEquals(120000, user.holdings.get(0).amount);
        // 查看持有回到首页的资产页
        click(done, R.id.tv_view);
        // The view link returns to MainActivity with the fragment tagged main_tab_2 shown.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_2").isVisible());

        // The held product page is opened by the new holding's order id, and its attribute rows
        // must show the same 19.23元 expected return.
        MyHoldProductDetailActivity held = start(MyHoldProductDetailActivity.class,
                new Intent().putExtra("id", user.holdings.get(0).orderId).putExtra("type", "2"));
        await(() -> "稳盈90天".equals(text(held, R.id.tv_product_name)));
        assertTrue(AssetsTest.rows((ViewGroup) held.findViewById(R.id.lv_attr)).contains("预期收益|19.23元;"));
    }

    @Test
    public void payPageChecksAmountAndStandInChecksPassword() {
        State.User user = buyer("13950000004");
        GushouTicketPayActivity pay = payPage();
        // An empty amount, 500 (below the 1000 minimum) and 1050 (not a multiple of 100) are each
        // refused with their own toast.
        click(pay, R.id.btn_confirm);
        assertTrue(ShadowToast.showedToast("请输入购买金额"));
        type(pay, R.id.et_money, "500");
        click(pay, R.id.btn_confirm);
        assertTrue(ShadowToast.showedToast("购买金额必须高于起购金额"));
        type(pay, R.id.et_money, "1050");
        click(pay, R.id.btn_confirm);
        assertTrue(ShadowToast.showedToast("购买金额必须是100元递增"));

        // A valid amount with a wrong pay password is refused by the server: no page opens, the
        // 500000 balance stays and no holding is added.
        payWith(pay, "1000", "135790");
        await(() -> ShadowToast.showedToast("交易密码错误"));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertEquals(500000, user.balance);
        assertTrue(user.holdings.isEmpty());
    }

    @Test
    public void riskLevelBelowProductSendsToAssessment() {
        State.User user = buyer("13950000005");
        // Lowering the level on the server record alone makes the buy button open the assessment
        // page instead of the pay page.
        user.riskLevel = "1";
        GushouDetailActivity detail = start(GushouDetailActivity.class, new Intent().putExtra("id", "G1001"));
        await(() -> text(detail, R.id.tv_name).length() > 0);
        click(detail, R.id.btn_buy);
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(FaceAssessmentActivity.class.getName(), nextStarted(detail));
    }

    @Test
    public void oldProcedureAndTicketDetailsLeadToPayPage() {
        buyer("13950000008");
        VehicleApp.getInstance().setUserNewProcedure(false);
        MainActivity main = start(MainActivity.class, new Intent());
        ListView list = financeList(main);
        // Position 1 again, now opening the old-style detail because the new procedure is off.
        list.performItemClick(null, 1, 1);
        GushouDetailOldActivity old = follow(main, GushouDetailOldActivity.class);
        await(() -> text(old, R.id.tv_name).length() > 0);
        click(old, R.id.btn_buy);
        await(() -> shadowOf(old).peekNextStartedActivity() != null);
        assertEquals(GushouTicketPayActivity.class.getName(), nextStarted(old));

        // Position 2 is a ticket product; its detail shows a 200000元 financing amount and also
        // leads to the pay page.
        list.performItemClick(null, 2, 2);
        TicketDetailActivity ticket = follow(main, TicketDetailActivity.class);
        await(() -> text(ticket, R.id.tv_name).length() > 0);
        assertEquals("200000元", text(ticket, R.id.tv_finance_money));
        click(ticket, R.id.btn_buy);
        // No wait comes before this check; the pay page is expected as soon as the click has run.
        assertEquals(GushouTicketPayActivity.class.getName(), nextStarted(ticket));
    }

    @Test
    public void buyOrItsLoginEventBeforeTheDetailHasLoadedOpensNothing() {
        buyer("13950000011");
        // Both pages are started with id G0000 and checked before their detail has loaded.
        GushouDetailOldActivity old = start(GushouDetailOldActivity.class, new Intent().putExtra("id", "G0000"));
        TicketDetailActivity ticket = start(TicketDetailActivity.class, new Intent().putExtra("id", "G0000"));
        click(old, R.id.btn_buy);
        click(ticket, R.id.btn_buy);
        // 登录后发出的购买事件，详情没有载入的页面不接
        EventBus.getDefault().post(new MessageEvent(MessageEvent.GUSHOU_DETAIL_BUY_GUSHOU, ""));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TICKET_DETAIL_BUY_TICKET, ""));
        assertNull(shadowOf(old).getNextStartedActivity());
        assertNull(shadowOf(ticket).getNextStartedActivity());
        // EventBus logs exceptions thrown by subscribers under EventBus.TAG, so an empty log is
        // the check.
        assertTrue(ShadowLog.getLogsForTag(EventBus.TAG).isEmpty()); // 没有接收方抛出异常
    }

    /** The applicant form for I3001, reached from the list and the insurance detail. */
    private FinanceEnterInfoActivity applicantForm() {
        MainActivity main = start(MainActivity.class, new Intent());
        // List position 4 is the insurance product I3001.
        financeList(main).performItemClick(null, 4, 4);
        InsuranceDetailActivity detail = follow(main, InsuranceDetailActivity.class);
        await(() -> text(detail, R.id.tv_name).length() > 0);
        assertEquals("安享年金两全保险", text(detail, R.id.tv_name));
        click(detail, R.id.btn_buy);
        FinanceEnterInfoActivity form = follow(detail, FinanceEnterInfoActivity.class);
        // The form prefills the applicant's name, so waiting for it means the user data has
        // loaded.
        await(() -> text(form, R.id.et_name).length() > 0);
        return form;
    }

    @Test
    public void insurancePurchaseGoesThroughUnderwritingAndPayment() {
        State.User user = buyer("13950000006");
        FinanceEnterInfoActivity form = applicantForm();
        assertEquals(ID_NO, text(form, R.id.cer_card_no));
        type(form, R.id.et_amount, "2");
        // 省市由 ProvinceListActivity、CityListActivity 选出
        Constant.PROVINCE_NAME_SELECTED = "江苏省";
        Constant.PROVINCE_AREACODE_SELECTED = "320000";
        Constant.CITY_NAME_SELECTED = "南京市";
        Constant.CITY_AREACODE_SELECTED = "320100";
        Constant.CITY_ID_SELECTED = 0;
        EventBus.getDefault().post(new MessageEvent(MessageEvent.FINANCEENTERINFOACTIVITY_SELECT_PROVICEANDCITY, ""));
        type(form, R.id.et_address_detail, "中山路1号");
        type(form, R.id.et_email, "zhang@example.com");
        click(form, R.id.btn_next);

        FinanceConfirmInfoActivity confirm = follow(form, FinanceConfirmInfoActivity.class);
        assertEquals("南京市", text(confirm, R.id.tv_city));
        click(confirm, R.id.btn_next);
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        FinanceInsurancePayActivity pay = follow(confirm, FinanceInsurancePayActivity.class);
        await(() -> text(pay, R.id.tv_bank_name).length() > 0);
        assertEquals("工商银行", text(pay, R.id.tv_bank_name));
        // Choosing a card starts the bank list for a result. The test starts that page, picks row
        // 1 and hands its result back with receiveResult, because Robolectric does not pass
        // results between separately started activities.
        click(pay, R.id.ll_choose_bank);
        Intent choose = shadowOf(pay).getNextStartedActivity();
        FinanceBankCardListActivity banks = start(FinanceBankCardListActivity.class, choose);
        ListView bankList = (ListView) banks.findViewById(R.id.lv_card);
        await(() -> bankList.getAdapter() != null);
        bankList.performItemClick(null, 1, 1);
        shadowOf(pay).receiveResult(choose, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("建设银行", text(pay, R.id.tv_bank_name));
        type(pay, R.id.et_card_no, "6222020200112233445");
        click(pay, R.id.tv_send_code);
        // Insurance payment SMS codes are keyed as phone|insurancePay, and the button's text
        // changes to the 60-second countdown once the code is sent.
        String phone = user.phone + "|insurancePay";
        // 验证码发出后开始倒计时
        await(() -> "60 秒后重发".equals(text(pay, R.id.tv_send_code)) && server.state.smsCodes.containsKey(phone));
        type(pay, R.id.et_code, server.state.smsCodes.get(phone));
        click(pay, R.id.btn_next);
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);

        FinancePaySuccessActivity done = follow(pay, FinancePaySuccessActivity.class);
        // Two shares come to 2000.00元, stored as 200000 hundredths on the holding, whose product
        // type is "0".
        assertEquals("2000.00元", text(done, R.id.tv_money));
        // The buyer's name is shown masked.
        assertEquals("*三", text(done, R.id.tv_buyer));
        assertEquals(1, user.holdings.size());
        assertEquals("0", user.holdings.get(0).productType);
        assertEquals(200000, user.holdings.get(0).amount);
        // The order number on the success page is the holding's order id.
        assertEquals(text(done, R.id.tv_order_no), user.holdings.get(0).orderId);
    }

    @Test
    public void applicantFormRefusesBadIdAndNoShares() {
        buyer("13950000007");
        FinanceEnterInfoActivity form = applicantForm();
        // An empty share count is treated as zero and refused.
        type(form, R.id.et_amount, "");
        click(form, R.id.btn_next);
        assertTrue(ShadowToast.showedToast("您填写的份数为0，请重新填写"));
        type(form, R.id.et_amount, "1");
        // An ID number that differs from ID_NO in its last character is refused with the format
        // message.
        type(form, R.id.cer_card_no, "110105194912310021");
        click(form, R.id.btn_next);
        assertTrue(ShadowToast.showedToast("身份证格式不正确"));
        // Neither error opens the confirmation page.
        assertNull(shadowOf(form).peekNextStartedActivity());
    }
}
