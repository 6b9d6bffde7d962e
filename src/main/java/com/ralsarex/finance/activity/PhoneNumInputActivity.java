/*
 * Login entry screen. The user types a phone number, and onNextStep asks FinanceInterface whether
 * it is registered. The callback opens LoginActivity or LoginAndRegisterActivity, passing the
 * number along with the auth, screen, forget-flag and event-code values this screen holds. The
 * forget flag decides how leaving works: with "1", "2" or "6", both the back key and the title
 * back button clear web and cookie state, set user status "3", drop the finance account, stop
 * JalriroNetHelper, return to MainActivity and finish every activity; otherwise they just finish.
 * MessageEvents can close the screen from elsewhere.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.github.jalriro.net.ext.cookie.iml.CookieStoreHandler;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.bean.PhoneIsRegister;
import com.ralsarex.finance.bean.uploadimg.UserLockBean;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.JalriroNetHelper;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.framework.util.ViewUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.webview.SingleWebView;
import com.ralsarex.jrhj.R;

public class PhoneNumInputActivity extends VehicleActivity {

	@Bind(R.id.et_phonenum)
	EditText et_phonenum;
	@Bind(R.id.btn_next)
	Button btn_next;

	private FinanceInterface mFinanceInterface;
	private String mTypeAuth;
	private int mCallMessageEventCode;
	private String mTypeScreen;
	private String mtypeforgetflag;//返回按键标识

	/**
	 * Lock record read for the entered number in the callback; null when none is stored, which
	 * also changes the screen type and forget flag.
	 */
	UserLockBean mbean = null;

	@Bind(R.id.btn_title_btn_back_layout)
	RelativeLayout btn_title_btn_back_layout;

	String phone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 插件版本改用宿主应用的登录页
		String source = getString(R.string.source);
		if ("xz_plug".equals(source)) {
            Intent intent = new Intent();
            intent.setClassName("com.valvito.xzcitycard", "com.valvito.xzcitycard.mvpview.activity.LoginActivity");
            startActivity(intent);
            // finish() only schedules teardown, so the layout, bindings and extras below are still
            // set up for this instance.
            finish();
		}
		setContentView(R.layout.fi_activity_phonenum_input);
		setTitle("登录");
		doLogic();
		mFinanceInterface = new FinanceInterface(this);
		mTypeAuth = getIntent().getStringExtra("type_auth");
		mTypeScreen = getIntent().getStringExtra("type_screen");
		mtypeforgetflag = getIntent().getStringExtra("forgetflag");
		mCallMessageEventCode = getIntent().getIntExtra(MessageEvent.CODE, -1);
		// Routes the title back layout's clicks to onClick below, which chooses between a plain
		// finish and the full logout.
		btn_title_btn_back_layout.setOnClickListener(this);
	}

	// 当应用处于特定的activity模式的时候，onCreate方法也不会被执行，而是执行该方法
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent with a non-empty type_auth replaces the auth type and event code; the
		// screen type and forget flag keep their first values.
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra("type_auth"))) {
			return;
		}
		mTypeAuth = intent.getStringExtra("type_auth");
		mCallMessageEventCode = intent.getIntExtra(MessageEvent.CODE, -1);
	}

	private void doLogic() {
		// 输入手机号
		ViewUtils.EditTextinputHanlde(et_phonenum, 1, 4, btn_next, "phone");
	}

	//检测手机号
	@OnClick(R.id.btn_next)
	public void onNextStep(View view) {
		// Strips every space, so "123 456" becomes "123456"; the result is saved under "userName"
		// before the network check.
		phone = et_phonenum.getText().toString().trim().replaceAll(" ", "").trim();
		SecureSharedPreferences.putString("userName", phone);
        mFinanceInterface.phoneIsRegistered(phone, new NetCallback<PhoneIsRegister>() {
            @Override
            public void onResult(PhoneIsRegister response) {
               // The lock record key is "userName" followed by the number, read again from the
               // field when the response arrives.
               String phonenum = "userName" + et_phonenum.getText().toString().trim().replaceAll(" ", "").trim();

                String typeScreen = mTypeScreen;
                try {
                    // A missing record (null) and one that fails to parse both force screen type
                    // "1" in place of the value from the launching intent.
                    mbean = JSON.parseObject(SecureSharedPreferences.getString(phonenum),UserLockBean.class);
                    if (mbean == null) {
                        typeScreen = "1";
                    }
                } catch (Exception e){
                    typeScreen = "1";
                }

                // Flag "2" with no stored lock record becomes "6"; both values still take the
                // logout path on back.
                if(!StringUtils.isEmpty(mtypeforgetflag) && mtypeforgetflag.equals("2") && mbean == null){
                    mtypeforgetflag = "6";
                }

                Intent intent = new Intent();
                // Only the exact string "true" counts as registered; any other value opens
                // LoginAndRegisterActivity.
                if("true".equals(response.getPhoneisRegistered())){// true 存在
                    intent.setClass(PhoneNumInputActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(PhoneNumInputActivity.this, LoginAndRegisterActivity.class);
                }
                intent.putExtra("phonenum", phone);
                intent.putExtra("type_auth", mTypeAuth);
                intent.putExtra("type_screen", typeScreen);
                intent.putExtra("forgetflag",mtypeforgetflag);
                intent.putExtra(MessageEvent.CODE, mCallMessageEventCode);
                startActivity(intent);
            }
        });
	}

	@Override
	public void onEvent(MessageEvent event) {
		// Finishes on FINISH_PHONENUMINPUT_PAGE or on codes 9525, 9526 or 9528; other events are
		// ignored.
		if (MessageEvent.FINISH_PHONENUMINPUT_PAGE == event.code) {
			finish();
		}else if (event.code == 9525){
			finish();
		}else if (event.code == 9526) {
			finish();
		}else if (event.code == 9528) {
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only a back key-down with flag "1", "2" or "6" is consumed and returns true; every other
		// key event goes to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& !StringUtils.isEmpty(mtypeforgetflag)
				&& (mtypeforgetflag.equals("1") ||  mtypeforgetflag.equals("6")
					|| mtypeforgetflag.equals("2"))){
			// Same logout sequence as the title back button: CookieSyncManager is created before
			// CookieManager clears cookies, then session state is reset before going to
			// MainActivity.
			CookieSyncManager.createInstance(this);
			SingleWebView.clear();
			CookieManager.getInstance().removeAllCookie();
			CookieStoreHandler.getInstance().clear();
			VehicleApp.getInstance().setUserStatus("3");
			VehicleApp.getInstance().setFinanceAccount(null);
			JalriroNetHelper.clearAccessInterfaceTime();
			JalriroNetHelper.stop();
			mtypeforgetflag = null;
			toMainActivity();
			VehicleApp.getInstance().finishAll();
			flag = true;
		}else{
			flag =super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_title_btn_back_layout:
				// A null or empty flag, or any value other than "1", "6" or "2", only finishes
				// this screen.
				if(StringUtils.isEmpty(mtypeforgetflag)){
					finish();
				}else if(mtypeforgetflag.equals("1")|| mtypeforgetflag.equals("6")
						|| mtypeforgetflag.equals("2")){
					CookieSyncManager.createInstance(this);
					SingleWebView.clear();
					CookieManager.getInstance().removeAllCookie();
					CookieStoreHandler.getInstance().clear();
					VehicleApp.getInstance().setUserStatus("3");
					VehicleApp.getInstance().setFinanceAccount(null);
					JalriroNetHelper.clearAccessInterfaceTime();
					JalriroNetHelper.stop();
					mtypeforgetflag = null;
					toMainActivity();
					VehicleApp.getInstance().finishAll();
				}else{
					finish();
				}
				break;
		}
	}
	private void toMainActivity() {
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and closes the
		// activities above it, and this screen also finishes.
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		launch(intent);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


}
