/*
 * Callback receiving the scroll offsets (l, t) together with the previous ones (oldl, oldt).
 */
package com.ralsarex.framework.view;

public interface OnScrollListener {
	public void onScrollChanged(int l, int t, int oldl, int oldt);
}
