/*
 * Runs the first password-reset screen, where the user asks for an SMS code for the phone number
 * passed in the intent and then enters that code and a new password. A tap on resend sends the SMS
 * request; a successful reply starts a 60-second countdown on the resend label. Error code 2003 or
 * 2005 opens a picture-code dialog, whose entry is stored in graphCode and sent with a repeated
 * request. On Next, the typed SMS code is checked by the server; the newVerifyCode returned there
 * is then passed to the password reset, and success opens the result screen.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jalriro.net.ext.ErrorMsg;
import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.BaseMessage;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.MathUtils;
import com.ralsarex.framework.log.L;
import com.ralsarex.framework.ui.VerifyCodeDialog;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceForgetPwdOneActivity extends VehicleActivity {

	private TextView tv_phonenumber, tv_resend, tv_prompt;

	private EditText et_msgcode, et_password;

	private Button btn_next;

	private static final int COUNT_SECOND = 60;

	/**
	 * Seconds left in the current countdown; set back to COUNT_SECOND when a countdown ends or a
	 * new send is requested.
	 */
	private int mCount = COUNT_SECOND; // 默认60秒重发
	/**
	 * Created in onCreate and set to null once the screen is destroyed, which stops further
	 * countdown ticks from being posted.
	 */
	private Handler mHandler;
	private Runnable mCountTimeTask;

	/**
	 * Stays empty until the picture-code dialog supplies a value; cleared after every send reply,
	 * so each picture code goes with one request only.
	 */
	private String graphCode = ""; // 图形验证码

	private LinearLayout ll_prompt;

	private ImageView iv_visible;
	private FinanceInterface mFinanceInterface;

	/**
	 * Replaced by each new dialog; dismissed after a successful send, and while showing it
	 * receives 2005 error messages.
	 */
	private VerifyCodeDialog mDialog;

	private String mPhonenum = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler();
		setLayout();
		super.initTop();
		setTitle(getString(R.string.find_password));

		// Phone number used for the SMS request, the displayed number, the dialog and both reset
		// calls.
		mPhonenum = getIntent().getStringExtra("phonenum");
		initView();
		mFinanceInterface = new FinanceInterface(this);
	}

	/**
	 * Becomes true after the first successful send, so later resends first cancel the pending tick
	 * and restart the count from 60 instead of running two tick chains.
	 */
	private boolean flagsend = false;

	public void onReObtainMsgCode(){
		if(flagsend){
			mHandler.removeCallbacks(mCountTimeTask);
			mCount = COUNT_SECOND;
		}
		// Sends type "2", the same code type that FindCheckSmsCode uses later, together with any
		// pending picture code.
		mFinanceInterface.sendSmsCode(false, false, "2", mPhonenum, graphCode, new NetCallback<BaseMessage>(){
			@Override
			public void onResult(BaseMessage response) {
				L.e(response + "");
				L.e(response + "");
				flagsend = true;
				graphCode = "";
				if (mDialog != null) {
					mDialog.dismiss();
				}
				countSendMsgCodeSecond();
				Toast.makeText(FinanceForgetPwdOneActivity.this, "短信已经发出,请注意查收!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(Exception error) {
				super.onError(error);
				L.e(error + "");
				L.e(error + "");
				graphCode = "";
				String errorCode = ErrorMsg.getErrorCode(error.getMessage());
				String messsage = ErrorMsg.getErrorMessage(error.getMessage());
				// The server wants a picture code, so a fresh dialog is opened; its send button
				// calls this method again.
				if ("2003".equals(errorCode)) {
					showGrahCodeDialog();
				}

				else if ("2005".equals(errorCode)) {
					if (mDialog != null && mDialog.isShowing()) {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.setError(messsage);
						} else {
							ll_prompt.setVisibility(View.VISIBLE);
							tv_prompt.setText(messsage);
						}
					} else {
						showGrahCodeDialog();
					}
				}else {
					// Any other error shows its message in the prompt bar, but only when the
					// message is non-empty.
					if (!TextUtils.isEmpty(messsage)) {
						ll_prompt.setVisibility(View.VISIBLE);
						tv_prompt.setText(messsage);
					}
				}
			}
		});
	}

	/**
	 * The entered code is stored and the SMS request is sent again, so the reply handling in
	 * onReObtainMsgCode runs for the retry.
	 */
	private void showGrahCodeDialog() {
		mDialog = new VerifyCodeDialog(this);
		mDialog.setSendOnClickListener(new VerifyCodeDialog.SendOnClickListener() {

			@Override
			public void send(String verifyCode) {
				graphCode = verifyCode;
				onReObtainMsgCode();
			}
		});
		mDialog.setPhone(mPhonenum);
		mDialog.show();
	}

	/**
	 * The tick task is created once and reused across sends; it re-posts itself every second while
	 * counting.
	 */
	private void countSendMsgCodeSecond() {
		if (mCountTimeTask == null) {
			mCountTimeTask = new Runnable() {
				public void run() {
					String text = null;
					// Trace: with mCount 60 the label shows 60 seconds and is disabled, the next
					// tick is posted, and mCount drops to 59; after 60 ticks mCount is 0, so the
					// next tick re-enables the label and resets the count.
					if (mCount > 0 && !isFinishing()) {
						text = "<font  color=\"#999999\">" + mCount + "秒</font> <font color=\"#cccccc\">后重新发送</font> ";
						tv_resend.setText(Html.fromHtml(text));
						tv_resend.setEnabled(false);
						mHandler.postDelayed(this, 1 * 1000);
						mCount--;
					} else {
						if (mCount <= 0 && !isFinishing()) {
							mCount = COUNT_SECOND;
							tv_resend.setText("重新发送");
							tv_resend.setEnabled(true);
							mHandler.removeCallbacks(this);
						} else {
							// The screen is finishing, so ticking stops and the handler is
							// dropped.
							mHandler.removeCallbacks(this);
							mHandler = null;
						}
					}
				}
			};
		}
		// The first tick runs one second after a successful send, unless the screen is already destroyed.
		if (mHandler != null) {
			mHandler.postDelayed(mCountTimeTask, 1 * 1000);
		}
	}

	private void initView() {
		et_msgcode = (EditText) findViewById(R.id.et_msgcode);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_resend = (TextView) findViewById(R.id.tv_resend);
		btn_next = (Button) findViewById(R.id.btn_next);
		ll_prompt = (LinearLayout) findViewById(R.id.ll_prompt);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		tv_phonenumber = (TextView) findViewById(R.id.tv_phonenumber);
		iv_visible = (ImageView) findViewById(R.id.iv_visible);
		tv_resend.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		iv_visible.setOnClickListener(this);

		tv_phonenumber.setText(MathUtils.getTelPhone(mPhonenum, 1, true));
		et_password.addTextChangedListener(textWatcher);

		TextView tv_customer_phone = (TextView) findViewById(R.id.tv_customer_phone);
		String oldText = tv_customer_phone.getText().toString();
		tv_customer_phone.setText(oldText + "000-55550100");
	}

	private void setLayout() {
		setContentView(R.layout.login_forget_password_one);
	}

	/**
	 * Next is enabled only when the password field holds at least 6 characters; the SMS code field
	 * does not affect it.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().length() >= 6) {
				btn_next.setEnabled(true);
			} else {
				btn_next.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending tick and nulls the handler, so the check before postDelayed stops
		// any further ticks.
		if (mCountTimeTask != null && mHandler != null) {
			mHandler.removeCallbacks(mCountTimeTask);
			mHandler = null;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next:
			// Checks run in order: SMS code non-empty, trimmed password non-empty, then
			// MathUtils.getPassWord; the first failure shows its message in the prompt bar.
			String verifycode = et_msgcode.getText().toString();
			if (verifycode != null && !TextUtils.isEmpty(verifycode)) {
				if (et_password.getText().toString().trim() != null
						&& !TextUtils.isEmpty(et_password.getText().toString().trim())) {
					if (MathUtils.getPassWord(et_password.getText().toString().trim())) {
						// "2" matches the type used when sending; "1" and "0" are passed as
						// tokenFlag and certificateType.
						FindCheckSmsCode(mPhonenum, "2", verifycode, "1", "0");
					} else {
						ll_prompt.setVisibility(View.VISIBLE);
						tv_prompt.setText("密码强度不够(请输入数字和字母的组合)");
					}
				} else {
					ll_prompt.setVisibility(View.VISIBLE);
					tv_prompt.setText(ErrorMsg.getErrorMessage("请输入您的密码"));
				}
			} else {
				ll_prompt.setVisibility(View.VISIBLE);
				tv_prompt.setText(ErrorMsg.getErrorMessage(getString(R.string.reg_tip_input_verifycode)));
			}
			break;
		case R.id.iv_visible:// 密码是否可见
			onPasswordVisible(v);
			break;
		case R.id.tv_resend:
			onReObtainMsgCode();
			break;
		default:
			break;
		}
	}

	/**
	 * Second server step; on success it opens ResultInfoActivity with a title and message and
	 * closes this screen, and on failure it shows the error in the prompt bar.
	 */
	private void resetPwd(String phone, String verificationCode, String password) {
		mFinanceInterface.FindResetPassword(false, phone, verificationCode, password, new NetCallback<String>() {
			@Override
			public void onResult(String response) {
				L.e(response + "");
				L.e(response + "");
				Intent intent = new Intent(FinanceForgetPwdOneActivity.this, ResultInfoActivity.class);
				intent.putExtra("title", "重置登录密码");
				intent.putExtra("result_info", "恭喜，重置密码成功!");
				startActivity(intent);
				finish();
			}

			@Override
			public void onError(Exception error) {
				ll_prompt.setVisibility(View.VISIBLE);
				tv_prompt.setText(ErrorMsg.getErrorMessage(error.getMessage()));
				super.onError(error);
			}
		});
	}

	private void FindCheckSmsCode(String phone, String verificationCodeType, String verificationCode, String tokenFlag,
			String certificateType) {
		mFinanceInterface.CheckSmsCode(false, phone, verificationCodeType, verificationCode, tokenFlag, certificateType,
				new NetCallback<String>() {
					@Override
					public void onResult(String response) {
						// The reset uses the code returned by the check, not the typed one; if the
						// field is absent the JSONException is printed and newVerifyCode stays
						// null.
						String newVerifyCode = null;
						try {
							newVerifyCode = new JSONObject(response).getString("newVerifyCode");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						L.e(response + "");
						L.e(response + "");
						resetPwd(mPhonenum, newVerifyCode, et_password.getText().toString());
					}

					@Override
					public void onError(Exception error) {
						ll_prompt.setVisibility(View.VISIBLE);
						tv_prompt.setText(ErrorMsg.getErrorMessage(error.getMessage()));
						super.onError(error);
					}
				});
	}

	/**
	 * Any tag other than "invisible", including no tag at all, leads to the hidden branch, so the
	 * first tap hides the text unless the layout sets the tag.
	 */
	public void onPasswordVisible(View view) {
		if ("invisible".equals(view.getTag())) {
			et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			view.setTag("visible");
			iv_visible.setImageResource(R.drawable.icon_visiable);
		} else {
			et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			view.setTag("invisible");
			iv_visible.setImageResource(R.drawable.icon_invisiable);

		}
		// Changing the input type can move the cursor, so it is placed back at the end of the
		// text.
		int pos = et_password.getEditableText().length();// 光标移到末尾
		et_password.setSelection(pos != 0 ? pos : 0);
	}
}
