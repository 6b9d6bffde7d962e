/*
 * A WebView that adds a horizontal ProgressBar as a child at its top and drives it from its own
 * WebChromeClient: below 100 the bar is shown and updated, and at 100 it is hidden.
 */
package com.ralsarex.hjb.pub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ralsarex.framework.util.Density;

/**
 * 顶部带加载进度条的 WebView，页面加载完成后隐藏进度条
 */
public class ProgressWebView extends WebView {

	private final ProgressBar mProgressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		// WebView is an AbsoluteLayout, so these params are width, height, x and y; the height is
		// whatever Density.of returns for 3.
		addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, Density.of(context, 3), 0, 0));
		// Because this client is set in the constructor, a later setWebChromeClient call replaces
		// it and the bar stops updating.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
					mProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
