/*
 * Shows the registration agreement in a WebView. onCreate sets the layout, the top bar and the
 * title. findView then enables scripts and storage and loads the agreement page, with the city
 * name from resources as a query parameter.
 */
package com.ralsarex.hjb.register;

import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

/**
 * 注册流程二实现协议注册
 *
 */
public class RegisterProtocolActivity extends VehicleActivity {
	// checkBox
	private CheckBox cb_receive;
	// webView
	private WebView wv_protocol;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		super.initTop();
		setTitle(getString(R.string.register_protocol));
		findView();
	}
	
	private void findView(){
		cb_receive = (CheckBox) findViewById(R.id.cb_receive);
		wv_protocol = (WebView) findViewById(R.id.wv_protocol);
		//支持Javascript
		wv_protocol.getSettings().setJavaScriptEnabled(true);
		// A cached copy is used when one exists, otherwise the page loads from the network, so a
		// stored agreement can show while offline.
		wv_protocol.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		wv_protocol.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(
					String origin,
					GeolocationPermissions.Callback callback) {
					// Every geolocation request from the page is granted without a prompt, and the
					// grant is not retained.
					callback.invoke(origin, true, false);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
	 
	});
        // DOM storage and database storage are available to scripts on the page.
        wv_protocol.getSettings().setDomStorageEnabled(true);
        wv_protocol.getSettings().setDatabaseEnabled(true);
		wv_protocol.loadUrl("https://portal.example/agreements/licence.html?city="+getString(R.string.city_name));
		wv_protocol.requestFocus(View.FOCUS_DOWN);
	}

	/**
	 * 设置布局
	 */
	private void setLayout(){
		setContentView(R.layout.reg_protocol);
	}

	@Override
	public void onClick(View v) {
		// Clicks go to the base class; the switch adds no cases of its own.
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}
}
