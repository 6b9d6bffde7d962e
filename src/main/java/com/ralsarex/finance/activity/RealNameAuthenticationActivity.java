/*
 * Collects a user's name, ID card number, bank card number and phone, optionally checks an SMS
 * code, and submits the card details for verification before moving on to a phone confirmation
 * screen. onCreate resolves the phone number from the intent or stored preferences, asks the
 * server whether the phone row must be shown, and prepares a graphic captcha dialog. Requesting an
 * SMS code sets isRequiredMobileVerify, which makes toRealNameAuth check the entered code with the
 * server before toOpenHjb runs; without a request that check is skipped. A verification response
 * with code 200 hands the collected values and mCallMessageEventCode on to
 * BindCardVerifyPhoneNumActivity.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.finance.widget.WebProtocolDialog;
import com.ralsarex.framework.net.fgview.OnQueryListener;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.ui.NewVerifyCodeDialog;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.framework.util.ViewUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.activity.BindCardVerifyPhoneNumActivity;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.bean.HjbUserBean;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.bean.VerifyBankCardDto;
import com.ralsarex.hjb.net.HjbHttpDataSource;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RealNameAuthenticationActivity extends VehicleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realnameauthentication);
		ViewUtils.EditTextinputHanlde(et_idcardnum, 2, 4, btn_next, "idcarid");

		mFinanceInterface = new FinanceInterface(this);
		mDataSource = new HjbHttpDataSource(this);
		// The phone number comes from the "phonenum" extra; when that is null or empty the saved
		// userName is used, and that value is what SMS requests and the masked captcha prompt use.
		mPhonenum = this.getIntent().getStringExtra("phonenum");
		// -1 is the fallback when the caller passed no event code; the value is forwarded
		// unchanged to the next screen and to posted MessageEvents.
		mCallMessageEventCode = this.getIntent().getIntExtra(MessageEvent.CODE, -1);
		if (TextUtils.isEmpty(mPhonenum)) {
			mPhonenum = SecureSharedPreferences.getString("userName");
		}
		tv_phonenumber.setText(mPhonenum);
		// The phone row starts hidden, and only checkHjbUserStatus can reveal it once the server
		// answers.
		ll_phone.setVisibility(View.GONE);

		checkHjbUserStatus();

		// 获取图形验证码
		String graphCodeUrl = "https://gateway.example/halo/protected/getGraphCode";
		// The captcha dialog is created once and reused: it is shown only when an SMS request
		// fails with error 2003, and its send button reissues the request with the entered
		// captcha.
		mGraphCodeDialog = new NewVerifyCodeDialog(this, graphCodeUrl);
		mGraphCodeDialog.setSendOnClickListener(new NewVerifyCodeDialog.SendOnClickListener() {
			@Override
			public void send(String graph_code) {
				getVerifyCode(graph_code);
			}
		});
	}

	private void checkHjbUserStatus() {
		mFinanceInterface.obtainHjbUserInfo(new NetCallback<HjbUserBean>() {
			@Override
			public void onResult(HjbUserBean response) {
				// A mobile tag of "0" shows the phone row prefilled with mPhonenum; any other
				// value keeps it hidden.
				if ("0".equals(response.getMobileTag())) {
					findViewById(R.id.ll_phone).setVisibility(View.VISIBLE);
					et_phone.setText(mPhonenum);
				} else {
					findViewById(R.id.ll_phone).setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	@OnClick({R.id.btn_next, R.id.btn_code, R.id.tv_protocol})
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_next: {
				String realName = et_realname.getText().toString().trim();
				// Names shorter than two characters after trimming are refused: " A " trims to
				// "A", length 1, so the toast shows instead of continuing.
				if (TextUtils.isEmpty(realName) || realName.length() < 2) {
					Toast.makeText(RealNameAuthenticationActivity.this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
					return;
				}

				toRealNameAuth();
				break;
			}
			case R.id.btn_code: {
				// The button sends an empty captcha; if the server then requires one, onFailure
				// opens the captcha dialog.
				getVerifyCode("");
				break;
			}
			case R.id.tv_protocol: {
				toProtocol();
				break;
			}
		}
	}

	private void toProtocol() {
		WebProtocolDialog.ProtocolInfo agreementInfo = new WebProtocolDialog.ProtocolInfo("鑫钱宝业务服务协议", "https://portal.example/agreements/protocols.html");
		WebProtocolDialog.ProtocolInfo bankAgreementInfo = new WebProtocolDialog.ProtocolInfo("南京银行电子账户服务协议", "https://portal.example/agreements/protocols_njBank.html");
		WebProtocolDialog dialog = new WebProtocolDialog(this);
		dialog.addProtocol(agreementInfo);
		dialog.addProtocol(bankAgreementInfo);
		dialog.show();
	}

	private void getVerifyCode(String graph_code) {
		// The flag is set before the request and is not cleared anywhere, so even a failed request
		// makes the later submit demand an SMS code.
		isRequiredMobileVerify = true;
		mDataSource.sendVerifyCode(mPhonenum, "0", graph_code, new OnQueryListener<String>() {
			@Override
			public void onSuccess(Response<String> response, String t) {
				if (response.getResponseCode() == 200) {
					// Only a 200 response starts the countdown and closes the captcha dialog;
					// other success codes leave both untouched.
					startCount();
					mGraphCodeDialog.dismiss();
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				// Error 2003 opens the captcha dialog with the phone partly hidden; every other
				// error is only written into the dialog through setError, whether or not it is
				// showing.
				if (errorCode == 2003) {
					mGraphCodeDialog.show();
					mGraphCodeDialog.setPhone(StringUtils.getHideMidStr(mPhonenum));
				} else {
					mGraphCodeDialog.setError(errorMessage);
				}
			}
		});
	}

	private void startCount() {
		// The code button is disabled for the countdown so another request cannot start while it
		// runs.
		btn_code.setEnabled(false);
		btn_code.setClickable(false);

		mHandler.post(new Runnable() {
			// count lives inside the Runnable, so each startCount call has its own countdown, and
			// the same Runnable reposts itself every second.
			int count = 60;

			@Override
			public void run() {
				// Post-decrement shows the old value: the first run shows 60 and leaves 59, and
				// the run that shows 1 leaves 0, so the retry label replaces it at once and the
				// visible numbers run 60 down to 2.
				btn_code.setText(count-- + "");

				if (count == 0) {
					btn_code.setText("重新获取");
					btn_code.setClickable(true);
					btn_code.setEnabled(true);
					// removeCallbacks drops any pending copy of this Runnable, and since this
					// branch does not repost it, the loop ends here.
					mHandler.removeCallbacks(this);
				} else {
					mHandler.postDelayed(this, 1000);
				}
			}
		});
	}

	private void toRealNameAuth() {
		// The agreement checkbox must be ticked before anything is sent.
		if (!cb_receive.isChecked()) {
			PubUtils.popTipOrWarn(this, R.string.tip_unreceive_protocol);
			return;
		}

		if (isRequiredMobileVerify) {
			// The code is not trimmed, so a value made only of spaces passes the empty check and
			// goes to the server.
			final String code = et_code.getEditableText().toString();
			if (TextUtils.isEmpty(code)) {
				PubUtils.popTipOrWarn(this, "短信验证码为空");
			} else {
				mDataSource.checkVerifyCode(mPhonenum, "0", code, new OnQueryListener<String>() {
					@Override
					public void onSuccess(Response<String> response, String t) {
						toOpenHjb();
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						// Failure falls through to the listener's default handling, and the flow
						// stops without calling toOpenHjb.
						super.onFailure(errorCode, errorMessage);

					}
				});
			}
		} else {
			toOpenHjb();
		}
	}

	private void toOpenHjb() {
		String realName = et_realname.getText().toString().trim();
		// All spaces are stripped from the ID number, so input such as "1234 5678" is sent as
		// "12345678".
		String idCardNum = et_idcardnum.getText().toString().replaceAll(" ", "");
		String bankCardNo = et_bankcardno.getText().toString().trim();
		String personPhone = et_person_phone.getText().toString().trim();
		String personName = "";
		try {
			// UTF-8 is a charset every Java platform must support, so the catch branch is not
			// expected to run; if it did, an empty name would be sent.
			personName = URLEncoder.encode(realName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		verifyBankCardInfo(bankCardNo, personName, idCardNum, personPhone);
	}

	/**
	 * On success the fresh account is cached and user status set to "0"; on error the cached
	 * account, if any, is marked authenticated instead. Both paths then post a MessageEvent with
	 * the caller's code and close this screen.
	 */
	private void checkAccount() {
		mFinanceInterface.financeAccount(true, new NetCallback<FinanceAccountDto>() {
			@Override
			public void onResult(FinanceAccountDto response) {
				VehicleApp.getInstance().setFinanceAccount(response);
				VehicleApp.getInstance().setUserStatus("0");
				EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
				finish();
			}

			@Override
			public void onError(Exception error) {
				FinanceAccountDto financeAccount = VehicleApp.getInstance().getFinanceAccount();
				if (financeAccount != null) {
					financeAccount.setIsAuth("true");
				}
				VehicleApp.getInstance().setFinanceAccount(financeAccount);
				VehicleApp.getInstance().setUserStatus("0");
				EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
				finish();
			}
		});
	}

	/**
	 * Reports client id, app version and app name to the server, and goes on to checkAccount only
	 * when that call returns a result.
	 */
	private void loginAfter() {
		String clientId = PubUtils.getClientId(this);
		String versionNo = PubUtils.getAppVersionName(this);
		String appName = getString(R.string.appName);

		mFinanceInterface.loginAfter(versionNo, clientId, appName, new NetCallback<String>() {
			@Override
			public void onResult(String response) {
				checkAccount();
			}
		});
	}

	private void verifyBankCardInfo(String bankCardNo, String personName, String personIdCard, String userPhone) {
		mDataSource.verifyBankCard(bankCardNo, personName, personIdCard, userPhone, new OnQueryListener<VerifyBankCardDto>() {
			@Override
			public void onSuccess(Response<VerifyBankCardDto> response, VerifyBankCardDto t) {
				// Only code 200 opens the next screen; personName here is the URL-encoded form
				// from toOpenHjb, and an empty HjbBankBean is passed as the card info.
				if (response.getResponseCode() == 200) {
					String result = t.getResult();
					Intent inttent = new Intent(RealNameAuthenticationActivity.this, BindCardVerifyPhoneNumActivity.class);
					inttent.putExtra("bank_card_info", new HjbBankBean());
					inttent.putExtra("phone", userPhone);
					inttent.putExtra("result", result);
					inttent.putExtra("TYPE", 2);
					inttent.putExtra("fromPage", "RealNameAuthenticationActivity");
					inttent.putExtra("personName", personName);
					inttent.putExtra("idCardNum", personIdCard);
					inttent.putExtra("bankCardNo", bankCardNo);
					inttent.putExtra(MessageEvent.CODE, mCallMessageEventCode);
					launch(inttent);
				}
			}
		});
	}

	private FinanceInterface mFinanceInterface;
	private HjbHttpDataSource mDataSource;
	private String mPhonenum;
	private int mCallMessageEventCode;

	@Bind(R.id.et_realname)
	EditText et_realname;

	@Bind(R.id.et_idcardnum)
	EditText et_idcardnum;

	@Bind(R.id.btn_next)
	Button btn_next;

	@Bind(R.id.cb_receive)
	CheckBox cb_receive;

	@Bind(R.id.tv_protocol)
	TextView tv_protocol;

	@Bind(R.id.ll_phone)
	LinearLayout ll_phone;

	@Bind(R.id.et_phone)
	EditText et_phone;

	@Bind(R.id.et_code)
	EditText et_code;

	@Bind(R.id.btn_code)
	TextView btn_code;

	@Bind(R.id.tv_phonenumber)
	TextView tv_phonenumber;

	@Bind(R.id.et_bankcardno)
	EditText et_bankcardno;

	@Bind(R.id.et_person_phone)
	EditText et_person_phone;

	/**
	 * Handler() binds to the looper of the thread that constructs the activity, the main thread,
	 * so the countdown updates the button on that thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Becomes true once an SMS code has been requested and switches toRealNameAuth to the server
	 * code check.
	 */
	private boolean isRequiredMobileVerify = false;
	private NewVerifyCodeDialog mGraphCodeDialog;
}
