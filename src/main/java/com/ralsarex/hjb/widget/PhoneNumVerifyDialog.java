/*
 * Sends an SMS verification code to the user's phone and collects the code they type. show(title)
 * stores the title and, unless turned off, requests a code. The dialog only appears through
 * display(), which the request's success path calls together with the resend countdown. A failed
 * request opens a picture-code dialog whose submit retries with that code. Typed codes go to the
 * OnOkClickListener, and an OnGetVerifyCode hook, when set, replaces the built-in request.
 */
package com.ralsarex.hjb.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.net.fgview.OnQueryListener;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.ui.NewVerifyCodeDialog;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.net.HjbHttpDataSource;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

/**
 * @Desc:   通用短信验证的Dialog
 */
public class PhoneNumVerifyDialog extends BaseDialog implements View.OnClickListener {
	
	/**
	 * Created on the thread that builds the dialog; countdown ticks are posted to its looper, so
	 * button updates run there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Countdown length in seconds, one tick per 1000 ms in startCountTime.
	 */
	private int mCount = 60;
	private HjbHttpDataSource mDataSource;
	private String mPhoneNum;
	private EditText et_verigy_code;
	private TextView tv_title;
	private Button btn_cancel;
	private Button btn_ok;
	private Button btn_send;	
	private String mTitle;
	private OnOkClickListener mOnOkListener;
	private OnGetVerifyCode mOnGetVerifyCode; //如果要进行业务逻辑处理， 通过此接口
	private String verifyType;
	private NewVerifyCodeDialog mGraphCodeDialog;
	/**
	 * When true, show(title) requests an SMS code at once; when false it only stores the title.
	 */
	private boolean isSendSmsWhileShow = true ;
	
	public PhoneNumVerifyDialog(Context context) {
		super(context);
		initData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_phone_num_verify);		
		et_verigy_code  = (EditText) findViewById(R.id.et_verify_code);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_send = (Button) findViewById(R.id.btn_send);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_send.setOnClickListener(this);
	}
	
	private void initData(){
		mDataSource = new HjbHttpDataSource(getContext());
		// The default phone number is the stored login name; setPhoneNum replaces it and needs to
		// be called before a code is requested.
		mPhoneNum = SecureSharedPreferences.getString("userName");
		String graphCodeUrl =  "https://api.example/halo/protected/getGraphCode";
		mGraphCodeDialog = new NewVerifyCodeDialog(getContext(), graphCodeUrl);
		// Submitting a picture code repeats the SMS request with that code attached.
		mGraphCodeDialog.setSendOnClickListener(new NewVerifyCodeDialog.SendOnClickListener() {
			@Override
			public void send(String graph_code) {
			   getVerifyCode(graph_code);				
			}
		});
	}
	
	public void show(String title){
		mTitle=title;
		if(isSendSmsWhileShow){
			getVerifyCode("");
		}
	}
	 
 	public void display(){//发验证码成功之后的回调
 		
 		// super.show() runs onCreate on the first display, so the views used next exist only after
 		// this call.
 		super.show();
 		tv_title.setText(mTitle);
 		((TextView)findViewById(R.id.tv_comment)).setText("短信验证码已经发送至您的手机" + StringUtils.getHideMidStr(mPhoneNum));
 	
 	}
	 
 	public void setIsSendSmsWhileShow(boolean isSend){
		this.isSendSmsWhileShow = isSend;
	}
	
	public void setPhoneNum(String phone){
		mPhoneNum = phone;
	}
	
	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}
	
	private void getVerifyCode(String graph_code){
		// With no phone number nothing is sent, and the user is told to log in again.
		if(TextUtils.isEmpty(mPhoneNum)){
			PubUtils.showTipDialog(getContext(), "没有找到绑定的手机号码,请重新登录");
			return;
		}	
		
		// The buttons are null until onCreate, so a request made before the first display skips
		// disabling them.
		if(btn_send != null){
			btn_send.setEnabled(false);
			btn_send.setClickable(false);
		}
		
        // With the hook set, no request is made here and the send button stays disabled; display()
        // and startCountTime() are public so the dialog can be shown and counted down from
        // outside.
        if(mOnGetVerifyCode != null){
        	
        	mOnGetVerifyCode.getVerifyCode();
        	
		}else{
			
			mDataSource.sendVerifyCode(mPhoneNum, verifyType, graph_code,
					new OnQueryListener<String>() {
						@Override
						public void onSuccess(Response<String> response,
								String result) {
							
							// Only response code 200 shows the dialog and starts the countdown.
							if(response.getResponseCode() == 200){
								  
								 mGraphCodeDialog.dismiss();
								 PhoneNumVerifyDialog.this.display();
								 PhoneNumVerifyDialog.this.startCountTime();
								 
							}
						}
						@Override
						public void onFailure(int code, String msg) {
							super.onFailure(code, msg);
							// Code 2003 opens the picture-code dialog with the masked phone
							// number; any other failure opens it with the server message.
							if(code == 2003){
								mGraphCodeDialog.show();
								mGraphCodeDialog.setPhone(StringUtils.getHideMidStr(mPhoneNum));
							}else{
							    mGraphCodeDialog.show();
							    mGraphCodeDialog.setError(msg);
							}
							
							// Failure re-enables sending so the user can retry.
							if(btn_send != null && !btn_send.isEnabled()){
								btn_send.setEnabled(true);
								btn_send.setClickable(true);
							}
						
							
							
						}
					});
			
		}
		
	}
	
	public void startCountTime(){
		
		if(btn_send.isEnabled()){
			btn_send.setEnabled(false);
			btn_send.setClickable(false);
		}
		
		mHandler.post(new Runnable() {
			// Each tick chain copies mCount when it starts, so every countdown begins from the
			// full length.
			int count = mCount;
			@Override
			public void run() {
				
				// With mCount 60, the first tick shows "60后重发" and leaves count at 59. Ticks
				// repeat each second until the run that shows 1, which drops count to 0, replaces
				// the text with "重新获取" at once and re-enables the button, about 59 seconds after
				// the start.
				btn_send.setText((count--) + "后重发");
				if(count == 0){
					btn_send.setText("重新获取");
					btn_send.setClickable(true);
					btn_send.setEnabled(true);
					mHandler.removeCallbacks(this);
				}else{
					mHandler.postDelayed(this, 1000);
				}
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		if(v == btn_cancel){
			dismiss();
		}else if(v == btn_ok){
			String code = et_verigy_code.getText().toString().trim();
			// Blank or whitespace-only input shows a toast instead of reaching the listener.
			if(!TextUtils.isEmpty(code)){
				mOnOkListener.onClick(code);	
			}else{
				Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			}
			
		}else if(v == btn_send){
			// A resend from the button carries no picture code.
			getVerifyCode("");	
		}

	}
	
	public void setOnGetVerifyCode(OnGetVerifyCode onGetVerifyCode) {
		this.mOnGetVerifyCode = onGetVerifyCode;
	}

	public void setOnOkClickListener(OnOkClickListener listener){
		this.mOnOkListener = listener;
	}
	
	public interface OnOkClickListener{
		 public void onClick(String code); 
	}
	
	public interface OnGetVerifyCode{
		 public void getVerifyCode(); 
	}

}
