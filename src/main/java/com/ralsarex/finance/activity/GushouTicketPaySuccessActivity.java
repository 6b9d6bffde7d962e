/*
 * Shows the outcome of a completed purchase from the result passed by the pay screen, and lets the
 * user leave by posting an event. onCreate fills the views from the result, converting fen to
 * yuan. Continue-buying posts the list refresh code, view-holdings posts 9001 and the back button
 * posts the plain list code, and each then closes the screen.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsarex.finance.bean.BuyProductResultDto;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

public class GushouTicketPaySuccessActivity extends VehicleActivity {

    @Bind(R.id.tv_product_name) TextView tv_product_name;
    @Bind(R.id.tv_activity_prompt) TextView tv_activity_prompt;  //活动说明
    @Bind(R.id.tv_money) TextView tv_money;
    @Bind(R.id.tv_esti_money) TextView tv_esti_money;
    @Bind(R.id.tv_start_time) TextView tv_start_time;
    @Bind(R.id.tv_end_time) TextView tv_end_time;
    @Bind(R.id.tv_pay_time) TextView tv_pay_time;
    @Bind(R.id.tv_buy) TextView tv_buy;  //继续购买
    @Bind(R.id.tv_view) TextView tv_view;  //查看持有
    private String productName ;
    private BuyProductResultDto mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gushou_ticket_pay_success);
        // The "result" extra must be present. The activity prompt shows only when the result
        // carries the activity flag and is hidden otherwise, so no blank row remains.
        mResult = (BuyProductResultDto) getIntent().getSerializableExtra("result");
        if (mResult.isActivityFlag()){
            tv_activity_prompt.setVisibility(View.VISIBLE);
            tv_activity_prompt.setText(mResult.getActivityPrompt());
        }else {
            tv_activity_prompt.setVisibility(View.GONE);
        }
        productName = getIntent().getStringExtra("name");
        tv_product_name .setText(productName);
        // Amounts arrive in fen and are divided by 100, so a buy amount of "150000" shows as 1500
        // yuan, with whatever decimals divide returns.
        tv_money.setText(StringUtils.divide(mResult.getBuyAmount(),"100")+"元");  //分转换为元
        tv_esti_money.setText(StringUtils.divide(mResult.getExpectEarnings(),"100")+"元");  //分转换为元
        tv_start_time.setText(mResult.getStartRateDate());
        tv_end_time.setText(mResult.getEndRateDate());
        tv_pay_time.setText(mResult.getRePayDate());
    }

    @OnClick(R.id.tv_buy)
    public void  buy(View view){
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST_REFRESH,""));
        finish();
    }

    @OnClick(R.id.tv_view)
    public void  viewPossession(View view){
        EventBus.getDefault().post(new MessageEvent(9001,""));
        finish();
    }
    /**
     * Handles only the title back button and does not call the base handler, so any other click
     * routed here does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_btn_back_layout) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST,""));
            finish();
        }
    }


}
