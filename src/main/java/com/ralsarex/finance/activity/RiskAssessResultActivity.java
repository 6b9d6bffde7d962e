/*
 * Shows the risk level after the quiz and decides where the user goes next. onCreate reads the
 * "result" and "id" extras and requests the account's assessment state with the result's channels
 * and product type. The reply is stored in accountRiskAssessState and its level is shown. complete
 * needs that state, and branches on the counter flag and then on product level or isEnoughLevel to
 * open the fixed-income payment screen, the bank face-sign page or the face assessment screen.
 * reassess goes back to the quiz for the same product.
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
import com.ralsarex.finance.utils.PageJumpUtil;
import com.ralsarex.finance.utils.ProductUtil;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

/**
 * 风险测评结果
 *
 */
public class RiskAssessResultActivity extends VehicleActivity {

    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_reassess)
    TextView tv_reassess;
    @Bind(R.id.btn_complete)
    Button btn_complete;

    /**
     * Used only to supply the channels and product type for the state request.
     */
    private RiskLevelAssessResult resultBean;
    private String mProductId;
    private FinanceInterface mInterface;
    /**
     * Stays null until the state reply arrives.
     */
    private AccountRiskAssessState accountRiskAssessState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.risk_assess_result);
        resultBean = (RiskLevelAssessResult) getIntent().getSerializableExtra("result");
        mProductId = getIntent().getStringExtra("id");
        mInterface = new FinanceInterface(this);
        mInterface.getRiskAssessState(true, resultBean.getFixIncomeChannel(), resultBean.getFundChannel(), resultBean.getPrdType(), mProductId, new NetCallback<AccountRiskAssessState>() {
            @Override
            public void onResult(AccountRiskAssessState response) {
                accountRiskAssessState = response;
                // The level code from the state reply is turned into display text by ProductUtil.
                tv_type.setText(ProductUtil.getLevelText(accountRiskAssessState.getRiskLevel()));

            }
        });
        // setFlags replaces the paint's flags with the underline flag alone rather than adding it.
        tv_reassess.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.tv_reassess)
    public void reassess(View view) {
        // Opens a fresh quiz for the same product and closes this result screen.
        Intent intent = new Intent(this, RiskAssessQuizActivity.class);
        intent.putExtra("id", mProductId);
        launch(intent);
        finish();
    }

    @OnClick(R.id.btn_complete)
    public void complete(View view) {
        // Taps before the state reply arrives do nothing.
        if (accountRiskAssessState == null) {
            return;
        }
        String faceFlag = accountRiskAssessState.getCounterFlag();//面签标识
        String productLevel = accountRiskAssessState.getProductLevel();

        // Counter flag "2": product level "1" goes to payment and any other level goes to the bank
        // face-sign page. Flags "1" and "0" look at isEnoughLevel instead, and any other flag
        // value leaves the screen as is.
        if (faceFlag.equals("2")) {
            //判断产品等级
            if ("1".equals(productLevel)) {
                // The payment screen needs fields from the product detail, so it opens only after
                // this request returns, with the whole detail passed as "data".
                mInterface.getProductDetail(mProductId, new NetCallback<ProductDetailDto>() {
                    @Override
                    public void onResult(ProductDetailDto response) {
                        Intent intent = new Intent(RiskAssessResultActivity.this, GushouTicketPayActivity.class);
                        intent.putExtra("expectRate", response.getExpectIncomeRate());
                        intent.putExtra("name", response.getProductName());
                        intent.putExtra("id", mProductId);
                        intent.putExtra("startprice", response.getStartPrice());
                        intent.putExtra("data", response);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {//跳转银行面签页
                PageJumpUtil.jumpBankFaceSignPage(RiskAssessResultActivity.this, accountRiskAssessState, mProductId);

            }
        } else if (faceFlag.equals("1") || faceFlag.equals("0")) {
            // isEnoughLevel "1" loads the detail and opens payment, "0" opens face assessment, and
            // any other value does nothing.
            if (accountRiskAssessState.getIsEnoughLevel().equals("1")) {
                mInterface.getProductDetail(mProductId, new NetCallback<ProductDetailDto>() {
                    @Override
                    public void onResult(ProductDetailDto response) {
                        Intent intent = new Intent(RiskAssessResultActivity.this, GushouTicketPayActivity.class);
                        intent.putExtra("expectRate", response.getExpectIncomeRate());
                        intent.putExtra("name", response.getProductName());
                        intent.putExtra("id", mProductId);
                        intent.putExtra("startprice", response.getStartPrice());
                        intent.putExtra("data", response);
                        startActivity(intent);
                        finish();
                    }
                });
            } else if (accountRiskAssessState.getIsEnoughLevel().equals("0")) {
                //风险评估等级不够,跳转面签认证
                Intent intent = new Intent(this, FaceAssessmentActivity.class);
                intent.putExtra("riskState", accountRiskAssessState);
                intent.putExtra("id", mProductId);
                launch(intent);
                finish();
            }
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
