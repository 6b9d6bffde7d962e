/*
 * Shows the exchange explanation layout as a screen with no state of its own. Tapping iv_close,
 * which @OnClick ties to onCloseDialog, finishes it.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

/**
 * 兑换说明页面
 */
public class ExchangExplainActivity extends VehicleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_explain);
    }

    @OnClick(R.id.iv_close)
    public void onCloseDialog(View view) {
        finish();
    }
}
