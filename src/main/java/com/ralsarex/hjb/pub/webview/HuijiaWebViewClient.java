/*
 * Routes link clicks: http and https URLs load in the same WebView, and any other URL is handed to
 * the system as an ACTION_VIEW intent.
 */
package com.ralsarex.hjb.pub.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * http/https 链接在当前 WebView 中打开，其他协议（tel:、mailto: 等）交给系统处理
 */
public class HuijiaWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			view.loadUrl(url);
			return true;
		}
		try {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// 没有能处理该协议的应用，忽略
		}
		// This always returns true, so the WebView never loads a non-http URL itself, even when no
		// app took it.
		return true;
	}
}
