/*
 * Shows a fixed explanation layout whose close control, bound through @OnClick, finishes the
 * activity; it holds no state and reads no extras.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

public class NanJinExchangeExplainActivity extends VehicleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nan_jin_exchange_explain);
	}

	@OnClick(R.id.iv_close)
	public void onCloseDialog(View view) {
		finish();
	}
}
