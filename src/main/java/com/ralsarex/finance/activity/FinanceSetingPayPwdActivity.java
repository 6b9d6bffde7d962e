/*
 * Collects a six-digit payment password twice and submits it to set or reset the trading password.
 * A single EditText takes the input. A TextWatcher mirrors its length into six boxes and stores
 * the text as the first or second entry, depending on step. The next button moves from step 1 to
 * step 2 and clears the input. In step 2 it compares both entries and, if they match, sends
 * newPass, token and setPassType through FinanceInterface.SetTradingPass. The typepwd extra picks
 * the title, the prompt and which submit method runs.
 */
package com.ralsarex.finance.activity;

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

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.PassMangerDtoBean;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.widget.CustomToast;
import com.ralsarex.hjb.widget.HjbPwdErrorDialog;
import com.ralsarex.hjb.widget.HjbPwdSucceedDialog;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 设置，找回支付密码
 */
public class FinanceSetingPayPwdActivity extends VehicleActivity implements
		View.OnClickListener {
	private final int STEP_1 = 1;//第一次输入密码
	private final int STEP_2 = 2;//确认密码

	private HjbPwdErrorDialog erroDialog;
	/**
	 * Current entry stage, STEP_1 or STEP_2; the TextWatcher uses it to decide whether typed text
	 * goes to onepwd or twoPwd.
	 */
	private int step;
	private EditText et_rest;
	private LinearLayout ll_inputpwd = null;//输入密码的div
	private Button btn_rest_step;// 下一步按钮
	private TextView tv_msg;
	private String onepwd;
	private String twoPwd;
	private HjbPwdSucceedDialog succeedDialog;
	private FinanceInterface mFinanceInterface;
	private String typepwd = null;//区分是找回还是设置密码
	/**
	 * Token handed over by the identity-check screen; it is sent unchanged with the new password.
	 */
	private String token = null;//找回/设置 密码  时要用到


	RelativeLayout btn_title_btn_back_layout = null;

   	String setPassType = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_activity_resetpwd);
		mFinanceInterface = new FinanceInterface(this);
		typepwd = getIntent().getStringExtra("typepwd");
		token = getIntent().getStringExtra("token");
		super.initTop();
		if ("resetpwd".equals(typepwd)) {
			super.setTitle("找回支付密码");
		} else 	if ("setpwd".equals(typepwd)){
			super.setTitle("设置支付密码");
		}


		//初始化控件
		btn_title_btn_back_layout = (RelativeLayout) findViewById(R.id.btn_title_btn_back_layout);
		ll_inputpwd = (LinearLayout) findViewById(R.id.ll_inputpwd);
		et_rest = (EditText) findViewById(R.id.et_rest);
		btn_rest_step = (Button) findViewById(R.id.rest_step);
		tv_msg = (TextView) findViewById(R.id.reset_msg);

		//给控件设置点击事件
		ll_inputpwd.setOnClickListener(this);
		btn_title_btn_back_layout.setOnClickListener(this);
		btn_rest_step.setOnClickListener(this);
		et_rest.addTextChangedListener(textWatcher);

		// This must follow the findViewById calls, because nextStep writes the step 1 prompt into
		// tv_msg.
		step = STEP_1;
		nextStep();//初始化输入密码提示

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_btn_back_layout:
			finish();
			break;
		case R.id.rest_step:
			//如果输入的密码为空，则进行提示
			if (et_rest.getText() == null || "".equals(et_rest.getText().toString().trim())) {
				Toast.makeText(this, "您输入的密码不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				//如果输入一次密码没问题
				if (step == 1) {
					// step is switched before cleanPwd because clearing the field fires the
					// TextWatcher. The empty text then lands in twoPwd and onepwd keeps the first
					// entry; in the reverse order onepwd would be wiped.
					step = STEP_2;
					nextStep();// 输入下一步密码
					cleanPwd();
				} else {
					//判断两次输入的密码是否一致
					if (onepwd.equals(twoPwd)) {

						HashMap<String,String> map = new HashMap<String,String>();
						map.put("newPass", twoPwd);
						map.put("token",token);
						// "resetpwd" sends setPassType "2" and "setpwd" sends "0"; any other
						// typepwd submits nothing.
						if ("resetpwd".equals(typepwd)) { //调重置(找回）接口
							map.put("setPassType", "2");
							ReSetpasswrod(map);
						} else if ("setpwd".equals(typepwd)) {//调设置接口
							map.put("setPassType", "0");
							submitpasswrod(map);
						}


					} else {
						Toast.makeText(this, "您两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
					}


				}
			}

			break;
		default:
			break;
		}
	}


	/*
	 * 设置支付密码
	 *
	 */
	private void submitpasswrod(HashMap<String, String> obj) {
		String onepwd = obj.get("newPass");
		String token = obj.get("token");
		String setPassType = obj.get("setPassType");
		mFinanceInterface.SetTradingPass(true, onepwd, token,setPassType, new NetCallback<PassMangerDtoBean>() {
			@Override
			public void onResult(final PassMangerDtoBean response) {

				String operateStatus=response.getOperateStatus();//返回的结果
				String token = response.getToken();
				// Both submit methods handle the result the same way: a null or empty status does
				// nothing, "1" reports success, and other statuses show errMsg when it is present.
				if(operateStatus!=null && !operateStatus.isEmpty()){

					if(operateStatus.equals("1")){
						CustomToast.makeText(FinanceSetingPayPwdActivity.this, "设置成功!", R.drawable.hjb_submitsucess,
								Toast.LENGTH_SHORT).show();// 信息提交成功
						// Only the set path posts 9512, which the identity-check screen turns into
						// 9513 before closing itself; the reset path below just finishes.
						EventBus.getDefault().post(new MessageEvent(9512, ""));
						finish();
					} else {
						if(response.getErrMsg() != null){
							Toast.makeText(FinanceSetingPayPwdActivity.this, response.getErrMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}


			}

		});
	}

	/*
	 * 重置支付密码
	 *
	 */
	private void ReSetpasswrod(HashMap<String, String> obj) {
		String onepwd = obj.get("newPass");
		String token = obj.get("token");
		String setPassType = obj.get("setPassType");
		mFinanceInterface.SetTradingPass(true, onepwd, token,setPassType, new NetCallback<PassMangerDtoBean>() {
			@Override
			public void onResult(final PassMangerDtoBean response) {
				String operateStatus=response.getOperateStatus();//返回的结果
				String token = response.getToken();
				if(operateStatus!=null && !operateStatus.isEmpty()){
					if(operateStatus.equals("1")){

						CustomToast.makeText(FinanceSetingPayPwdActivity.this, "重置成功!", R.drawable.hjb_submitsucess,
								Toast.LENGTH_SHORT).show();//信息提交成功
						finish();
					} else {
						if(response.getErrMsg() != null){
							Toast.makeText(FinanceSetingPayPwdActivity.this, response.getErrMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}

			}

		});
	}

 	/**
	 * 输入密码监听事件
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.ll_inputpwd);
			EditText tv;
			int c = s.toString().length();
			if (step == 1) {
				onepwd = s.toString();
			} else 	if (step == 2) {
				twoPwd = s.toString();
			}
			
			for (int i = 0; i < 6; i++) {
				// The six boxes are the LinearLayout children at even indices 0, 2, 4, 6, 8 and
				// 10; the odd children between them are skipped.
				tv = (EditText) layout.getChildAt(i > 0 ? i * 2 : 0);
				// Boxes below the typed length are filled and the rest are cleared. With 3
				// characters, children 0, 2 and 4 show "1" and children 6, 8 and 10 are empty.
				if (i < c) {
					tv.setText("1");
				} else {
					tv.setText("");
				}

				// The next button is enabled only at exactly six characters, so a shorter entry
				// cannot be confirmed or submitted.
				if (c == 6) {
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

	// 下一步
	private void nextStep() {

		if (step == STEP_1) {
			resetPwdStep(STEP_1);
		} else if (step == STEP_2) {
			resetPwdStep(STEP_2);
		}
	}

	// 根据步骤设置输入密码提示
	private void resetPwdStep(int step) {
		String msg = null;
		switch (step) {
		case STEP_1:
			if ("resetpwd".equals(typepwd)) { //找回密码
				msg = "请设置新的支付密码，用于支付验证";
			} else if ("setpwd".equals(typepwd)) {//设置密码
				msg = "请设置支付密码，用于支付验证";
			}
			break;
		case STEP_2:
			msg = "请确认支付密码，用于支付验证";
			break;

		}
		tv_msg.setText(msg);
	}

	/***
	 * 单击下一步后清空密码控件数据
	 */
	private void cleanPwd() {
		et_rest.setText("");
		// Resets all six boxes and disables the next button, matching what the watcher does when
		// et_rest becomes empty.
		for (int i = 0; i < 6; i++) {
			((EditText) ll_inputpwd.getChildAt(i > 0 ? i * 2 : 0)).setText("");
			btn_rest_step.setEnabled(false);
		}

	}

}
