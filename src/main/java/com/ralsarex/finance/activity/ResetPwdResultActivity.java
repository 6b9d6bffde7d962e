/*
 * Shows a fixed result screen: onCreate only inflates activity_reset_pwd_result and reads nothing
 * from the intent.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

public class ResetPwdResultActivity extends VehicleActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd_result);
	}
}
