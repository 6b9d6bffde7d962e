/*
 * Caches one inflated webview_instance layout and its ProgressWebView per activity class, keyed by
 * the class's simple name. Reopening the same activity class reuses the same view and WebView, and
 * clear drops every cached entry.
 */
package com.ralsarex.hjb.pub.webview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.ralsarex.hjb.pub.widget.ProgressWebView;
import com.ralsarex.jrhj.R;

import java.util.HashMap;

/**单页面WebView**/
public class SingleWebView {
	private View view;
	/**
	 * Static, so cached views and the activities they were inflated from stay reachable until
	 * clear runs. Two activity classes with the same simple name share one entry.
	 */
	private static HashMap<String, SingleWebView> cache = new HashMap<String, SingleWebView>();
	
	private boolean isLogin;
	private ProgressWebView wv_instance;
	
	private SingleWebView(Activity context) {
		view = LayoutInflater.from(context).inflate(R.layout.webview_instance, null);

		wv_instance = (ProgressWebView) view.findViewById(R.id.wv_instance);
	}
	
	public static SingleWebView getInstance(Activity context) {
		SingleWebView swv = cache.get(context.getClass().getSimpleName());
		if (swv == null) {
			swv = new SingleWebView(context);
			cache.put(context.getClass().getSimpleName(), swv);
		}
		return swv;
	}
	
	public View getRootView() {
		return view;
	}
	
	public WebView getWebView() {
		return wv_instance;
	}
	
	
	
	public boolean isLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	
	
	
	public static void clear() {
		cache.clear();
	}

}
