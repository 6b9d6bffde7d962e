/*
 * A WebView with DOM storage turned on when it is built; it has only a Context constructor, so it
 * is created in code rather than inflated from XML.
 */
package com.ralsarex.hjb.pub.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * 应用内 H5 页面使用的 WebView，开启 DOM Storage
 */
public class HuijiaWebView extends WebView {

	public HuijiaWebView(Context context) {
		super(context);
		getSettings().setDomStorageEnabled(true);
	}
}
