/*
 * Second step of a password reset: it inflates the new-password and confirm-password form, whose
 * fields ButterKnife binds. onClick passes every click to the base class, and its switch has only
 * a default case.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

public class RestPwd_twoActivity extends VehicleActivity {

	@Bind(R.id.btn_submit)
	Button btn_submit;
	@Bind(R.id.et_newpwd)
	EditText et_newpwd;
	@Bind(R.id.et_okpwd)
	EditText et_okpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rest_pwd_two);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		default:
			break;
		}
	}
}
