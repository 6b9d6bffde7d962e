/*
 * When constructed, turns on cookie acceptance in the process-wide CookieManager. Third-party
 * cookies are enabled per WebView, and only on API 21 and above, where that call exists.
 */
package com.ralsarex.hjb.pub.webview;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * 让 WebView 接受 cookie（含第三方 cookie），登录 cookie 由 WebViewManager.synCookies 写入
 */
public class SystemCookieManager {

	public SystemCookieManager(WebView webView) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}
	}
}
