/*
 * Binds RestPwd_twoActivity's submit button and two password fields by finding each required id in
 * source and casting it into the target field. unbind resets the same three fields to null so the
 * views are no longer held.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class RestPwd_twoActivity$$ViewBinder<T extends RestPwd_twoActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
		target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
		view = finder.findRequiredView(source, R.id.et_newpwd, "field 'et_newpwd'");
		target.et_newpwd = finder.castView(view, R.id.et_newpwd, "field 'et_newpwd'");
		view = finder.findRequiredView(source, R.id.et_okpwd, "field 'et_okpwd'");
		target.et_okpwd = finder.castView(view, R.id.et_okpwd, "field 'et_okpwd'");
	}

	@Override
	public void unbind(T target) {
		target.btn_submit = null;
		target.et_newpwd = null;
		target.et_okpwd = null;
	}
}
