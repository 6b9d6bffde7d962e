/*
 * Binds RestPwd_oneActivity's two buttons and two edit fields through ButterKnife. bind finds each
 * required view in source and casts it into the matching target field, and unbind nulls the same
 * four fields. No listener is set here, because the activity registers its own click handling.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class RestPwd_oneActivity$$ViewBinder<T extends RestPwd_oneActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from the inflated layout, so the layout
		// must keep every one of these ids.
		view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
		target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
		view = finder.findRequiredView(source, R.id.btn_sendcode, "field 'btn_sendcode'");
		target.btn_sendcode = finder.castView(view, R.id.btn_sendcode, "field 'btn_sendcode'");
		view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
		target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
		view = finder.findRequiredView(source, R.id.et_smscode, "field 'et_smscode'");
		target.et_smscode = finder.castView(view, R.id.et_smscode, "field 'et_smscode'");
	}

	@Override
	public void unbind(T target) {
		target.btn_next = null;
		target.btn_sendcode = null;
		target.et_phone = null;
		target.et_smscode = null;
	}
}
