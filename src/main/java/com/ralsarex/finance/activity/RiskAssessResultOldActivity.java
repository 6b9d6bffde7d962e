/*
 * Result screen the quiz opens when the app-wide new-procedure flag is off. It loads the account's
 * assessment state the same way as the newer screen, from the "result" and "id" extras, and shows
 * the risk level. complete ignores the counter flag and branches only on isEnoughLevel: "1" loads
 * the product detail and opens the fixed-income payment screen. reassess reopens the quiz for the
 * same product.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.AccountRiskAssessState;
import com.ralsarex.finance.bean.ProductDetailDto;
import com.ralsarex.finance.bean.RiskLevelAssessResult;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.ProductUtil;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

/**
 * 风险测评结果
 *
 */
public class RiskAssessResultOldActivity extends VehicleActivity {

    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_reassess)
    TextView tv_reassess;
    @Bind(R.id.btn_complete)
    Button btn_complete;

    private RiskLevelAssessResult resultBean;
    private String mProductId;
    private FinanceInterface mInterface;
    private AccountRiskAssessState accountRiskAssessState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.risk_assess_result);
        // The channels in this result were already filled from the quiz's constants when the reply
        // left them empty.
        resultBean = (RiskLevelAssessResult) getIntent().getSerializableExtra("result");
        mProductId = getIntent().getStringExtra("id");
        mInterface = new FinanceInterface(this);
        mInterface.getRiskAssessState(true, resultBean.getFixIncomeChannel(), resultBean.getFundChannel(), resultBean.getPrdType(), mProductId, new NetCallback<AccountRiskAssessState>() {
            @Override
            public void onResult(AccountRiskAssessState response) {
                accountRiskAssessState = response;
                // The level code from the reply is shown as text from ProductUtil.
                tv_type.setText(ProductUtil.getLevelText(accountRiskAssessState.getRiskLevel()));

            }
        });
        // setFlags replaces the paint's flags with the underline flag alone.
        tv_reassess.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.tv_reassess)
    public void reassess(View view) {
        Intent intent = new Intent(this, RiskAssessQuizActivity.class);
        intent.putExtra("id", mProductId);
        launch(intent);
        finish();
    }

    @OnClick(R.id.btn_complete)
    public void complete(View view) {
        // Does nothing until the state reply has arrived.
        if (accountRiskAssessState == null) {
            return;
        }
        // Any isEnoughLevel value other than "1" or "0" leaves the screen as is.
        if (accountRiskAssessState.getIsEnoughLevel().equals("1")) {
            mInterface.getProductDetail(mProductId, new NetCallback<ProductDetailDto>() {
                @Override
                public void onResult(ProductDetailDto response) {
                    Intent intent = new Intent(RiskAssessResultOldActivity.this, GushouTicketPayActivity.class);
                    intent.putExtra("expectRate", response.getExpectIncomeRate());
                    intent.putExtra("name", response.getProductName());
                    intent.putExtra("id", mProductId);
                    intent.putExtra("startprice", response.getStartPrice());
                    intent.putExtra("data", response);
                    startActivity(intent);
                    // This screen closes only once the detail has arrived and the payment screen
                    // has opened.
                    finish();
                }
            });
        } else if (accountRiskAssessState.getIsEnoughLevel().equals("0")) {
            // When the level is not enough, this flow opens RiskAssessmentActivity with the
            // account state and the product id, instead of the face-sign screen.
            Intent intent = new Intent(this, RiskAssessmentActivity.class);
            intent.putExtra("riskState", accountRiskAssessState);
            intent.putExtra("id", mProductId);
            launch(intent);
            finish();
        }
    }

    /**
     * Closes this screen when the finance list is shown from the home tab, or on event code 9001.
     */
    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);

        //从首页点击理财tab进入
        if (MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST == event.code) {
            finish();
        } else if (9001 == event.code) {
            finish();
        }
    }
}
