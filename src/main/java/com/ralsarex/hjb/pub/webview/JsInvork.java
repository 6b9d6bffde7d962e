/*
 * Bridge object exposed to page JavaScript that turns page calls into screen changes for the
 * hosting activity. Most bridge methods only post a tag, with an optional payload in obj, to
 * mHandler. Its handleMessage runs on the looper of the thread that built this object and opens
 * the login, register, real-name or share screens, or finishes the activity. goToOpenMainView,
 * which the hosting activity also calls after a successful login result, asks the server for the
 * user status and routes on its locked field. The activity passed in is held for this object's
 * whole life.
 */
package com.ralsarex.hjb.pub.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralsarex.finance.activity.RealNameAuthenticationActivity;
import com.ralsarex.framework.log.L;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.CommonUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.activity.HjbHomeActivity;
import com.ralsarex.hjb.activity.HjbInputInfoActivity;
import com.ralsarex.hjb.bean.HjbUserBean;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.login.LoginActivity;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.register.RegisterOneActivity;
import com.ralsarex.hjb.share.ShareController;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class JsInvork {

	private Activity mActivity;
	/**
	 * Request code for the login and register screens. SynCookieWebActivity.onActivityResult
	 * matches it and calls goToOpenMainView after RESULT_OK.
	 */
	public static final int CODE_LOGIN = 100;

	// 嵌入Web界面Js接口类
	// 卡券界面
	private static final int TAG_SHOW_CARD = 0;

	// 去登录
	private static final int TAG_LOGIN = 1;

	// 365登录
	private static final int TAG_LOGIN365 = 2;

	// 去详情
	private static final int TAG_GOTODETAIL = 3;

	// 注册
	private static final int TAG_REGISTER = 4;

	// 去实名
	private static final int TAG_REAL_NAME = 5;

	// 返回
	private static final int TAG_BACK = 1001;

	// 帮助
	private static final int TAG_HELP = 1003;

	// 分享
	private static final int TAG_SHARE = 140;

	// 显示我的拥有
	private static final int TAG_SHOW_MY_POSSESSION = 1005;

	public JsInvork(Activity rightMainAty) {
		this.mActivity = rightMainAty;
	}


	@JavascriptInterface
	public void goToOpenMainView(WebView wv) {
		// When the user is not logged in, the login screen is started for a result, and a
		// successful result comes back here through the activity.
		if (!VehicleApp.getInstance().isLogin()) {
			Intent intent = new Intent(mActivity, LoginActivity.class);
			mActivity.startActivityForResult(intent, CODE_LOGIN);
		} else {
			// The request sets no parameters of its own.
			RequestInputer<HjbUserBean> ri2 = new RequestInputer<HjbUserBean>(
					mActivity) {

				@Override
				public void setReqPar(Map<String, String> reqPar) {
				}
			};

			HjbDateInterface.getIntance().getUserStatue(ri2,
					new OnResponseAdapter<HjbUserBean>() {

						@Override
						public void onResponseFinished(
								Request<HjbUserBean> request,
								Response<HjbUserBean> response) {
							// A null response or body leaves the activity open. Any non-null user
							// ends in finish, even when locked matches neither "9" nor "0".
							if (response != null) {
								HjbUserBean userBean = response.getT();
								if (userBean != null) {

									// A locked value of "9" opens the input-info screen with the
									// mobile tag as "data"; "0" opens the home screen with checked
									// set to true.
									if ("9".equals(userBean.getLocked())) {
										Intent intent = new Intent(mActivity,
												HjbInputInfoActivity.class);
										intent.putExtra("data",
												response.getT().getMobileTag());
										mActivity.startActivity(intent);
									} else if ("0".equals(userBean.getLocked())) {
										Intent intent = new Intent(mActivity,
												HjbHomeActivity.class);
										intent.putExtra("checked", true);
										mActivity.startActivity(intent);
									}
									
									mActivity.finish();
								}
							}
						}
					});
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so messages run on the creating thread's
	 * looper. Tags with no branch, or with empty branches such as TAG_SHOW_CARD and TAG_HELP, do
	 * nothing.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TAG_SHOW_CARD) {
			} else if (msg.what == TAG_BACK) {
				mActivity.finish();
			} else if (msg.what == TAG_LOGIN) {// 普通登录
				L.e("jsbridge", "普通登录");
				// The login and 365-login branches behave the same way: they open the login screen
				// only when the user is not logged in, and otherwise do nothing.
				if (!VehicleApp.getInstance().isLogin()) {
					Intent intent = new Intent(mActivity, LoginActivity.class);
					mActivity.startActivityForResult(intent, CODE_LOGIN);
				}

			} else if (msg.what == TAG_LOGIN365) {// 365登录
				L.e("jsbridge", "365登录");
				if (!VehicleApp.getInstance().isLogin()) {
					Intent intent = new Intent(mActivity, LoginActivity.class);
					mActivity.startActivityForResult(intent, CODE_LOGIN);
				}

			} else if (msg.what == TAG_REGISTER) {// 注册
				L.e("jsbridge", "注册");
				if (!VehicleApp.getInstance().isLogin()) {
					Intent intent = new Intent();
					intent.setClass(mActivity, RegisterOneActivity.class);
					// Registration also uses CODE_LOGIN, so a successful registration result is
					// handled like a login.
					mActivity.startActivityForResult(intent, CODE_LOGIN);
				}
				L.e("----context.startActivity(intent); RegisterOneActivity");
			} else if (msg.what == TAG_HELP) {
			} else if (msg.what == TAG_GOTODETAIL) {// 跳转至详情
				String str = (String) msg.obj;
				if (!TextUtils.isEmpty(str)) {
				}
			} else if (msg.what == TAG_SHARE) {// 分享
				// obj is a shareBean here because share is the only method that posts TAG_SHARE.
				shareBean str = (shareBean) msg.obj;
				ShareController mController = new ShareController(mActivity);
				mController.shareBynetpicUrl(str.getTitle(), str.getDetail(),
						str.getUrl(), str.getPicUrl(), null);
			} else if (msg.what == TAG_SHOW_MY_POSSESSION) {
				// Posts a MessageEvent with code 402 on the default EventBus, where any subscriber
				// receives it, then closes the page.
				EventBus.getDefault().post(
						new MessageEvent(402, ""));
				mActivity.finish();
			} else if (msg.what == TAG_REAL_NAME) {
				String phoneNum = (String) msg.obj;
				// A null or empty phone number is ignored. Otherwise it is passed as "phonenum",
				// with MessageEvent.CODE set to 9515.
				if(TextUtils.isEmpty(phoneNum)){
					return;
				}
				Intent i = new Intent(mActivity,
						RealNameAuthenticationActivity.class);
				i.putExtra("phonenum", phoneNum);
				i.putExtra(MessageEvent.CODE, 9515);
				mActivity.startActivity(i);
			}
		}

	};

	@JavascriptInterface
	public void showCard(WebView wv) {
		mHandler.sendEmptyMessage(TAG_SHOW_CARD);
	}

	@JavascriptInterface
	public void toLogin(WebView wv) {
		mHandler.sendEmptyMessage(TAG_LOGIN);
	}

	@JavascriptInterface
	public void toRegister(WebView wv) {
		mHandler.sendEmptyMessage(TAG_REGISTER);
	}

	@JavascriptInterface
	public void toLogin365(WebView wv) {
		mHandler.sendEmptyMessage(TAG_LOGIN365);
	}

	@JavascriptInterface
	public void toHelp(WebView wv) {
		mHandler.sendEmptyMessage(TAG_HELP);
	}

	@JavascriptInterface
	public void toBack(WebView wv) {
		mHandler.sendEmptyMessage(TAG_BACK);
	}

	@JavascriptInterface
	public void showMyPossession(WebView wv) {
		L.v("----js-----showMyPossession---------");
		mHandler.sendEmptyMessage(TAG_SHOW_MY_POSSESSION);
	}

	@JavascriptInterface
	public void gotoAndroidDetail(WebView wv, String url) {
		// Proceeds only when PubUtils.checkLoginAutoToLoginPage returns true. When there is no
		// network it shows a tip dialog instead of posting.
		if (PubUtils.checkLoginAutoToLoginPage(mActivity)) {
			if (!CommonUtils.hasNetwork(mActivity)) {
				PubUtils.showTipDialog(mActivity, mActivity.getResources()
						.getString(R.string.frame_tip_no_net), null);
			} else {
				Message msg = new Message();
				msg.what = TAG_GOTODETAIL;
				msg.obj = url;
				mHandler.sendMessage(msg);
			}
		}
	}

	@JavascriptInterface
	public void toRealNameActivity(WebView wv, String phoneNum) {
		Message msg = new Message();
		msg.what = TAG_REAL_NAME;
		msg.obj = phoneNum;
		mHandler.sendMessage(msg);
	}

	/**
	 * Null or empty fields become empty strings, so the shareBean posted to the handler never
	 * carries a null field.
	 */
	public void share(WebView wv, String picUrl, String title, String detail,
			String url) {

		shareBean shareBean = new shareBean();
		if (!TextUtils.isEmpty(picUrl)) {
			shareBean.setPicUrl(picUrl);
		} else {
			shareBean.setPicUrl("");
		}

		if (!TextUtils.isEmpty(title)) {
			shareBean.setTitle(title);
		} else {
			shareBean.setTitle("");
		}

		if (!TextUtils.isEmpty(detail)) {
			shareBean.setDetail(detail);
		} else {
			shareBean.setDetail("");
		}
		if (!TextUtils.isEmpty(url)) {
			shareBean.setUrl(url);
		} else {
			shareBean.setUrl("");
		}

		Message msg = new Message();
		msg.what = TAG_SHARE;
		msg.obj = shareBean;
		mHandler.sendMessage(msg);
	}

	/**
	 * Payload carried in Message.obj from share to the TAG_SHARE branch. It is a non-static inner
	 * class, so each instance holds a reference to its JsInvork.
	 */
	class shareBean {

		private String picUrl;
		private String title;
		private String detail;
		private String url;

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDetail() {
			return detail;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}

}
