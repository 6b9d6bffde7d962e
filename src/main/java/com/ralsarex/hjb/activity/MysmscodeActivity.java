/*
 * Verifies a phone number by SMS code before the pay password is set or reset. The caller passes
 * typepwd (setpwd or resetpwd), which picks the title and is forwarded, and TypeCode, which is
 * sent with both requests. Sending a code starts a 60-second countdown that keeps the send button
 * disabled, and Next becomes usable once at least six characters are typed in the code field. A
 * successful check hands the phone, the mode and the server's response body to
 * SetingPayPwdActivity and closes this screen.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class MysmscodeActivity extends VehicleActivity implements OnClickListener{
	
	private String typepwd=null;
	private String str_smstype=null;
	private EditText et_smsphone;
	private EditText et_smscode;
	private Button btn_sendcode;
	private Button btn_next;
		
	private static final long MILLIS_IN_FUTURE = 60000; 
    private static final long COUNT_DOWN_INTERVAL = 1000;
    
    /**
     * Created once in onCreate and restarted after each successful send; it is cancelled in
     * onDestroy so no tick touches the button after the screen is gone.
     */
    private MyCount mycount=null;
    /**
     * Holds the phone captured on the last Next or send click; the verification callback reads
     * this field when building the next screen's extras.
     */
    String str_smsphone=null;
	String str_smscode=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_smscode);
		
		typepwd=getIntent().getStringExtra("typepwd");
		str_smstype=getIntent().getStringExtra("TypeCode");
		super.initTop();
	    
	    if("resetpwd".equals(typepwd)){	    	
	    	super.setTitle("找回密码");
	    }else if("setpwd".equals(typepwd)){
	    	
	    	super.setTitle("设置密码");
	    }
	    
		mycount=new MyCount(MILLIS_IN_FUTURE,COUNT_DOWN_INTERVAL);
		et_smsphone=(EditText) findViewById(R.id.et_smsphone);
		et_smscode=(EditText) findViewById(R.id.et_smscode);
		btn_sendcode=(Button) findViewById(R.id.btn_sendcode);
		btn_next=(Button) findViewById(R.id.btn_next);
		et_smscode.addTextChangedListener(textWatcher);
		btn_sendcode.setOnClickListener(this);
		btn_next.setOnClickListener(this);	
	}
    
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Only the length is checked, so six or more characters of any kind enable Next, and
			// deleting below six disables it again.
			if (s.toString().length() >= 6) {
				btn_next.setEnabled(true);
			} else {
				btn_next.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	public class MyCount extends CountDownTimer { 
        public MyCount(long millisInFuture, long countDownInterval) { 
            super(millisInFuture, countDownInterval); 
        } 
        @Override 
        public void onFinish() { 
            // When the 60 seconds run out, the button is re-enabled with retry text so another
            // code can be requested.
            btn_sendcode.setClickable(true);    
            btn_sendcode.setEnabled(true);
            btn_sendcode.setText("重新获取");
        } 
        @Override 
        public void onTick(long millisUntilFinished) { 
            btn_sendcode.setClickable(false); 
            btn_sendcode.setEnabled(false);
            // Integer division floors the seconds left, so with 59,400 ms remaining the button
            // shows 59.
            long sed = millisUntilFinished / 1000; 
            btn_sendcode.setText(sed+" 秒后重发");
        } 
    } 
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next://///下一步
			str_smsphone=et_smsphone.getText().toString().trim();
			str_smscode=et_smscode.getText().toString().trim();
			// The phone is checked before the code, so when both are empty only the phone toast
			// appears.
			if(Validate(str_smsphone,"手机号码不能为空!")){
				if(Validate(str_smscode,"验证码不能为空!")){
					HashMap<String, String> reqPar =new HashMap<String, String>();
					reqPar.put("phone", str_smsphone);
					// The caller's TypeCode is sent under verificationCodeTypeCode, the same value
					// that was passed when the code was requested.
					reqPar.put("verificationCodeTypeCode", str_smstype);
					reqPar.put("verificationCode", str_smscode);
					VerificationCode(reqPar);	
				}				
			}
			break;
		case R.id.btn_sendcode://///重新获取			
			str_smsphone=et_smsphone.getText().toString().trim();
			if(Validate(str_smsphone,"手机号码不能为空!")){
				sendVerificationCode(str_smsphone,str_smstype);
			}
			break;
		default:
			break;
		}
		
	}
	private void sendVerificationCode(String str_smsphone,
			String str_smstype) {
		RequestInputer<String> requestInputer= new RequestInputer<String>(MysmscodeActivity.this) {

			@Override
			public void setReqPar(Map<String, String> reqPar) {
					
			}
			
		};
		HjbDateInterface.getIntance().sendVerificationCode(requestInputer, new OnResponseAdapter<String>() {

			@Override
			public void onResponseFinished(Request<String> request,
					Response<String> response) {
				// The countdown starts only on HTTP 200, so a failed send leaves the button usable
				// for an immediate retry.
				if(HttpURLConnection.HTTP_OK == response.getResponseCode()){
					mycount.start();
					Toast.makeText(MysmscodeActivity.this, "验证码已发送，请查收!", Toast.LENGTH_SHORT).show();
				}
				
			}			
		},str_smsphone,str_smstype);
	}
	private void VerificationCode(
			HashMap<String, String> reqPar2) {		
		RequestInputer<String> requestInputer= new RequestInputer<String>(MysmscodeActivity.this) {			
			@Override
			public void setReqPar(Map<String, String> reqPar) {
				
			}
		};
		HjbDateInterface.getIntance().VerificationCode(requestInputer, new OnResponseAdapter<String>() {

			@Override
			public void onResponseFinished(Request<String> request,
					Response<String> response) {	
				
				// Both a 200 status and a non-null body are required; the body is forwarded as
				// str_smscode to the next screen.
				if(HttpURLConnection.HTTP_OK == response.getResponseCode() && response.getBody()!=null){
					String body=response.getBody();///需要得到验证码
					Intent intent=null;	
					if("resetpwd".equals(typepwd)){
						intent=new Intent(MysmscodeActivity.this,SetingPayPwdActivity.class);
					}else if("setpwd".equals(typepwd)){
						intent=new Intent(MysmscodeActivity.this,SetingPayPwdActivity.class);
					}
					intent.putExtra("phone", str_smsphone);/////手机号码
					intent.putExtra("typepwd", typepwd);///////操作类型
					intent.putExtra("str_smscode", body);///////取到的验证码
					startActivity(intent);
					// Finishing here removes the code screen from the back stack, so going back
					// from the password screen skips it.
					MysmscodeActivity.this.finish();
				}else {
					Toast.makeText(MysmscodeActivity.this, "验证失败!", Toast.LENGTH_SHORT).show();
				}
				
			}
			
		},reqPar2);	
	}
	/**
	 * Returns true for any non-null, non-empty string and otherwise shows text as a toast; callers
	 * trim first, so whitespace-only input counts as empty.
	 */
	public boolean Validate(String str,String text) {
		boolean conresult = false;
		if ((str != null) && (!str.equals(""))) {
			conresult = true;
		} else {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
		return conresult;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mycount.cancel();
	}
	
	

}
