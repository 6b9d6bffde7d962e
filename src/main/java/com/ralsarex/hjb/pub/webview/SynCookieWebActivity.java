/*
 * Full-screen page that shows a URL from its intent in the shared WebView from WebViewManager,
 * with JavaScript enabled and a JsInvork bridge. onCreate and onNewIntent both go through
 * initWebView, which reads the url and title extras and wires up title handling and cookies. For a
 * logged-in user it calls synCookies and then loads a single sign-on login URL carrying the target
 * as its service parameter. A page whose title matches the portal title clears WebViewManager and
 * closes the activity, and onDestroy blanks the WebView and detaches it from the layout.
 */
package com.ralsarex.hjb.pub.webview;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ralsarex.framework.log.L;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SynCookieWebActivity extends VehicleActivity {

	/**
	 * Static, so it points to the most recent instance's layout. onDestroy removes its children,
	 * which lets the shared main view be attached to a new parent later.
	 */
	private static ViewGroup mContentView;
	private WebViewManager mWebViewManager;
	private HuijiaWebView mWebView;
	private JsInvork mJsInvork;
	private boolean isRunning;

	private String mUrl;
	private String str_title;
	private boolean allowShowAppTitle = true;
	public static final String URL = "url";

	public static final String HIDE_NATIVE_TITLE = "hideNativeTitle";
	// 是否使用Html页面提供的标题，
	public static final String SHOW_HTML_TITLE = "showHtmlTitle";
	public static final String FLAG = "flag";
	public static final String FLAG_REFRESH_HJB = "refesh_hjb";
	public static final String FLAG_REFRESH_HJB_HOME = "refesh_hjb_home";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContentView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.temp_hongbao_activity, null);

		setContentView(mContentView);

		mWebViewManager = WebViewManager.getInstance(this);
		mJsInvork = new JsInvork(this);
		// addView throws IllegalStateException when the shared main view still has a parent. One
		// retry is made, and the activity finishes if that also fails.
		try {
			mContentView.addView(mWebViewManager.getMainView(),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
		} catch (IllegalStateException e) {
			try {
				mContentView.addView(mWebViewManager.getMainView(),
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT));
			} catch (Exception e1) {
				finish();
			}
		}
		initWebView(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		initWebView(intent);
	}

	private void initWebView(Intent intent) {
		mUrl = intent.getStringExtra(URL);

		allowShowAppTitle = intent.getBooleanExtra(SHOW_HTML_TITLE, true);
		str_title = intent.getStringExtra("title");
		// With no url extra, nothing is set up or loaded.
		if (!TextUtils.isEmpty(mUrl)) {
			mUrl = WebViewManager.getDocoratedUrl(mUrl);
			if (allowShowAppTitle) {
				super.initTop();
				findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
				setTitle(str_title);
			}
			// HIDE_NATIVE_TITLE wins over SHOW_HTML_TITLE because it is checked after the title
			// bar is made visible.
			if (intent.getBooleanExtra(HIDE_NATIVE_TITLE, false)) {
				findViewById(R.id.layout_title).setVisibility(View.GONE);
			}

			mWebView = mWebViewManager.getWebView();

			// SystemCookieManager is built only for what its constructor does with the WebView;
			// the instance is not kept.
			new SystemCookieManager(mWebView);

			mWebView.getSettings().setJavaScriptEnabled(true);

			if (Build.VERSION.SDK_INT > 10) {
				mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
				mWebView.removeJavascriptInterface("accessibility");
				mWebView.removeJavascriptInterface("accessibilityTraversal");
			}

			mWebView.setWebChromeClient(new HuijiaWebChromeClient(mWebView,
					"linkage", mJsInvork) {

				@Override
				public void onReceivedTitle(WebView view, String title) {
					if (checkTitle(title)) {
						if (allowShowAppTitle) {
							SynCookieWebActivity.this.setTitle(title);
						}
					}

				}
			});
			mWebView.setWebViewClient(new HuijiaWebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

					// about: URLs, such as the about:blank that clear loads, are skipped. A real
					// title that passes checkTitle also marks mUrl as logged in within
					// WebViewManager.
					if (!url.startsWith("about")) {
						String str = mWebView.getTitle();
						if (allowShowAppTitle && !TextUtils.isEmpty(str)) {
							if (checkTitle(str)) {
								SynCookieWebActivity.this.setTitle(str);
								mWebViewManager.setIsLogin(mUrl, true);
							}
						}
					}
				}

			});

			if (VehicleApp.getInstance().isLogin()) {
				// 同步cookie
				try {
					// The target is UTF-8 encoded into the service parameter, so a target with its
					// own '?' and '&' stays one value. Java always supports UTF-8, so the catch
					// only logs.
					String url = String
							.format("https://sso.example/portal/login?appId=%s&service=%s",
									PubUtils.getAppId(this),
									URLEncoder.encode(mUrl, "utf-8"));
					mWebViewManager.synCookies(url);
					L.v("--------SynCookieWebActivity-----url---" + url);
					mWebView.loadUrl(url);
				} catch (UnsupportedEncodingException e) {
					L.e("SynCookieWebActivity",
							e.getMessage());
				}
			} else {
				mWebView.loadUrl(mUrl);
			}
		}
	}

	/**
	 * 判断当前页面是否是登录页
	 */
	private boolean checkTitle(String str) {
		// A title match clears WebViewManager and finishes the activity. Returning false stops
		// callers from showing that title.
		if ("统一认证平台".equals(str)) {
			PubUtils.popTipOrWarn(this, "会话过期，请重新登录或重新启动应用");
			WebViewManager.clear();
			finish();
			return false;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isRunning = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isRunning = true;
	}

	@Override
	protected void onDestroy() {
		clear();
		super.onDestroy();
	}

	private void clear() {
		if (mWebView != null) {
			mWebView.loadUrl("about:blank");
			mWebView.clearCache(true);
			mWebView.clearHistory();
		}
		mContentView.removeAllViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_btn_back_layout:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		// Handles the login or register screen that JsInvork started with CODE_LOGIN. On success
		// the bridge goes on to the user-status check.
		case JsInvork.CODE_LOGIN:
			if (resultCode == RESULT_OK) {
				mJsInvork.goToOpenMainView(mWebView);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);

		// Back walks the WebView history first. The volume keys change music volume. Any other
		// key, including back with no history, finishes the activity and returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, 5);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, 5);
		} else {
			ret = false;
			finish();
		}

		return ret;
	}

}
