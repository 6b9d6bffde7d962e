/*
 * Shows one product's details, fetched by the id passed in the launching intent, and leads to the
 * payment screen when the user buys. onCreate starts the fetch, and its callback stores the result
 * in mDto and fills the views. Both buy and onEvent read mDto, so neither does anything until the
 * fetch has returned a non-null product. A purchase opens either straight from the button when the
 * user status check passes, or later through a message event with the code that buy hands to that
 * check.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.ProductDetailDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

public class TicketDetailActivity extends VehicleActivity {

    @Bind(R.id.tv_name)
    TextView tv_name;

    @Bind(R.id.tv_bank_name)
    TextView tv_bank_name;

    @Bind(R.id.tv_activity_prompt)
    TextView tv_activity_prompt;

    @Bind(R.id.tv_annual_interest)
    TextView tv_annual_interest;

    @Bind(R.id.tv_days)
    TextView tv_days;

    @Bind(R.id.tv_unit)
    TextView tv_unit;

    @Bind(R.id.tv_start_money)
    TextView tv_start_money;

    @Bind(R.id.tv_max_money)
    TextView tv_max_money;

    @Bind(R.id.tv_type)
    TextView tv_type;

    @Bind(R.id.tv_company)
    TextView tv_company;

    @Bind(R.id.tv_finance_money)
    TextView tv_finance_money;

    @Bind(R.id.tv_start_time)
    TextView tv_start_time;

    @Bind(R.id.tv_end_time)
    TextView tv_end_time;

    @Bind(R.id.tv_expire)
    TextView tv_expire;

    @Bind(R.id.tv_buy_info)
    TextView tv_buy_info;

    @Bind(R.id.tv_repay_info)
    TextView tv_repay_info;

    @Bind(R.id.btn_buy)
    Button btn_buy;

    /**
     * Product details from the last successful fetch. The field stays null until then, which keeps
     * both the button and the event-driven purchase inert.
     */
    private ProductDetailDto mDto;

    private FinanceInterface mInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_detail);

        mInterface = new FinanceInterface(this);

        // The translucent status bar flag is only set from API level 19, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // A missing "id" extra still starts the fetch, with a null product id.
        prepareData(getIntent().getStringExtra("id"));

    }


    @OnClick(R.id.btn_buy)
    public void buy(View view) {

        // Both conditions must hold. The event code given to the status check is the one onEvent
        // answers by opening the same payment screen, provided details are loaded.
        if(mDto != null && PubUtils.checkUserStatus(this,"0",MessageEvent.TICKET_DETAIL_BUY_TICKET)){
            // These extras mirror the ones built in onEvent key for key, including the whole DTO
            // under "data". Keep the two in step when changing either.
            Intent intent = new Intent(TicketDetailActivity.this,GushouTicketPayActivity.class);
            intent.putExtra("expectRate", mDto.getExpectIncomeRate());// 预期 年化收益率
            intent.putExtra("name", mDto.getProductName());
            intent.putExtra("id", mDto.getProductId());	//pid  产品id
            intent.putExtra("startprice", mDto.getStartPrice());
            intent.putExtra("increAmout", mDto.getIncreAmount());
            intent.putExtra("productType", mDto.getProductType());
            intent.putExtra("deadline", mDto.getDeadline());
            intent.putExtra("data", mDto);
            startActivity(intent);
        }}

    private void prepareData(String productId) {
        mInterface.getProductDetail(productId, new NetCallback<ProductDetailDto>() {
            @Override
            public void onResult(ProductDetailDto response) {
                if (response != null) {
                    // mDto is assigned before showData because getTotalProfit reads the activity
                    // rate from mDto, not from its argument.
                    mDto = response;
                    showData(response);
                }
            }
        });
    }

    private void showData(ProductDetailDto response) {
        // With an activity running, the bank name line shows the activity prompt with its compound
        // drawables removed, and the reward rate appears beside it. Otherwise a fixed custodian
        // text is shown and the reward label is hidden with INVISIBLE, which keeps its space in
        // the layout.
        if (response.isActivityFlag()) {
            tv_bank_name.setText(response.getActivityPrompt());
            tv_bank_name.setCompoundDrawables(null, null, null, null);
            tv_activity_prompt.setVisibility(View.VISIBLE);
            tv_activity_prompt.setText("含市民理财奖励" + response.getActivityIncomeRate() + "%");
        } else {
            tv_bank_name.setText("南京银行托管");
            tv_activity_prompt.setVisibility(View.INVISIBLE);

        }
        tv_name.setText(response.getProductName());
        // The displayed annual rate is the profit text derived from the expected rate, with the
        // activity rate added through StringUtils.add only when the activity flag is set.
        tv_annual_interest.setText(getTotalProfit(StringUtils.getProfit(response.getExpectIncomeRate()), response.isActivityFlag()) + "%");
        tv_days.setText(response.getDeadline());
        tv_unit.setText(response.getDeadlineUnit());
        // Each amount passes through StringUtils.divide by "100" before display, and only the
        // financed amount gets a currency suffix.
        tv_start_money.setText(StringUtils.divide(response.getStartPrice(), "100"));
        tv_max_money.setText(StringUtils.divide(response.getSurplusAmount(), "100"));
        tv_company.setText(response.getCompany());
        tv_start_time.setText(response.getRaiseStartDate());
        tv_end_time.setText(response.getRaiseEndDate());
        tv_finance_money.setText(StringUtils.divide(response.getEquityTradingAmount(), "100") + "元");
        tv_buy_info.setText(getReplaceInfo(response.getPurchaseInfo()));
        tv_type.setText(response.getProductTypeDesc());
        tv_expire.setText(response.getExpireTime());

        // Buying is enabled only for product status "1". Any other status, including null,
        // disables the button.
        if (!"1".equals(response.getProductStatus())) {
            btn_buy.setEnabled(false);
        } else {
            btn_buy.setEnabled(true);
        }
    }


    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Either a finance list refresh event or code 9001 closes this screen. The purchase branch
        // additionally requires loaded details.
        if (MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST_REFRESH == event.code){
            finish();
        }else if(9001 == event.code){
            finish();
        }else if(MessageEvent.TICKET_DETAIL_BUY_TICKET == event.code && mDto != null){
            Intent intent = new Intent(TicketDetailActivity.this,GushouTicketPayActivity.class);
            intent.putExtra("expectRate", mDto.getExpectIncomeRate());// 预期 年化收益率
            intent.putExtra("name", mDto.getProductName());
            intent.putExtra("id", mDto.getProductId());	//pid  产品id
            intent.putExtra("startprice", mDto.getStartPrice());
            intent.putExtra("increAmout", mDto.getIncreAmount());
            intent.putExtra("productType", mDto.getProductType());
            intent.putExtra("deadline", mDto.getDeadline());
            intent.putExtra("data", mDto);
            startActivity(intent);
        }
    }

    /**
     * Maps "0" to one label and both "1" and "2" to a second. Any other value, including null,
     * yields null.
     */
    private String getTypeName(String type) {
        String typeDesc = null;
        if ("0".equals(type)) {
            typeDesc = "万能险";
        } else if ("1".equals(type)) {
            typeDesc = "银行理财";
        } else if ("2".equals(type)) {
            typeDesc = "银行理财";
        }
        return typeDesc;
    }

    /**
     * Turns the literal two-character sequence "/n" into real line breaks, e.g. "a/nb" becomes a
     * and b on two lines. Text with no slash at all yields null, which leaves the purchase info
     * view empty. ori must not be null.
     */
    private String getReplaceInfo(String ori) {
        String re = null;
        if (ori.indexOf("/") != -1) {
            re = ori.replace("/n", "\n");
        }
        return re;
    }

    /**
     * Returns ori unchanged when there is no activity. With an activity it needs mDto already set,
     * as prepareData ensures.
     */
    private String getTotalProfit(String ori, boolean hasActiviey) {

        String result = ori;
        if (hasActiviey) {
            result = StringUtils.add(ori, mDto.getActivityIncomeRate());
        }
        return result;
    }

}
