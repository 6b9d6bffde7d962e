/*
 * Binds ResultInfoActivity's message text, action button and attribute list into the target's
 * fields, each through findRequiredView and then castView. unbind sets all three back to null. No
 * listener is attached here, because the activity sets btn_apply's listener in onCreate.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.finance.widget.FramedAttributeListView;
import com.ralsarex.jrhj.R;

public class ResultInfoActivity$$ViewBinder<T extends ResultInfoActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
		target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
		view = finder.findRequiredView(source, R.id.btn_apply, "field 'btn_apply'");
		target.btn_apply = finder.castView(view, R.id.btn_apply, "field 'btn_apply'");
		view = finder.findRequiredView(source, R.id.flv_attr, "field 'flv_attr'");
		target.flv_attr = finder.castView(view, R.id.flv_attr, "field 'flv_attr'");
	}

	@Override
	public void unbind(T target) {
		target.tv_info = null;
		target.btn_apply = null;
		target.flv_attr = null;
	}
}
