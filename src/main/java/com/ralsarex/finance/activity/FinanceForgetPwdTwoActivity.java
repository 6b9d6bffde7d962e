/*
 * Runs a password-reset screen that takes the phone number and a verification code from the intent
 * extras. The user types a new password twice, and checkUserNamePwd must accept both before
 * FindResetPassword is called. On success a tip is shown and the screen closes; errors are logged
 * and passed to the default NetCallback handling.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.framework.log.L;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

public class FinanceForgetPwdTwoActivity extends VehicleActivity {

	private EditText et_pwd;
	private EditText et_pwd_confirm;

	/**
	 * Minimum length, checked for both the password and its confirmation.
	 */
	private static final int LIMIT_LEAST_SIX_LEN = 6; //限制密码至少为6位长度
	
	private static final long DELAY_TIME = 2*1000;
	
	private static final int WHAT_DELAY_LOGIN = 0x01;
	
	private String mPhone;
	
	private String mCheckCode;
	
	FinanceInterface mFinanceInterface;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		super.initTop();
		setTitle(getString(R.string.forget_password));
		initView();
		mFinanceInterface = new FinanceInterface(this);
	}
	
	private void initView(){
		et_pwd = (EditText)findViewById(R.id.et_pwd);
		et_pwd_confirm = (EditText)findViewById(R.id.et_pwd_confirm);
		findViewById(R.id.btn_finish).setOnClickListener(this);
		
		// Both values come from the intent extras; neither can be edited on this screen.
		mCheckCode = getIntent().getStringExtra("verificationCode");
		mPhone = getIntent().getStringExtra("phone");
	}
	
	private void setLayout(){
		setContentView(R.layout.login_forget_password_two);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_finish: //确认
				if(checkUserNamePwd()){
					// Sends the trimmed text of the first field.
					String pwd = et_pwd.getEditableText().toString().trim();
					resetPwd(mPhone, mCheckCode, pwd);
				}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Each failing check pops exactly one tip and returns false; the confirmation field is only
	 * checked once the first field passes. Example: "abc" stops at the length tip, while "abc123"
	 * with "abc124" passes every per-field check and stops at the mismatch tip.
	 */
	private boolean checkUserNamePwd() {
		boolean isRight = false;
		String pass1 = et_pwd.getEditableText().toString();
		if (TextUtils.isEmpty(pass1)) {
			PubUtils.popTipOrWarn(this, getString(R.string.tip_password_cannot_be_empty));
		}else if (pass1.length() < LIMIT_LEAST_SIX_LEN) {
			PubUtils.popTipOrWarn(this, getString(R.string.tip_password_rule));
		} else if (!PubUtils.isPassword(pass1)) {
			PubUtils.popTipOrWarn(this, getString(R.string.tip_please_input_correct_password));
		} else {
			String pass2 = et_pwd_confirm.getEditableText().toString();
			if (TextUtils.isEmpty(pass2)) {
				PubUtils.popTipOrWarn(this, getString(R.string.tip_confirm_password_cannot_beempty));
			} else if (pass2.length() < LIMIT_LEAST_SIX_LEN) {
				PubUtils.popTipOrWarn(this, getString(R.string.tip_password_rule));
			}  else if (!PubUtils.isPassword(pass2)) {
				PubUtils.popTipOrWarn(this, getString(R.string.tip_please_input_correct_password));
			} else if (!pass1.equals(pass2)) {
				PubUtils.popTipOrWarn(this, getString(R.string.tip_two_password_nosame));
			} else {
				isRight = true;
			}
		}
		return isRight;
	}
	
	/**
	 * The first argument here is true, whereas the one-step screen passes false; success shows the
	 * tip before finish closes the screen.
	 */
	private void resetPwd(String phone, String verificationCode, String password){
		mFinanceInterface.FindResetPassword(true, phone, verificationCode, password, new NetCallback<String>(){
			@Override
			public void onResult(String response) {
				L.e(response + "");
				L.e(response + "");
				PubUtils.popTipOrWarn(FinanceForgetPwdTwoActivity.this, getString(R.string.tip_two_min_login));
				FinanceForgetPwdTwoActivity.this.finish();
			}

			@Override
			public void onError(Exception error) {
				L.e(error + "");
				L.e(error + "");
				L.e(error + "");
				super.onError(error);
			}
		});
	}
}
