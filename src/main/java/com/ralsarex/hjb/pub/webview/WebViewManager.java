/*
 * Keeps one WebView, wrapped in a FrameLayout, per Context. getInstance returns the current
 * manager while it is called with the same Context and builds a new one, with a new WebView,
 * otherwise. Callers place the container from getMainView, add the query parameter with
 * getDocoratedUrl, and copy login cookies with synCookies, which delegates to PubUtils.synCookies.
 * clear removes every WebView cookie and drops the singleton, so the next getInstance starts
 * fresh.
 */
package com.ralsarex.hjb.pub.webview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.FrameLayout;

import com.ralsarex.hjb.pub.utils.PubUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理 H5 页面的 WebView：同一个页面（Context）复用一个 WebView，
 * 负责地址修饰和登录 cookie 同步。
 */
public class WebViewManager {

	private static WebViewManager sInstance;

	private final Context mContext;
	private final FrameLayout mMainView;
	private final HuijiaWebView mWebView;
	/** 各页面地址（按 host）是否已以登录状态打开 */
	private final Map<String, Boolean> mLoginStates = new HashMap<String, Boolean>();

	private WebViewManager(Context context) {
		mContext = context;
		mWebView = new HuijiaWebView(context);
		mMainView = new FrameLayout(context);
		mMainView.addView(mWebView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public static synchronized WebViewManager getInstance(Context context) {
		// Contexts are compared by identity: a different Context instance replaces the manager and
		// its WebView, even if it shows the same kind of screen.
		if (sInstance == null || sInstance.mContext != context) {
			sInstance = new WebViewManager(context);
		}
		return sInstance;
	}

	/**
	 * 包含 WebView 的容器，加入页面布局前先从旧的父布局移除
	 */
	public View getMainView() {
		// A View can have only one parent, and adding it to a second one throws, so the container
		// is detached before being handed out again.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeView(mMainView);
		}
		return mMainView;
	}

	public HuijiaWebView getWebView() {
		return mWebView;
	}

	public void setIsLogin(String url, boolean isLogin) {
		// The key is the host only, so different paths on one host share one entry.
		mLoginStates.put(Uri.parse(url).getHost(), isLogin);
	}

	/**
	 * 把应用的登录 cookie 同步给 url
	 */
	public void synCookies(String url) {
		PubUtils.synCookies(mContext, url);
	}

	/**
	 * 标明页面在应用内打开：追加 fromstate=app 参数
	 */
	public static String getDocoratedUrl(String url) {
		// Example: "a.com/p" becomes "a.com/p?fromstate=app", and "a.com/p?x=1" becomes
		// "a.com/p?x=1&fromstate=app".
		return url + (url.contains("?") ? "&" : "?") + "fromstate=app";
	}

	/**
	 * 会话失效时清除 WebView 的 cookie 和登录记录
	 */
	public static synchronized void clear() {
		// A null callback means the removal runs without reporting when it is done.
		CookieManager.getInstance().removeAllCookies(null);
		if (sInstance != null) {
			sInstance.mLoginStates.clear();
		}
		sInstance = null;
	}
}
