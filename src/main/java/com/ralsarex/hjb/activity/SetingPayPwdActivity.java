/*
 * Collects a six-digit payment password twice and submits it together with the SMS verification
 * code and phone number taken from the launching intent. One hidden EditText holds the typed text,
 * and its TextWatcher copies it into onepwd or twoPwd according to the current step. The watcher
 * also mirrors the text length into six grid boxes. The button moves from step 1 to step 2, then
 * compares both entries and sends a reset or a set request, chosen by the "typepwd" extra. On HTTP
 * 200 either request broadcasts a settings action, shows a toast and finishes.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.widget.CustomToast;
import com.ralsarex.hjb.widget.HjbPwdErrorDialog;
import com.ralsarex.hjb.widget.HjbPwdSucceedDialog;
import com.ralsarex.jrhj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改支付密码
 */
public class SetingPayPwdActivity extends VehicleActivity implements
		View.OnClickListener {
	private Button btn_rest_step;
	private EditText et_rest;

	private TextView tv_msg;

	private final int STEP_1 = 1;
	private final int STEP_2 = 2;
	/**
	 * Current step of the two-step flow; onCreate starts it at STEP_1, and the watcher reads it to
	 * decide which password field receives the text.
	 */
	private int step;
	private String onepwd;
	private String twoPwd;
	private LinearLayout ll_inputpwd = null;
	private HjbPwdSucceedDialog succeedDialog;
	private HjbPwdErrorDialog erroDialog;
	private String str_smscode = null;

	private String typepwd = null;
	private String phone = null;
	RelativeLayout btn_title_btn_back_layout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hjb_activity_resetpwd);
		typepwd = getIntent().getStringExtra("typepwd");
		str_smscode = getIntent().getStringExtra("str_smscode");
		// 短信验证码
		try {
			// The "str_smscode" extra is read as a JSON object and replaced by its
			// verificationCode; if parsing throws JSONException, the raw extra string is kept as
			// the code.
			JSONObject obj = new JSONObject(str_smscode);
			str_smscode = obj.getString("verificationCode");
		} catch (JSONException e) {

		}

		phone = getIntent().getStringExtra("phone");
		super.initTop();
		// Only "resetpwd" and "setpwd" set a title here; the same extra later picks the prompt
		// text and the request sent.
		if ("resetpwd".equals(typepwd)) {
			super.setTitle(getString(R.string.getpwd_toast));
		} else if ("setpwd".equals(typepwd)) {
			super.setTitle(getString(R.string.title_paysetting));
		}
		btn_title_btn_back_layout = (RelativeLayout) findViewById(R.id.btn_title_btn_back_layout);
		ll_inputpwd = (LinearLayout) findViewById(R.id.ll_inputpwd);
		et_rest = (EditText) findViewById(R.id.et_rest);
		btn_rest_step = (Button) findViewById(R.id.rest_step);
		tv_msg = (TextView) findViewById(R.id.reset_msg);

		ll_inputpwd.setOnClickListener(this);
		btn_title_btn_back_layout.setOnClickListener(this);
		btn_rest_step.setOnClickListener(this);

		et_rest.addTextChangedListener(textWatcher);

		step = STEP_1;
		nextStep();

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.btn_title_btn_back_layout:
			finish();
			break;
		case R.id.rest_step:
			// An empty or whitespace-only entry shows a toast and leaves the step unchanged.
			if (et_rest.getText() == null
					|| "".equals(et_rest.getText().toString().trim())) {
				Toast.makeText(SetingPayPwdActivity.this, "您输入的密码不能为空!",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// nextStep runs before cleanPwd so that the watcher fired by cleanPwd already sees
			// STEP_2 and clears twoPwd, leaving the first entry in onepwd intact.
			if (step == STEP_1) {
				step = STEP_2;
				nextStep();
				cleanPwd();
			} else {
				if (onepwd.equals(twoPwd)) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("payPassword", onepwd);
					map.put("verifyCode", str_smscode);
					map.put("phone", phone);
					// A typepwd other than the two known values sends nothing.
					if ("resetpwd".equals(typepwd)) {
						ReSetpasswrod(map);
					} else if ("setpwd".equals(typepwd)) {
						submitpasswrod(map);
					}

				} else {
					Toast.makeText(SetingPayPwdActivity.this, "您两次输入的密码不一致!",
							Toast.LENGTH_SHORT).show();
				}

			}
			break;
		default:
			break;
		}
	}

	// 设置支付密码
	private void submitpasswrod(HashMap<String, String> map) {

		// The request parameters are not added here; they travel in the map passed as the last
		// argument of the call.
		RequestInputer<String> inputer = new RequestInputer<String>(this) {
			@Override
			public void setReqPar(Map<String, String> params) {
			}
		};

		HjbDateInterface.getIntance().setHpayPassword(inputer,
				new OnResponseAdapter<String>() {
					@Override
					public void onResponseFinished(Request<String> req,
							Response<String> resp) {

						// Any code other than 200 does nothing here, so the screen stays open with
						// both entries kept.
						if (200 == resp.getResponseCode()) {
							Intent setintent = new Intent();
							setintent.setAction("cm.huijia.setting");
							sendBroadcast(setintent);
							CustomToast.makeText(SetingPayPwdActivity.this,
									"设置成功!", R.drawable.hjb_submitsucess,
									Toast.LENGTH_SHORT).show();
							finish();
						}

					}
				}, map);
	}

	// 密码重置
	private void ReSetpasswrod(HashMap<String, String> map) {

		RequestInputer<String> inputer = new RequestInputer<String>(this) {
			@Override
			public void setReqPar(Map<String, String> params) {
			}
		};
		HjbDateInterface.getIntance().reSetHpayPassword(inputer,
				new OnResponseAdapter<String>() {
					@Override
					public void onResponseFinished(Request<String> req,
							Response<String> resp) {

						if (200 == resp.getResponseCode()) {
							Intent setintent = new Intent();
							setintent.setAction("cm.huijia.setting");
							sendBroadcast(setintent);
							CustomToast.makeText(SetingPayPwdActivity.this,
									"重置成功!", R.drawable.hjb_submitsucess,
									Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				}, map);

	}

	// 密码键盘网格输入框
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only the even child indices 0, 2, 4, 6, 8 and 10 are the six boxes, skipping the
			// children between them; for example i = 3 reads child 6. Each typed character fills a
			// box with "1", so the grid shows how many digits were typed, not which ones.
			LinearLayout line = (LinearLayout) findViewById(R.id.ll_inputpwd);
			int len = s.toString().length();
			if (step == STEP_1) {
				onepwd = s.toString();
			} else if (step == STEP_2) {
				twoPwd = s.toString();
			}
			for (int i = 0; i < 6; i++) {
				EditText edit = (EditText) line.getChildAt(i > 0 ? i * 2 : 0);
				if (i < len)
					edit.setText("1");
				else
					edit.setText("");
				// The button is enabled only at exactly six characters; this is re-evaluated on
				// each loop pass with the same result.
				if (len == 6) {
					btn_rest_step.setEnabled(true);
				} else {
					btn_rest_step.setEnabled(false);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private void nextStep() {
		if (step == STEP_1) {
			resetPwdStep(STEP_1);
		} else if (step == STEP_2) {
			resetPwdStep(STEP_2);
		}
	}

	/**
	 * The parameter shadows the field step. In step 1 an unknown typepwd leaves msg null, so the
	 * prompt text is cleared.
	 */
	private void resetPwdStep(int step) {
		String msg = null;
		switch (step) {
		case STEP_1:

			if ("resetpwd".equals(typepwd)) {
				msg = "请设置新的支付密码，用于支付验证";
			} else if ("setpwd".equals(typepwd)) {
				msg = "请设置支付密码，用于支付验证";
			}
			break;
		case STEP_2:
			msg = "请确认支付密码，用于支付验证";
			break;
		}
		tv_msg.setText(msg);
	}

	// 清空密码键盘网格输入框内容
	private void cleanPwd() {
		// Setting the text to empty fires the watcher, which empties the stored password for the
		// current step and disables the button before the loop clears the boxes again.
		et_rest.setText("");
		for (int i = 0; i < 6; i++) {
			EditText edit = (EditText) ll_inputpwd
					.getChildAt(i > 0 ? i * 2 : 0);
			edit.setText("");
			btn_rest_step.setEnabled(false);

		}
	}
}
