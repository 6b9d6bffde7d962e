/*
 * Shows the page named by the "url" extra in a ProgressWebView under the "title" extra, falling
 * back to the app name. Cookies are synced for that URL before loading. Links open inside the same
 * view, and both the title-bar back button and the hardware back key step back through page
 * history before leaving the screen.
 */
package com.ralsarex.hjb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.pub.widget.ProgressWebView;
import com.ralsarex.jrhj.R;

public class MessageWebActivity extends VehicleActivity {

	public static final String TITLE = "title";
	public static final String URL = "url";

	private ProgressWebView wv_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_webview);
		super.initTop();

		String title = getIntent().getStringExtra(TITLE);

		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.app_name);
		}

		setTitle(title);

		initView();

	}

	private void initView() {
		wv_web = (ProgressWebView) findViewById(R.id.wv_web);

		String url;
		// "?fromstate=app" is appended unless the caller sets "no_modify_url" to true.
		if (!getIntent().getBooleanExtra("no_modify_url", false)) {
			url = getIntent().getStringExtra(URL) + "?fromstate=app";
		} else {
			url = getIntent().getStringExtra(URL);
		}

		PubUtils.synCookies(this, url);

		WebSettings settings = wv_web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);

		wv_web.setWebViewClient(new WebViewClient() {
			// Returning true after loadUrl keeps every link navigation in this WebView instead of
			// handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		wv_web.getSettings().setLoadsImagesAutomatically(true);
		wv_web.loadUrl(url);

		findViewById(R.id.btn_title_btn_back_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wv_web.canGoBack()) {
					wv_web.goBack();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys, and back with no page history left, go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_web.canGoBack()) {
			wv_web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
