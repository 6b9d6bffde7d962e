/*
 * Runs the first registration step, where the user enters a phone number, requests a verification
 * code and then submits it. The code button validates the phone and opens a VerifyCodeDialog. Its
 * send callback calls gainCheckCode, which on success closes the dialog and starts a 60-second
 * countdown that disables the button. The top-right button validates both fields and calls
 * checkCodeCheck, whose success opens RegisterTwoActivity with the phone and the server's returned
 * value. mPhone is shared state: each button rewrites it before any request reads it.
 */
package com.ralsarex.hjb.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.ui.VerifyCodeDialog;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.register.model.RegisterModel;
import com.ralsarex.jrhj.R;

import java.util.Map;

/**
 * 注册流程一门户注册账号
 *
 */
public class RegisterOneActivity extends VehicleActivity {
	/**
	 * The most recent verification dialog; getDialog replaces it on each call, and gainCheckCode
	 * dismisses or reuses whichever one is current.
	 */
	private VerifyCodeDialog dialog;
	private EditText et_phonenum, et_verifycode;
	private Button btn_getcode;
	/**
	 * The countdown lasts 60 seconds with one tick per second, so the button counts down from
	 * about 60 to 1.
	 */
	private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;
    private TimeCount mTime;
    
    /**
     * The phone number as read when a button was last pressed; request parameters and the next
     * screen's extras use this value, not the live field.
     */
    private String mPhone;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_one);
		super.initTop();
		setTitle(getString(R.string.register));
		findView();
		// The timer is created once, and start and cancel act on this single instance.
		mTime = new TimeCount(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
	}
	
	/**
	 * 初始化view
	 */
	private void findView(){
		btn_getcode = (Button) findViewById(R.id.btn_getcode);
		findViewById(R.id.btn_top_right).setOnClickListener(this);
		btn_getcode.setOnClickListener(this);
		et_phonenum = (EditText) findViewById(R.id.et_phonenum);
		et_verifycode = (EditText) findViewById(R.id.et_verifycode);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_top_right: {
			// Checks run in this order: code not empty, phone not empty, phone matching the regex
			// from resources. The first failure shows a tip and stops.
			String verifyCode = et_verifycode.getEditableText().toString()
					.trim();
			
			if (TextUtils.isEmpty(verifyCode)) {
				PubUtils.popTipOrWarn(this,getString(R.string.reg_tip_input_verifycode));
				break;
			}
			
			mPhone = et_phonenum.getEditableText().toString().trim();
			if (mPhone == null || "".equals(mPhone)) {
				PubUtils.popTipOrWarn(RegisterOneActivity.this, getString(R.string.reg_tip_input_phonenum));
				break;
			}
			
			boolean checkPhone = PubUtils.checkString(mPhone,
					getString(R.string.reg_regex_phonenum));
			if (!checkPhone) {
				PubUtils.popTipOrWarn(this,getString(R.string.reg_tip_phonenum_invalid));
				break;
			}
			// 校验后注册
			checkCodeCheck();
		}
			break;
		case R.id.btn_getcode: {
			// Requesting a code needs only a valid phone; the code field is not checked on this
			// path.
			mPhone = et_phonenum.getEditableText().toString().trim();
			
			if (mPhone == null || "".equals(mPhone)) {
				PubUtils.popTipOrWarn(RegisterOneActivity.this, getString(R.string.reg_tip_input_phonenum));
				break;
			}
			
			boolean checkPhone = PubUtils.checkString(mPhone,
					getString(R.string.reg_regex_phonenum));
			if (!checkPhone) {
				PubUtils.popTipOrWarn(this,getString(R.string.reg_tip_phonenum_invalid));
				break;
			}
			
			// 获取验证码
			getDialog();
		}
			break;
		default:
			break;
		}
	}
	
	public void getDialog(){
		// A new dialog is built on every call, so the field always points at the latest one.
		dialog = new VerifyCodeDialog(RegisterOneActivity.this);
		dialog.setSendOnClickListener(new VerifyCodeDialog.SendOnClickListener() {
			
			@Override
			public void send(String verifyCode) {
				gainCheckCode(verifyCode);
			}
		});
		dialog.setPhone(mPhone);
		dialog.show();
	}
	
	/**
	 * 校验后注册
	 */
	private void checkCodeCheck() {
		// Sends the phone, the entered code and type 1 to the server for checking.
		final String verifyCode = et_verifycode.getEditableText()
				.toString().trim();
		
		RequestInputer<String> ri = new RequestInputer<String>(RegisterOneActivity.this) {

			@Override
			public void setReqPar(Map<String, String> reqPar) {
				reqPar.put("phone", mPhone);
				reqPar.put("verificationCode", verifyCode);
				reqPar.put("verificationCodeType", "1");
			}
		};
		
		RegisterModel model = RegisterModel.getInstance();
		model.cascheckCodeCheckReq(ri,
				new OnResponseAdapter<String>() {

					@Override
					public void onResponseFinished(Request<String> request,
							Response<String> response) {
						// On success the server's returned value is passed on as checkCode,
						// together with the phone number.
						Intent intent = new Intent(RegisterOneActivity.this,RegisterTwoActivity.class);
						intent.putExtra("phone", mPhone);
						intent.putExtra("checkCode", response.getT());
						startActivity(intent);
					}

					@Override
					public void onResponseFailure(Request<String> request,
							String errorType, Response.ErrorMsg errorMsg) {
						// A failure without a message shows nothing to the user.
						if (errorMsg!=null
								&& !TextUtils.isEmpty(errorMsg
										.getMessage())){
							PubUtils.popTipOrWarn(RegisterOneActivity.this, errorMsg.getMessage());
						}
					}
				});
	}
	
	/**
	 * 获取验证码
	 */
	private void gainCheckCode(final String verifyCode) {
		RegisterModel model = RegisterModel.getInstance();
		RequestInputer<String> ri = new RequestInputer<String>(
				RegisterOneActivity.this) {
			@Override
			public void setReqPar(Map<String, String> reqPar) {
				 // The value typed in the dialog goes out as authcode, alongside the phone and
				 // type 1.
				 reqPar.put("phone", mPhone); 
				 reqPar.put("verificationCodeType", "1");
				 reqPar.put("authcode", verifyCode); 
			}
		};
		
		model.gainCheckCode(ri,new OnResponseAdapter<String>() {

					@Override
					public void onResponseFinished(Request request,
							Response response) {
						// The countdown starts only once the server accepts the request, not when
						// the button is pressed.
						if (dialog != null) {
							dialog.dismiss();
						}
						mTime.start();
					}

					@Override
					public void onResponseFailure(
							Request<String> request,
							String errorType, Response.ErrorMsg error) {
						// The error type is the server's code. 2003 opens a fresh dialog.
						// 2005 shows the message in an open dialog, or opens a new one if none is
						// showing. Any other code becomes a tip. Every failure resets the timer so
						// the button can be pressed again.
						String errorCode = errorType;
						if ("2003".equals(errorCode)) {
							getDialog();
						} else if ("2005".equals(errorCode)) {
							if (dialog != null && dialog.isShowing()) {
								if (dialog != null && dialog.isShowing()) {
									dialog.setError(error.getMessage());
								} else {
									Toast.makeText(
											RegisterOneActivity.this,
											error.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								getDialog();
							}
						} else {
							PubUtils.popTipOrWarn(RegisterOneActivity.this,error.getMessage());
						}
						cancelTimer();
					}
				});
	}
	
	/**
	 * 取消定时
	 */
	private void cancelTimer(){
		// Stops the countdown and restores the button's label, clickability and background, the
		// same reset that onFinish performs.
		mTime.cancel();
		btn_getcode.setText(R.string.get_identifying_code);
		btn_getcode.setClickable(true);
		btn_getcode.setBackgroundResource(R.drawable.wb_selector_ljq_order);
	}
	
	/**
	 * Drives the get-code button: each tick shows the seconds left and blocks clicks, and the
	 * finish restores the button.
	 */
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_getcode.setText(R.string.get_identifying_code);
			btn_getcode.setClickable(true);
			btn_getcode.setBackgroundResource(R.drawable.wb_selector_ljq_order);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Example: with 42,300 ms left, integer division gives 42, followed by the resend
			// text. Each tick also keeps the button unclickable and tinted.
			btn_getcode.setText((millisUntilFinished / 1000) + getString(R.string.reg_text_repeat_send));
			btn_getcode.setClickable(false);
			btn_getcode.setBackgroundColor(getResources().getColor(R.color.grey_red_f89487));
		}
	}
}
