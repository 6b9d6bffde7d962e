/*
 * Changes the pay password in three steps on one hidden input field: the server checks the old
 * password, then the new one is typed twice. The step field starts at 1, moves to 2 only on a
 * successful old-password check and to 3 after the first new entry, and it decides what a Next
 * click does. oldpwd and onepwd carry the earlier entries forward to the final update request,
 * which sends both. Typing into et_rest is mirrored as filled or empty marks in six boxes, and
 * failures on the old-password check either replace the screen with a message or offer a retry or
 * the SMS reset flow.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class ResetPwdActivity extends VehicleActivity implements OnClickListener{
	private final int STEP_1=1,STEP_2=2,STEP_3=3;///步骤
	
	private int step;
	/**
	 * Hold the entries from steps 1, 2 and 3; onepwd and twopwd are compared before the update,
	 * and oldpwd is sent again with it.
	 */
	private String oldpwd,onepwd,twopwd;
	
	private RelativeLayout btn_title_btn_back_layout;
	private LinearLayout ll_container=null;///根布局
	private LinearLayout ll_inputpwd=null;///密码输入
    private EditText et_rest;  ///密码输入
    private Button btn_rest_step;///下 一步
    private TextView tv_msg;///设置的不同密码提示信息
    
    private HjbPwdErrorDialog erroDialog=null;
    private HjbPwdSucceedDialog succeedDialog=null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_activity_resetpwd);
		super.initTop();
		super.setTitle(getString(R.string.title_setting));
		
		btn_title_btn_back_layout = (RelativeLayout) findViewById(R.id.btn_title_btn_back_layout);
		ll_container=(LinearLayout) findViewById(R.id.ll_container);///根布局
		ll_inputpwd=(LinearLayout) findViewById(R.id.ll_inputpwd);///密码显示		
		et_rest=(EditText) findViewById(R.id.et_rest); ///密码输入
		
		btn_rest_step=(Button) findViewById(R.id.rest_step);////下一步
		tv_msg=(TextView) findViewById(R.id.reset_msg);
		btn_title_btn_back_layout.setOnClickListener(this);
		ll_inputpwd.setOnClickListener(this);
		btn_rest_step.setOnClickListener(this);
		
		et_rest.addTextChangedListener(textWatcher);
		
		step = STEP_1;	
		nextStep();
	}
	
	/**键盘输入监听**/
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count)
	 {
			// The boxes sit at the even child indexes 0, 2, 4, 6, 8 and 10, and odd children are
			// skipped; typing three characters fills the first three boxes with a placeholder and
			// empties the other three.
			LinearLayout radioGroup = (LinearLayout) findViewById(R.id.ll_inputpwd);
			EditText view;
			int pwdLength = s.toString().length();

			for (int i = 0; i < 6; i++) {
				view = (EditText) radioGroup.getChildAt(i > 0 ? i * 2 : 0);///间隔
				if (i < pwdLength) {
					view.setText("1");
				} else {
					view.setText("");
				}
				// Next is enabled only at exactly six characters; any other length leaves it
				// disabled.
				if (pwdLength == 6) {
					btn_rest_step.setEnabled(true);
				} else {
					btn_rest_step.setEnabled(false);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_title_btn_back_layout:
			this.finish();
			break;
		case R.id.rest_step:
			// Empty or whitespace-only input shows a toast and leaves the step unchanged.
			if(et_rest.getText()!=null && !"".equals(et_rest.getText().toString().trim())){
				if(step == STEP_1){
					oldpwd= et_rest.getText().toString().trim();
					HashMap<String, String> map=new HashMap<String, String>();
					map.put("oldPayPassword", oldpwd);
					// The check is asynchronous, so the step stays 1 until the response arrives.
					// Meanwhile the nextStep call below resets the prompt and clears the field,
					// which is fine because oldpwd has already been copied.
					Verpasswrod(map);
				}else if(step == STEP_2){
					onepwd=et_rest.getText().toString().trim();
					step = STEP_3;
					nextStep();
					cleanPwd();
				}else if(step == STEP_3){
					twopwd= et_rest.getText().toString().trim();
					// On a mismatch the step stays 3, and because nextStep does nothing at step 3,
					// the second entry stays in the field.
					if(onepwd.equals(twopwd)){
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("payPassword", onepwd);
						map.put("oldPayPassword", oldpwd);
						updateHpayPassword(map);
					}else {
						Toast.makeText(this, "您两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
					}
				}
			}else {
				Toast.makeText(this, "您输入的密码不能为空!", Toast.LENGTH_SHORT).show();
			}
			// Runs after every Next click; at steps 1 and 2 it redraws the prompt and clears the
			// input, and at step 3 it has no effect.
			nextStep();
			
			break;
		default:
			break;
		}
	}
	/**
	 * 下一步
	 */
	private void nextStep(){
		if(step == STEP_1){
			resetPwdStep(STEP_1);
		}else if(step == STEP_2){
			resetPwdStep(STEP_2);
		}else if(step == STEP_3){
		}
	}	
	
	/**
	 * 显示弹框,密码错误
	 */
	private void showDialog(String str_msg) { 
		//显示错的或者操作有误的！
		erroDialog=new HjbPwdErrorDialog(this, str_msg, new HjbPwdErrorDialog.BtnOnclickImp() {
			@Override
	    	public void onClick(View v) {
	    		switch (v.getId()) {
				// Retry clears the boxes and keeps the current step; the other button leaves for
				// the SMS reset flow with TypeCode 3 and closes this screen.
				case R.id.login_enter:
					cleanPwd();
					erroDialog.DismissDialog();
					break;
				case R.id.login_test:
					erroDialog.DismissDialog();
					Intent one=new Intent(ResetPwdActivity.this,MysmscodeActivity.class);
					one.putExtra("TypeCode","3");
					one.putExtra("typepwd", "resetpwd");/////找回密码
					startActivity(one);
					ResetPwdActivity.this.finish();
					break;
				default:
					break;
				}
	    	}
		});		
		erroDialog.show();
	} 
	/**
	 * 设置密码的提示信息
	 */
	private void resetPwdStep(int stepNo) {
		String msg = null;

		switch (stepNo) {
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
		// Any other step number leaves msg null, so the prompt is cleared along with the input.
		tv_msg.setText(msg);
		cleanPwd();
	}
	/**
	 * 清除密码
	 */
	private void cleanPwd() {
		// Clearing et_rest first fires the text watcher, which already empties the boxes; the loop
		// then empties them again and disables Next.
		et_rest.setText("");
		LinearLayout radioGroup = ll_inputpwd;
		EditText view;

		for (int i = 0; i < 6; i++) {
			view = (EditText) radioGroup.getChildAt(i > 0 ? i * 2 : 0);
			view.setText("");
			btn_rest_step.setEnabled(false);
		}
	}
	
	/*****
	 * 校验用户旧的密码
	 * 
	 * @param map
	 */
	private void Verpasswrod(HashMap<String, String> map) {
		RequestInputer<String> requestInputer = new RequestInputer<String>(
				ResetPwdActivity.this) {

			@Override
			public void setReqPar(Map<String, String> reqPar) {


			}

		};
		HjbDateInterface.getIntance().validateHpayPassword(requestInputer,
				new OnResponseAdapter<String>() {

					@Override
					public void onResponseFinished(Request<String> request,
							Response<String> response) {
						if (HttpURLConnection.HTTP_OK == response
								.getResponseCode()) {
							// Only a 200 status advances to step 2; any other status leaves the
							// step at 1.
							step = STEP_2;
							nextStep();
							cleanPwd();
							CustomToast.makeText(ResetPwdActivity.this, "校验成功!",R.drawable.hjb_submitsucess, 0).show();
						} 
					}
					@Override
					public void onResponseDataError(Request<String> request) {
						super.onResponseDataError(request);
					}
					@Override
					public void onResponseConnectionError(
							Request<String> request, int statusCode) {
						super.onResponseConnectionError(request, statusCode);
					}
					@Override
					public void onResponseFzzError(Request<String> request,
							Response.ErrorMsg errorMsg) {					
						super.onResponseFzzError(request, errorMsg);
					}
					@Override
					public void onResponseFailure(Request<String> request,
							String errorType, Response.ErrorMsg errorMsg) {					    
					    // Code 3915 swaps the whole container for an inflated message layout whose
					    // button only closes the screen, so no further input is possible.
					    if(errorMsg.getCode() == 3915){
					    	ll_container.removeAllViewsInLayout();
					    	String msg = errorMsg.getMessage();
		                   	View view=View.inflate(ResetPwdActivity.this, R.layout.hjb_layout_pwderror, null);					
		                   	TextView tv_reset_msg=(TextView) view.findViewById(R.id.tv_reset_msg);
		                   	Button btn_know=(Button) view.findViewById(R.id.btn_know);
		                   	tv_reset_msg.setText(msg);
		                   	btn_know.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									ResetPwdActivity.this.finish();						
								}
							});
		                   	ll_container.addView(view);
					    }else if(errorMsg.getCode() == 3916){
					    	String msg = errorMsg.getMessage();
					    	showDialog(msg);
					    	super.onResponseFailure(request, errorType, errorMsg);
					    }
					}
				}, map);
	}
	
	private void updateHpayPassword(HashMap<String, String> map) {
		RequestInputer<String> requestInputer = new RequestInputer<String>(
				ResetPwdActivity.this) {

			@Override
			public void setReqPar(Map<String, String> reqPar) {

			}

		};
		HjbDateInterface.getIntance().updateHpayPassword(requestInputer,
				new OnResponseAdapter<String>() {

					@Override
					public void onResponseFinished(Request<String> request,
							Response<String> response) {
						if (HttpURLConnection.HTTP_OK == response.getResponseCode()) {
							// On 200 the screen finishes and a success toast follows; any other
							// status leaves the user at step 3 with the stored entries unchanged.
							ResetPwdActivity.this.finish();
							CustomToast.makeText(ResetPwdActivity.this, "修改成功!",R.drawable.hjb_submitsucess, 0).show();
						}
					}
					
				}, map);
	}
}
