/*
 * Collects a real name and ID-card number, plus a phone number and SMS code when the intent's
 * "data" extra is "0", and submits them to the openHjb endpoint. One shared TextWatcher keeps the
 * apply button's enabled state in step with the fields. onClick then validates the fields in order
 * and either checks the SMS code first or calls openHjb directly. Sending a code goes through
 * getVerifyCode, which can hand off to a graph-code dialog whose send callback calls getVerifyCode
 * again. A successful send starts a countdown on the code button, and the openHjb outcome is
 * passed to HjbEstablishResultActivity as extras.
 */
package com.ralsarex.hjb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.OnQueryListener;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.ui.NewVerifyCodeDialog;
import com.ralsarex.framework.util.CommonUtils;
import com.ralsarex.framework.util.Density;
import com.ralsarex.framework.util.IdCardValidator;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.net.HjbHttpDataSource;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.pub.webview.SynCookieWebActivity;
import com.ralsarex.jrhj.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HjbInputInfoActivity extends VehicleActivity implements View.OnClickListener {
	private TextView btn_apply, btn_code;

	private LinearLayout ll_prompt;
	private TextView tv_prompt;
	private EditText et_realname;
	private EditText et_card;
	private EditText et_phone;
	private EditText et_code;
	/**
	 * Last values read from the four inputs. They are refreshed on every edit and again on apply,
	 * and getVerifyCode and openHjb read them, so the phone sent is whatever the field held at the
	 * latest edit.
	 */
	private String realname;
	private String card;
	private String phone;
	private String code;
	private NewVerifyCodeDialog mGraphCodeDialog;
	private HjbHttpDataSource mDataSource;

	/**
	 * Set once in onCreate. It decides which fields the watcher requires and whether apply goes
	 * through SMS-code verification.
	 */
	private boolean isShowMoible;

	/**
	 * Posts the countdown runnable that rewrites btn_code once a second.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_activity_inputinfo);
		mDataSource = new HjbHttpDataSource(this);
		super.initTop();
		this.setTitle(getResources().getString(R.string.hjb_inputinfo_title));

		TextView btn_protcal = (TextView) findViewById(R.id.btn_protcal);
		btn_protcal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_protcal.getPaint().setAntiAlias(true);
		btn_protcal.setOnClickListener(this);

		ll_prompt = (LinearLayout) findViewById(R.id.ll_prompt);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);

		btn_apply = (TextView) findViewById(R.id.btn_apply);
		btn_apply.setOnClickListener(this);

		btn_code = (TextView) findViewById(R.id.btn_code);
		btn_code.setOnClickListener(this);

		et_realname = (EditText) findViewById(R.id.et_realname);
		et_card = (EditText) findViewById(R.id.et_card);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);

		TextWatcher textWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
				realname = et_realname.getEditableText().toString();
				card = et_card.getEditableText().toString();
				phone = et_phone.getEditableText().toString();
				code = et_code.getEditableText().toString();

				// With the phone row hidden, name and card must both be non-empty. With it shown,
				// only phone and code are checked here, and name and card are left to onClick.
				// Example: phone row shown, phone "138..." and code "1234" typed but name empty
				// gives an enabled button.
				if (!TextUtils.isEmpty(realname) && !TextUtils.isEmpty(card) && !isShowMoible
						|| isShowMoible && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
					btn_apply.setEnabled(true);
				} else {
					btn_apply.setEnabled(false);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		};

		// The watcher reads this flag on every edit, so it is set before the listeners are
		// attached below.
		isShowMoible = "0".equals(getIntent().getStringExtra("data"));
		if (isShowMoible) {
			findViewById(R.id.ll_phone).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_phone).setVisibility(View.GONE);
		}

		et_realname.addTextChangedListener(textWatcher);
		et_card.addTextChangedListener(textWatcher);
		et_phone.addTextChangedListener(textWatcher);
		et_code.addTextChangedListener(textWatcher);

		String graphCodeUrl = "https://api.example/halo/protected/getGraphCode";
		mGraphCodeDialog = new NewVerifyCodeDialog(this, graphCodeUrl);
		// Once the user enters the graph code, the request is repeated with that code attached.
		mGraphCodeDialog.setSendOnClickListener(new NewVerifyCodeDialog.SendOnClickListener() {
			@Override
			public void send(String graph_code) {
				getVerifyCode(graph_code);
			}
		});
	}

	/**
	 * Requests an SMS code for the stored phone with the graph code, which is empty on the first
	 * try from btn_code. On response code 200 the countdown starts and the dialog closes. Failure
	 * code 2003 opens the graph-code dialog with the phone masked by StringUtils.getHideMidStr.
	 * Any other failure message is shown inside the dialog.
	 */
	private void getVerifyCode(String graph_code) {
		mDataSource.sendVerifyCode(phone, "0", graph_code, new OnQueryListener<String>() {
			@Override
			public void onSuccess(Response<String> response, String t) {

				if (response.getResponseCode() == 200) {
					startCount();
					mGraphCodeDialog.dismiss();
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				if (code == 2003) {
					mGraphCodeDialog.show();
					mGraphCodeDialog.setPhone(StringUtils.getHideMidStr(phone));
				} else {
					mGraphCodeDialog.setError(msg);
				}
			}

		});
	}

	/**
	 * Disables the code button, then runs a self-reposting runnable. Trace: the first run shows
	 * "60" and leaves count at 59, and each later run follows 1000 ms after the previous one. The
	 * run that writes "1" drops count to 0, so in that same run the label becomes "重新获取" and the
	 * button is re-enabled.
	 */
	private void startCount() {
		btn_code.setEnabled(false);
		btn_code.setClickable(false);
		mHandler.post(new Runnable() {

			int count = 60;

			@Override
			public void run() {
				btn_code.setText("" + count--);

				if (count == 0) {
					btn_code.setText("重新获取");
					btn_code.setClickable(true);
					btn_code.setEnabled(true);
					// Nothing is reposted on this path, so the countdown stops here.
					mHandler.removeCallbacks(this);
				} else {
					mHandler.postDelayed(this, 1000);
				}
			}
		});
	}

	private void openHjb() {
		Request<String> req = new Request<String>();

		try {
			// Replaces the stored name with its UTF-8 URL-encoded form for the query string, and
			// the card number is appended as typed. If encoding throws, the raw name stays.
			realname = URLEncoder.encode(realname, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		req.setUrl("https://api.example/halo/protected/openHjb?name=" + realname + "&idCard=" + card);
		req.setRequestMethod(1);
		req.setRequestContenType(2);
		req.setDebug();

		Action action = new Action(this);
		// Errors are not shown here. Both outcomes open the result screen, which receives the
		// failure message as "fail_reason".
		action.setShowErrorDialog(false);
		action.execute(req, new OnQueryListener<String>() {
			@Override
			public void onSuccess(Response<String> response, String t) {
				Intent intent = new Intent(HjbInputInfoActivity.this, HjbEstablishResultActivity.class);
				intent.putExtra("open_result", true);
				startActivity(intent);
				// Only success closes this screen. After a failure it stays below the result
				// screen.
				finish();
			}

			@Override
			public void onFailure(int code, String msg) {
				Intent intent = new Intent(HjbInputInfoActivity.this, HjbEstablishResultActivity.class);
				intent.putExtra("open_result", false);
				intent.putExtra("from", "HjbInputInfoActivity");
				intent.putExtra("fail_reason", msg);
				startActivity(intent);
			}
		});
	}

	/**
	 * Shows a full-width agreement picker with a cancel row. Option one is hidden, so only option
	 * two, which opens its agreement page in SynCookieWebActivity, can be tapped.
	 */
	private void showProtocal() {
		View v = LayoutInflater.from(this).inflate(R.layout.my_pick_img_dialog, null);
		TextView tv_option1 = (TextView) v.findViewById(R.id.tv_option_one);
		tv_option1.setText(R.string.hjb_protcal_user);
		tv_option1.setVisibility(View.GONE);

		TextView tv_option2 = (TextView) v.findViewById(R.id.tv_option_two);
		tv_option2.setText(R.string.xqb_protcal);

		TextView tv_dialog_cancel = (TextView) v.findViewById(R.id.tv_dialog_cancel);

		final Dialog call_dialog = new Dialog(this, R.style.call_dialog);
		call_dialog.setCanceledOnTouchOutside(true);
		call_dialog.setContentView(v);
		call_dialog.show();
		WindowManager.LayoutParams lp = call_dialog.getWindow().getAttributes();
		// Widens the dialog window to the screen width after show, using its current layout
		// attributes.
		lp.width = Density.getSceenWidth(this);
		call_dialog.getWindow().setAttributes(lp);

		tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				call_dialog.dismiss();
			}
		});
		tv_option1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				call_dialog.dismiss();
				Intent intent = new Intent(HjbInputInfoActivity.this, SynCookieWebActivity.class);
				intent.putExtra("title", getString(R.string.hjb_protcal_user));
				intent.putExtra("url", "https://wealth.example/frm/loft-static/protocol/product_agreement.html");
				launch(intent);
			}
		});
		tv_option2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				call_dialog.dismiss();
				Intent intent = new Intent(HjbInputInfoActivity.this, SynCookieWebActivity.class);
				intent.putExtra("title", getString(R.string.xqb_protcal));
				intent.putExtra("url", "https://static.example/agreements/protocols.html");
				launch(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_apply:

			realname = et_realname.getEditableText().toString();
			card = et_card.getEditableText().toString();
			phone = et_phone.getEditableText().toString();
			code = et_code.getEditableText().toString();

			// Checks run in order: name, ID card, then phone and code only when the phone row is
			// shown. The first failure shows its prompt and disables apply until the next edit
			// re-runs the watcher.
			if (TextUtils.isEmpty(realname)) {
				ll_prompt.setVisibility(View.VISIBLE);
				tv_prompt.setText(getString(R.string.hbj_tip_empty_name));
				btn_apply.setEnabled(false);
			} else if (!IdCardValidator.isIdcard(card)) {
				ll_prompt.setVisibility(View.VISIBLE);
				tv_prompt.setText(getString(R.string.hbj_tip_invalid_idcardnum));
				btn_apply.setEnabled(false);
			} else if (isShowMoible) {
				if (!CommonUtils.isPhoneHomeNum(phone)) {
					ll_prompt.setVisibility(View.VISIBLE);
					tv_prompt.setText(getString(R.string.hbj_tip_invalid_phone));
					btn_apply.setEnabled(false);
				} else if (TextUtils.isEmpty(code)) {
					ll_prompt.setVisibility(View.VISIBLE);
					tv_prompt.setText(getString(R.string.hbj_tip_empty_code));
					btn_apply.setEnabled(false);
				} else {
					// 验证验证码
					mDataSource.checkVerifyCode(phone, "0", code, new OnQueryListener<String>() {
						@Override
						public void onFailure(int code, String msg) {
							super.onFailure(code, msg);
							PubUtils.popTipOrWarn(HjbInputInfoActivity.this, "请输入正确验证码");
						}

						@Override
						public void onSuccess(Response<String> response, String t) {
							openHjb();
						}
					});

				}
			} else {
				openHjb();
			}
			break;
		case R.id.btn_code:
			// The first request carries no graph code, and the server's 2003 failure is what
			// brings up the graph-code dialog.
			getVerifyCode("");
			break;
		case R.id.btn_protcal:
			showProtocal();
			break;

		default:
			break;
		}
	}

}
