/*
 * Verifies the user's identity before a payment password is reset or recovered. The user asks for
 * an SMS code, types it with an ID number, and the server checks both. A send may first require a
 * picture code. That code is typed into a dialog whose callback sends again with it stored in
 * graphCode. A successful send starts a 60-second countdown that disables the resend button. A
 * successful check opens the next password screen chosen by the "typepwd" extra and finishes this
 * one.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.PassMangerDtoBean;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.MathUtils;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.ui.NewVerifyCodeDialog;
import com.ralsarex.framework.util.ViewUtils;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

/**
 * 忘记密码 身份验证
 */
public class FinanceForgetpaypwdValidateActivity extends VehicleActivity implements View.OnClickListener{

	private FinanceInterface mFinanceInterface ;
	private EditText et_smsphone;
	private TextView tv_phonenumber;
	private EditText et_idNo;
	private Button btn_sendcode;
	private Button btn_next;
	/**
	 * The countdown runs 60000 ms in 1000 ms steps, so the resend button stays locked for about
	 * sixty one-second ticks.
	 */
	private static final long MILLIS_IN_FUTURE = 60000; //这是总的时间
	private static final long COUNT_DOWN_INTERVAL = 1000; // 间隔时间
	private MyCount mycount = null; // 计时器
	String typepwd;//{"reset":“重置支付密码”,"find":"找回支付密码"}
	/**
	 * Starts empty, so the first tap on the send button goes out without a picture code. The
	 * dialog callback fills it, and later taps reuse it.
	 */
	String graphCode = "";//图片验证码
	String str_idNo = null;
	String str_verifyCode = null;
	NewVerifyCodeDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here and consulted only after the server accepts the ID and code.
		typepwd = this.getIntent().getStringExtra("typepwd");
		setContentView(R.layout.finance_forgetpwd_validate);
		TextView tv_customer_phone = (TextView) findViewById(R.id.tv_customer_phone);
		String oldText = tv_customer_phone.getText().toString();
		// Appends the service number to whatever label text the layout already holds.
		tv_customer_phone.setText(oldText + getString(R.string.lc_official_phone_num));
		mFinanceInterface = new FinanceInterface(this);
		// The stored user name doubles as the phone number. It is masked only when it has at least
		// 11 characters; otherwise tv_phonenumber keeps its layout text, which is also what the
		// dialog receives.
		String telphone = SecureSharedPreferences.getString("userName");
		super.setTitle("身份认证");
	    // A single timer for the activity's life; each successful send calls start() on it again.
	    mycount = new MyCount(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
		et_smsphone = (EditText) findViewById(R.id.et_smsphone);
		tv_phonenumber = (TextView) findViewById(R.id.tv_phonenumber);
		et_idNo = (EditText) findViewById(R.id.et_idcarid);
		btn_sendcode = (Button) findViewById(R.id.btn_sendcode);
		btn_next = (Button) findViewById(R.id.btn_next);
		ViewUtils.EditTextinputHanlde(et_idNo,2,4,btn_next,"idcarid");
		btn_sendcode.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		if (!TextUtils.isEmpty(telphone)&&telphone.length()>=11) {
			tv_phonenumber.setText(MathUtils.getTelPhone(telphone,2,true));
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next:
			// Spaces are stripped from the ID number but not from the code. The code is checked
			// first, so at most one toast appears per tap.
			str_idNo = et_idNo.getText().toString().replaceAll(" ", "");
			str_verifyCode = et_smsphone.getText().toString();
			if (Validate(str_verifyCode,"验证码不能为空!")) {
				if (Validate(str_idNo,"身份证号不能为空!")) {
					VerificationCode(str_idNo, str_verifyCode);
				}
			}
			break;
		case R.id.btn_sendcode:
			sendVerificationCode(graphCode);
			break;
		default:
			break;
		}
	}
	/**
	 * 弹出图形验证码窗口
	 */
	public void getDialog(){
		dialog = new NewVerifyCodeDialog(this,
				"https://server.example/halo/protected/getGraphCode");
		dialog.setPhone(tv_phonenumber.getText().toString().trim());
		dialog.setSendOnClickListener(new NewVerifyCodeDialog.SendOnClickListener() {
			@Override
			public void send(String s) {
				// Kept in the field so a later tap on the plain send button resends with the same
				// picture code.
				graphCode = s;
				sendVerificationCode(graphCode);// 发送忘记密码短信验证码
			}
		});
		dialog.show();
	}

	/**
	 * 发送验证码 FinanceInterface
	 */
	private void sendVerificationCode(String graphCode) {
		mFinanceInterface.backPassSendCode(true, graphCode, new NetCallback<PassMangerDtoBean>() {

			@Override
			public void onResult(PassMangerDtoBean response) {
				String operateStatus = response.getOperateStatus();
				String token = response.getToken();
				// Only the status "1" counts as sent; null, empty or any other status falls to the
				// error handling.
				if (operateStatus!=null && !operateStatus.isEmpty() && operateStatus.equals("1")) {
					if (dialog!=null) {
						// Closes the picture-code dialog when it was the one that triggered this
						// send.
						dialog.dismiss();
					}
					mycount.start();
					Toast.makeText(FinanceForgetpaypwdValidateActivity.this, "验证码已发送，请查收!",
							Toast.LENGTH_SHORT).show();
				}else{
				        if (response.getErrMsg()!=null) {
					    // When an error message is present, code 2003 opens the picture-code
					    // dialog unless one is already showing.
					    if (response.getErrCode().equals("2003")) {
					    	if (dialog==null||(dialog!=null&&!dialog.isShowing())) {
							getDialog();
						}
					}else if (response.getErrCode().equals("3925")) {
						// For code 3925 the message is shown inside an open dialog; if none is
						// showing, a new dialog is opened instead.
						if (dialog!=null&&dialog.isShowing()){
							if (dialog!=null&&dialog.isShowing()) {
								dialog.setError(response.getErrMsg());
							}else{
								Toast.makeText(FinanceForgetpaypwdValidateActivity.this, response.getErrMsg(), Toast.LENGTH_SHORT).show();
							}
						}else{
							getDialog();
						}
					}
				}else if (dialog!=null&&dialog.isShowing()) {
					if (response.getErrMsg()!=null) {
						dialog.setError(response.getErrMsg());
					}
					return;
				} else if (response.getErrMsg() != null) {
					Toast.makeText(FinanceForgetpaypwdValidateActivity.this, response.getErrMsg(), Toast.LENGTH_SHORT).show();
				}

				}
			}
		});
	}

	/**
	 * 校验验证码和身份证号
	 * FinanceInterface
	 */
	private void VerificationCode(String idNo,String VeriCode) {
		mFinanceInterface.checkIdNoAndVerifyCode(true, idNo, VeriCode, new NetCallback<PassMangerDtoBean>() {

			@Override
			public void onResult(PassMangerDtoBean response) {
				String operateStatus = response.getOperateStatus();
				String token = response.getToken();
				if (operateStatus!=null && !operateStatus.isEmpty() && operateStatus.equals("1")) {
					Intent intent = null;
					// "reset" opens the change-password screen with no extras. "find" opens the
					// setting screen and passes the token returned by this check.
					if ("reset".equals(typepwd)) {
						//跳转到重置交易密码页面
						intent = new Intent(FinanceForgetpaypwdValidateActivity.this, FinanceChangePwdActivity.class);
					}else	if ("find".equals(typepwd)) {
						intent = new Intent(FinanceForgetpaypwdValidateActivity.this, FinanceSetingPayPwdActivity.class);
						intent.putExtra("typepwd", "resetpwd");
						intent.putExtra("token", token);//为服务器需要传的token
					}
					startActivity(intent);
					// Finishing keeps the back button from returning to this verification step.
					finish();
				}else if (response.getErrMsg() != null) {
					Toast.makeText(FinanceForgetpaypwdValidateActivity.this, response.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/*
	 * 非空验证
	 * 
	 * @parameter value 验证字符串
	 * 
	 * @parameter defaultvalue 为空时的提示信息
	 */
	public boolean Validate(String value, String defaultvalue) {
		// Only null or "" fails, so a code of only spaces passes; the ID cannot, because its
		// spaces were removed first.
		if (value == null || value.equals("")) {
			Toast.makeText(this, defaultvalue, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks from touching the button after the activity is gone.
		mycount.cancel();
	}
	/**
	 * 验证码倒计时
	 *
	 */
	   public class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			btn_sendcode.setClickable(true);
			btn_sendcode.setEnabled(true);
			btn_sendcode.setText("重新获取");
		}

		public void onTick(long millisUntilFinished) {
			btn_sendcode.setClickable(false);
			btn_sendcode.setEnabled(false);
			// Integer division drops the fraction, so 59400 ms left shows "59".
			long second = millisUntilFinished / 1000;
			btn_sendcode.setText(second + " 秒后重发");
		}
	}

}
