/*
 * Opens the risk-assessment page, with the account's risk state and a product id passed as intent
 * extras.
 */
package com.ralsarex.finance.utils;

import android.content.Context;
import android.content.Intent;

import com.ralsarex.finance.activity.RiskAssessmentActivity;
import com.ralsarex.finance.bean.AccountRiskAssessState;

/**
 * 公用的页面跳转
 */
public class PageJumpUtil {

    /**
     * 打开银行面签（风险等级评估说明）页，带上风评状态和产品 id
     */
    public static void jumpBankFaceSignPage(Context context, AccountRiskAssessState riskState, String productId) {
        Intent intent = new Intent(context, RiskAssessmentActivity.class);
        intent.putExtra("riskState", riskState);
        intent.putExtra("id", productId);
        // No new-task flag is added, so the context must be an Activity.
        context.startActivity(intent);
    }
}
