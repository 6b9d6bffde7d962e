/*
 * Changes the payment password in three steps driven by one input field and a next button. In step
 * 1 the old password is checked by the server through checkOldPass, and only a result with
 * operateStatus "1" stores its token and moves on to step 2. Step 2 stores the first new password
 * locally. Step 3 compares the repeat with it and, if they match, sends it with the token to
 * SetTradingPass. The TextWatcher mirrors the typed length into six display boxes and enables the
 * button only at exactly six characters.
 */
package com.ralsarex.finance.activity;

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

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.PassMangerDtoBean;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.widget.CustomToast;
import com.ralsarex.hjb.widget.HjbPwdErrorDialog;
import com.ralsarex.hjb.widget.HjbPwdSucceedDialog;
import com.ralsarex.jrhj.R;

import java.util.HashMap;

/**
 * 修改支付密码
 */
public class FinanceChangePwdActivity extends VehicleActivity implements
		View.OnClickListener {

	private final static String TAG = "FinanceResetPwdActivity";
	// 步骤一，输入原来旧密码
	private final int STEP_1 = 1;
	// 步骤二，输入新密码
	private final int STEP_2 = 2;
	// 步骤三，确认新密码
	private final int STEP_3 = 3;

	/**
	 * Holds STEP_1, STEP_2 or STEP_3; the button handler and the old-password callback advance it.
	 */
	private int step;

	// 密码错误对话框
	private HjbPwdErrorDialog erroDialog;
	// 支付密码修改成功对话框
	private HjbPwdSucceedDialog succeedDialog;
	// 步骤提示
	private TextView tv_msg;
	// 输入框
	private EditText et_rest;
	// 下一步按钮
	private Button btn_rest_step;
	private String oldpwd;
	// 输入支付密码
	private String onepwd;
	// 确认支付密码
	private String twopwd;
	private LinearLayout ll_inputpwd = null;
	private LinearLayout ll_container = null;
	private RelativeLayout btn_title_btn_back_layout = null;

	private FinanceInterface mFinanceInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_activity_resetpwd);
		super.initTop();
		super.setTitle("修改支付密码");

		mFinanceInterface = new FinanceInterface(this);

		btn_title_btn_back_layout = (RelativeLayout) findViewById(R.id.btn_title_btn_back_layout);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);

		ll_inputpwd = (LinearLayout) findViewById(R.id.ll_inputpwd);
		et_rest = (EditText) findViewById(R.id.et_rest);
		btn_rest_step = (Button) findViewById(R.id.rest_step);
		tv_msg = (TextView) findViewById(R.id.reset_msg);
		btn_title_btn_back_layout.setOnClickListener(this);
		ll_inputpwd.setOnClickListener(this);
		btn_rest_step.setOnClickListener(this);

		et_rest.addTextChangedListener(textWatcher);
		step = STEP_1;
		// Shows the step-1 prompt and empties the input boxes.
		nextStep();

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.btn_title_btn_back_layout: {
			finish();
			break;
		}
		case R.id.rest_step: {
			// Empty or whitespace-only input is rejected with a toast and does not change the
			// step.
			if (et_rest.getText() != null
					&& !"".equals(et_rest.getText().toString().trim())) {
				if (step == STEP_1) {
					oldpwd = et_rest.getText().toString().trim();
					// The step stays at STEP_1 here; only a successful server callback moves it to
					// STEP_2.
					Verpasswrod(oldpwd);
				} else if (step == STEP_2) {

					onepwd = et_rest.getText().toString().trim();
					// Step 2 makes no server call; the first new password is kept in onepwd for
					// the comparison in step 3.
					step = STEP_3;
					nextStep();
					cleanPwd();

				} else if (step == STEP_3) {
					twopwd = et_rest.getText().toString().trim();
					// On a mismatch the step stays at STEP_3, so only the confirmation has to be
					// typed again.
					if (onepwd.equals(twopwd)) {

						HashMap<String, String> map = new HashMap<String, String>();

						map.put("newPass", twopwd);
						// This is the token returned by the successful old-password check in
						// Verpasswrod.
						map.put("token", token);
						map.put("setPassType", "1");
						updateHpayPassword(map);
					} else {
						Toast.makeText(this, "您两次输入的密码不一致!",
								Toast.LENGTH_SHORT).show();
					}

				}
			} else {
				Toast.makeText(this, "您输入的密码不能为空!", Toast.LENGTH_SHORT).show();
			}
			// Runs after every branch: it shows the prompt for the current step again and clears
			// the input, even while the step-1 check is still pending.
			nextStep();
			break;
		}
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			LinearLayout ll = (LinearLayout) findViewById(R.id.ll_inputpwd);
			int length = s.toString().length();
			for (int i = 0; i < 6; i++) {
				// Display boxes are the even-indexed children 0, 2, 4, 6, 8 and 10; the odd
				// children are skipped.
				EditText tv = (EditText) ll.getChildAt(i > 0 ? (i * 2) : 0);
				if (i < length) {
					// "1" only marks a box as filled; typing 3 characters fills boxes 0 to 2 and
					// blanks the other three.
					tv.setText("1");
				} else {
					tv.setText("");
				}
				// The button is enabled only at exactly six characters; five or seven leave it
				// disabled.
				if (length == 6) {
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

	// 下一步控制
	private void nextStep() {
		if (step == STEP_1) {
			resetPwdStep(STEP_1);
		} else if (step == STEP_2) {
			resetPwdStep(STEP_2);
		} else if (step == STEP_3) {
			resetPwdStep(STEP_3);
		}
	}

	private void showDialog(String str_msg) {
		erroDialog = new HjbPwdErrorDialog(this, str_msg,
				new HjbPwdErrorDialog.BtnOnclickImp() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						// 重新输入
						case R.id.login_enter: {
							cleanPwd();
							erroDialog.DismissDialog();
							break;
						}
						// 忘记密码
						case R.id.login_test: {
							erroDialog.DismissDialog();
							Intent intent = new Intent(
									FinanceChangePwdActivity.this,
									FinanceForgetpaypwdValidateActivity.class);
							startActivity(intent);
							// Finishes this screen so the forgot-password flow replaces it.
							finish();
							break;

						}
						}
					}
				});
		erroDialog.show();
	}

	// 按步骤显示提示并清空输入
	private void resetPwdStep(int s) {
		// An unknown step leaves msg null and clears the prompt text.
		String msg = null;
		switch (s) {
		case STEP_1:
			msg = "请输入旧的支付密码";
			break;
		case STEP_2:
			msg = "请设置新的支付密码";
			break;
		case STEP_3:
			msg = "请再次输入以确认";
			break;
		}
		tv_msg.setText(msg);
		cleanPwd();
	}

	// 清空pwd
	private void cleanPwd() {
		et_rest.setText("");
		for (int i = 0; i < 6; i++) {
			EditText edt = (EditText) ll_inputpwd.getChildAt(i > 0 ? (i * 2)
					: 0);
			edt.setText("");
			// The button stays disabled until the watcher sees six characters again.
			btn_rest_step.setEnabled(false);
		}
	}

	/**
	 * Stays null until checkOldPass succeeds, and is then passed to SetTradingPass in step 3.
	 */
	String token = null;

	// 验证旧密码
	private void Verpasswrod(String newPass) {
		mFinanceInterface.checkOldPass(true,newPass, new NetCallback<PassMangerDtoBean>() {
			@Override
			public void onResult(PassMangerDtoBean errMsg) {
				String operateStatus =  errMsg.getOperateStatus();
				token = errMsg.getToken();
				// Only "1" counts as success; a failure with no error message does nothing and
				// leaves the user at step 1.
				if(operateStatus!=null && !operateStatus.isEmpty() && operateStatus.equals("1"))
				{
					step = STEP_2;
					nextStep();
					cleanPwd();
				}else{
					if(errMsg.getErrMsg()!=null)
					{
						showDialog(errMsg.getErrMsg());
					}
				}
			}
		});
	}

	// 设置新的密码修改密码
	private void updateHpayPassword(HashMap<String, String> map) {
		// The map is unpacked into the three separate arguments that SetTradingPass takes.
		String newPass = map.get("newPass");
		String token =  map.get("token");
		String setPassType = map.get("setPassType");
		mFinanceInterface.SetTradingPass(true,newPass,token,setPassType, new NetCallback<PassMangerDtoBean>() {
			@Override
			public void onResult(PassMangerDtoBean errMsg) {

				String operateStatus =  errMsg.getOperateStatus();
				String token = errMsg.getToken();
				// On success it shows a toast and closes the screen; otherwise it toasts the
				// server message and stays at STEP_3.
				if(operateStatus!=null && !operateStatus.isEmpty() && operateStatus.equals("1"))
				{
					CustomToast.makeText(FinanceChangePwdActivity.this, "修改成功!",
							R.drawable.hjb_submitsucess, Toast.LENGTH_SHORT).show();
					finish();
				}else{
					if(errMsg.getErrMsg()!=null)
					{
						Toast.makeText(FinanceChangePwdActivity.this, errMsg.getErrMsg(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
}
