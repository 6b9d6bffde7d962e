/*
 * Identity check shared by the set-password and find-password flows. onCreate shows the stored
 * phone number and routes btn_next to onClick, which strips spaces from the entered ID and sends
 * it through FinanceInterface.ValidateSetPayPwd. On status "1" the callback opens the next screen
 * chosen by the typepwd extra; on any other status it shows the server's error text. When a later
 * screen posts event 9512, onEvent relays 9513 and closes this screen.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.PassMangerDtoBean;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.MathUtils;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.util.ViewUtils;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

/**
 *  身份认证 (设置，找回交易密码 要共用的一个页面)
 */
public class FinanceSetPayValidateActivity extends VehicleActivity {

	@Bind(R.id.tv_phonenumber)
	TextView tv_phonenumber;

	@Bind(R.id.et_idNO)
	EditText et_idNO;

	@Bind(R.id.btn_next)
	Button btn_next;


	private FinanceInterface mFinanceInterface;

	String typepwd;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_set_pay_validate);
		super.setTitle("身份认证");

		typepwd = getIntent().getStringExtra("typepwd");//要设置的密码类型

		TextView tv_customer_phone=(TextView) findViewById(R.id.tv_customer_phone);
		String oldText=tv_customer_phone.getText().toString();
		tv_customer_phone.setText(oldText+getString(R.string.lc_official_phone_num)); //官方手机号码

		// 电话号码处理
		String telphone = SecureSharedPreferences.getString("userName");
		// The number is shown only when it has 11 or more characters; shorter or missing values
		// leave the label as the layout defines it.
		if (!TextUtils.isEmpty(telphone)&& telphone.length() >= 11) {
			telphone = MathUtils.getTelPhone(telphone, 2, true);
			tv_phonenumber.setText(telphone);
		}

		ViewUtils.EditTextinputHanlde(et_idNO, 2, 4,btn_next,"idcarid");

		mFinanceInterface = new FinanceInterface(this);

		btn_next.setOnClickListener(this);

	}

	//事件回调
	@Override
	public void onEvent(MessageEvent event) {
		super.onEvent(event);

		// FinanceSetingPayPwdActivity posts 9512 after a successful set; this screen forwards it
		// as 9513 before finishing.
		switch(event.code) {
		case 9512:
			EventBus.getDefault().post(new MessageEvent(9513, ""));
			finish();
			break;
		}
	}

	/*
	 * 设置，找回支付密码身份认证
	 *
	 */
	private void FindSetPayPwd(String indentity) {

		mFinanceInterface.ValidateSetPayPwd(true,indentity, new NetCallback<PassMangerDtoBean>() {
			@Override
			public void onResult(final PassMangerDtoBean response) {

				String operateStatus=response.getOperateStatus();//返回的结果
				String token = response.getToken();
				// A null or empty status does nothing and shows no message; any status other than
				// "1" shows errMsg only when it is present.
				if(operateStatus!=null && !operateStatus.isEmpty()){
					if(operateStatus.equals("1")){
						Intent intent ;
						if ("resetpw".equals(FinanceSetPayValidateActivity.this.typepwd)) {
							intent=new Intent(FinanceSetPayValidateActivity.this, FinanceChangePwdActivity.class);
						}else{
							// Any typepwd other than "resetpw" lands here, and the token from the
							// validation response is passed on for the password-setting call.
							intent=new Intent(FinanceSetPayValidateActivity.this, FinanceSetingPayPwdActivity.class);
							intent.putExtra("typepwd", "setpwd");
							intent.putExtra("token",token);
						}


						startActivity(intent);

					} else {
						if(response.getErrMsg() != null){
							Toast.makeText(FinanceSetPayValidateActivity.this, response.getErrMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}


			}



		});
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next:

		// All spaces are removed, so "1101 0119" is sent as "11010119"; an empty result sends
		// nothing.
		String indetity = et_idNO.getText().toString().replaceAll(" ", "");

		if (indetity != null && !indetity.isEmpty()) {
			FindSetPayPwd(indetity);
		}
			break;

		default:
			break;
		}

	}
}
