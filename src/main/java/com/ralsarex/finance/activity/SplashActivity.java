/*
 * Decides where the app goes at launch. When the source string resource is "xz_plug", the intent
 * extras are handed straight to XzPlugSplashActivity. Otherwise the first launch goes to
 * WelcomeActivity, and later launches try a silent CAS login with stored credentials. A successful
 * login runs loginAfter, then getSysytemSwitch, then checkAccount, each started from the previous
 * one's callback, and checkAccount picks a gesture-lock screen or MainActivity. A failed login,
 * loginAfter or account request falls back to toMainActivity. The isPush flag is carried to
 * whichever screen comes next.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.github.jalriro.net.ext.NetCallback;
import com.github.jalriro.net.ext.cookie.CookieHandler;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.bean.CasLoginTicket;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.bean.uploadimg.UserLockBean;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.bean.login.requestbean.UserInfoVO;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;
import com.ralsarex.screenlock.LoginLockActivity;
import com.ralsarex.screenlock.ScreenLockActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends VehicleActivity {

	/**
	 * Created only in the non-first-launch branch. The private request methods are reached only
	 * from there, so they can rely on it.
	 */
	private FinanceInterface mFinanceInterface;
	private boolean isPush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			String source = getString(R.string.source);
			if ("xz_plug".equals(source)) {
				Intent intent = getIntent();
				String phoneNum = "";
				String identifyCode = "";
				String pwd="";
				if (intent != null) {
					isPush = intent.getBooleanExtra("isPush", false);
					phoneNum = intent.getStringExtra("phoneNum");
					identifyCode = intent.getStringExtra("identifyCode");
					pwd = intent.getStringExtra("password");
					Intent i = new Intent(SplashActivity.this, XzPlugSplashActivity.class);
					i.putExtra("isPush", isPush);
					i.putExtra("phoneNum", phoneNum);
					i.putExtra("identifyCode", identifyCode);
					i.putExtra("password", pwd);
					startActivity(i);
				}
				// Finishes even when there is no intent, in which case nothing else is started.
				finish();
			} else {
				if (SecureSharedPreferences.getBoolean("isFirstLoad", true)) {
					launch(WelcomeActivity.class);
					VehicleApp.getInstance().setUserStatus("3");
					finish();
					// finish only marks the activity to close, so this write still runs, and the
					// next launch takes the login branch.
					SecureSharedPreferences.putBoolean("isFirstLoad", false);
				} else {
					mFinanceInterface = new FinanceInterface(this);
					Intent intent = getIntent();
					if (intent != null) {
						isPush = intent.getBooleanExtra("isPush", false);
					}
					CookieHandler.clear();
					String userName = SecureSharedPreferences.getString("userName");
					String password = SecureSharedPreferences.getString("password");
					// Silent login needs both a stored user name and a stored password. If either
					// is empty, MainActivity is shown after the usual delay.
					if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
						mFinanceInterface.casGetTicketAndLogin(false, userName, password, "",
								new NetCallback<CasLoginTicket>() {
									@Override
									public void onResult(CasLoginTicket response) {
										String retCode = response.getCode();
										// Only code "0000" counts as success. Any other code, like
										// a network error, sets user status "3" and goes through
										// toMainActivity, which also blanks the stored
										// credentials.
										if ("0000".equals(retCode)) {
											loginAfter();
										} else {
											VehicleApp.getInstance().setUserStatus("3");
											toMainActivity();
										}
									}

									@Override
									public void onError(Exception error) {
										super.onError(error);
										VehicleApp.getInstance().setUserStatus("3");
										toMainActivity();
									}
								});
					} else {
						toMainActivity();
					}
				}
			}
	}

	@Override
	public void onEvent(MessageEvent event) {
		// checkAccount itself posts 9518 on its way to MainActivity. 9518, 9525 and 9526 all just
		// close this screen, other codes are ignored, and the base handler is not called.
		if (event.code == 9518)
			finish();
		if(event.code==9525){
			finish();
		}else if(event.code ==9526){
			finish();
		}
	}

	/**
	 * The last step of the login chain. It saves the account and sets user status "0" when isAuth
	 * is "1", or "1" otherwise. It then reads this user's gesture-lock settings from secure
	 * preferences under "userName" plus the stored name.
	 */
	private void checkAccount() {
		mFinanceInterface.financeAccount(false, new NetCallback<FinanceAccountDto>() {
			@Override
			public void onResult(FinanceAccountDto response) {
				VehicleApp.getInstance().setFinanceAccount(response);
				if (!"1".equals(response.getIsAuth())) {// 需要信息补充
					VehicleApp.getInstance().setUserStatus("1");

				} else {
					VehicleApp.getInstance().setUserStatus("0");
					VehicleApp.getInstance().setFinanceAccount(response);
				}
				//有没有设置手势密码
				String key = "userName" + SecureSharedPreferences.getString("userName");
				String strbean;
				UserLockBean mbean;
				try {
					// If the settings are missing or cannot be parsed, defaults are written back
					// (lock button off, gesture type "-1", count "5"), so the next launch finds
					// valid settings.
					mbean = JSON.parseObject(SecureSharedPreferences.getString(key), UserLockBean.class);
					if(mbean==null){
						mbean=new UserLockBean();
						mbean.setBtnstate(false);
						//默认没有设置密码
						mbean.setType_sspwd("-1");
						mbean.setUsershoushicount("5");
						strbean=JSON.toJSONString(mbean);
						//写入sp
						SecureSharedPreferences.putString(key, strbean);
					}
				} catch (Exception e) {
					mbean=new UserLockBean();
					mbean.setBtnstate(false);
					//默认没有设置密码
					mbean.setType_sspwd("-1");
					mbean.setUsershoushicount("5");
					strbean=JSON.toJSONString(mbean);
					//写入sp
					SecureSharedPreferences.putString(key, strbean);
				}
			    //是否设置了手势密码
				String isset_screenpwd=null;
			    //是否需要手势密码
				boolean isneedscreenpwd=false;
				if(mbean!=null){
				    isset_screenpwd=mbean.getType_sspwd();
					isneedscreenpwd=mbean.isBtnstate();
				}
				if(StringUtils.isEmpty(isset_screenpwd)){
					//没设置手势密码
					isset_screenpwd="-1";
				}
				// Type "-1", which includes an empty type, always goes to ScreenLockActivity. Type
				// "0" goes to ScreenLockActivity when the button is off and to MainActivity when
				// it is on. Any other type goes to LoginLockActivity when the button is off and to
				// MainActivity when it is on. For example, type "0" with the button on opens
				// MainActivity.
				if("-1".equals(isset_screenpwd)){
					//没设置过手势密码
						Intent intent = new Intent(SplashActivity.this, ScreenLockActivity.class);
						intent.putExtra("type", "atuologin");
						intent.putExtra("isPush", isPush);
						startActivity(intent);
						finish();
				}else if("0".equals(isset_screenpwd)){
					//是否设置手势密码
					if(!isneedscreenpwd){
						//没有设置登录手势密码 走手势密码入口
						Intent intent = new Intent(SplashActivity.this, ScreenLockActivity.class);
						intent.putExtra("type", "atuologin");
						intent.putExtra("isPush", isPush);
						startActivity(intent);
						finish();
					}else{
						//进入首页
						Intent intent = new Intent(SplashActivity.this, MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("isPush", isPush);
						launch(intent);
						// Only this path calls finishmoreActivity, with a list holding just
						// SplashActivity.
						List<Class>list=new ArrayList<Class>();
						list.add(SplashActivity.class);
						VehicleApp.getInstance().finishmoreActivity(list);
						EventBus.getDefault().post(new MessageEvent(9518, ""));
						finish();
					}
				}else{
					//走登录手势密码
					if(!isneedscreenpwd){
						Intent intent = new Intent(SplashActivity.this, LoginLockActivity.class);
						intent.putExtra("type", "atuologin");
						intent.putExtra("isPush", isPush);
						intent.putExtra("layout", "1");
						intent.putExtra("type_login_screen", "0");
						startActivity(intent);
						finish();
					}else{
						//进入首页
						Intent intent = new Intent(SplashActivity.this, MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("isPush", isPush);
						launch(intent);
						EventBus.getDefault().post(new MessageEvent(9518, ""));
						finish();
					}
				}
				// Posted after every route above, once the next screen has been started.
				EventBus.getDefault().post(new MessageEvent(9530, ""));
			}

			@Override
			public void onError(Exception error) {
				super.onError(error);
				VehicleApp.getInstance().setUserStatus("3");
				VehicleApp.getInstance().setNeedVisiableIntroducer(true);// 请求没成功，需要显示出推荐人
				toMainActivity();
			}
		});
	}

	/**
	 * Runs only after a CAS login with code "0000" and reports the version name, client id and app
	 * name. Success sets user status "1" and continues to getSysytemSwitch. Failure sets status
	 * "3", sets the new-procedure and introducer flags, and falls back to MainActivity.
	 */
	private void loginAfter() {
		// cas 登录成功后再调用
		String clientId = PubUtils.getClientId(this);
		String versionNo = PubUtils.getAppVersionName(this);
		String appName = getString(R.string.appName);
		mFinanceInterface.loginAfter(versionNo, clientId, appName, new NetCallback<String>() {
			@Override
			public void onResult(String response) {
				VehicleApp.getInstance().setUserStatus("1");
				getSysytemSwitch();
			}

			@Override
			public void onError(Exception error) {
				super.onError(error);
				VehicleApp.getInstance().setUserNewProcedure(true);
				VehicleApp.getInstance().setUserStatus("3");
				VehicleApp.getInstance().setNeedVisiableIntroducer(true);// 请求没成功，需要显示出推荐人
				toMainActivity();
			}
		});
	}

	private void getSysytemSwitch() {
		// 获取用户的推荐人，决定程序跳转的方向
		VehicleApp.getInstance().setUserNewProcedure(true);
		mFinanceInterface.queryUserInfo(new NetCallback<UserInfoVO>() {
			@Override
			public void onResult(UserInfoVO response) {
				// The introducer must be shown when the response is null or its introducer is
				// empty. Success and failure both continue to checkAccount, so this step never
				// ends the chain.
				if (response != null) {
					if (TextUtils.isEmpty(response.getIntroducer())) {
						VehicleApp.getInstance().setNeedVisiableIntroducer(true);
					} else {
						VehicleApp.getInstance().setNeedVisiableIntroducer(false);
					}
				} else {
					VehicleApp.getInstance().setNeedVisiableIntroducer(true);
				}
				checkAccount();
			}
			@Override
			public void onError(Exception error) {
				super.onError(error);
				VehicleApp.getInstance().setNeedVisiableIntroducer(true);// 请求没成功，需要显示出推荐人
				checkAccount();
			}
		});
	}

	/**
	 * The shared fallback. After 2000 ms on a Handler bound to the current thread's looper, the
	 * stored user name and password are blanked so the next launch skips silent login.
	 * MainActivity is then started with FLAG_ACTIVITY_CLEAR_TOP, and this screen finishes.
	 */
	private void toMainActivity() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SecureSharedPreferences.putString("userName", "");
				SecureSharedPreferences.putString("password", "");
				Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("isPush", isPush);
				launch(intent);
				finish();
			}
		}, 2000);
	}

}
