/*
 * First step of a password reset. It shows the customer-service phone text, and on the next button
 * it opens RestPwd_twoActivity.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

public class RestPwd_oneActivity extends VehicleActivity {

	@Bind(R.id.btn_next)
	Button btn_next;
	@Bind(R.id.btn_sendcode)
	Button btn_sendcode;
	@Bind(R.id.et_phone)
	EditText et_phone;
	@Bind(R.id.et_smscode)
	EditText et_smscode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rest_pwd_one);
		TextView tv_customer_phone=(TextView) findViewById(R.id.tv_customer_phone);
		// Appends the official phone number to the text the layout already gives
		// tv_customer_phone, so the layout text works as a prefix.
		String oldText=tv_customer_phone.getText().toString();
		tv_customer_phone.setText(oldText+getString(R.string.lc_official_phone_num));
		
		// btn_next and btn_sendcode are used right after setContentView, so they must already be
		// bound by then.
		btn_next.setOnClickListener(this);
		// Only btn_next has a case in onClick, so a tap on btn_sendcode reaches just
		// super.onClick.
		btn_sendcode.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		// super runs first so the base class handles every click before the switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next:
			Intent forwad=new Intent(this,RestPwd_twoActivity.class);
			startActivity(forwad);
			break;

		default:
			break;
		}
	}

}
