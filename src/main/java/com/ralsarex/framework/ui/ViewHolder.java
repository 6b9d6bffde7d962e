/*
 * Caches child views in a SparseArray kept as the row view's tag, so each id goes through
 * findViewById only once per row.
 */
package com.ralsarex.framework.ui;

import android.util.SparseArray;
import android.view.View;

/**
 * 在行 View 的 tag 中缓存子 View，避免重复 findViewById
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> views;
		// Any other tag object on the row is replaced here, so the row's tag cannot hold anything
		// else.
		if (view.getTag() instanceof SparseArray) {
			views = (SparseArray<View>) view.getTag();
		} else {
			views = new SparseArray<View>();
			view.setTag(views);
		}
		View childView = views.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			views.put(id, childView);
		}
		return (T) childView;
	}
}
