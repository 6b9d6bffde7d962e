/*
 * Binds the old, new and confirm password inputs and the submit button in ModifyLoginPwdActivity's
 * layout to its fields, and clears all four on unbind. The lookups run in a fixed order and each
 * one is required, so the first id the layout lacks ends binding with an error naming that field.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class ModifyLoginPwdActivity$$ViewBinder<T extends com.ralsarex.finance.activity.ModifyLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_oldpwd, "field 'et_oldpwd'");
    target.et_oldpwd = finder.castView(view, R.id.et_oldpwd, "field 'et_oldpwd'");
    view = finder.findRequiredView(source, R.id.et_newpwd, "field 'et_newpwd'");
    target.et_newpwd = finder.castView(view, R.id.et_newpwd, "field 'et_newpwd'");
    view = finder.findRequiredView(source, R.id.et_okpwd, "field 'et_okpwd'");
    target.et_okpwd = finder.castView(view, R.id.et_okpwd, "field 'et_okpwd'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
  }

  /**
   * Every field set in bind is nulled here, so a view added to one method must be added to the
   * other too.
   */
  @Override public void unbind(T target) {
    target.et_oldpwd = null;
    target.et_newpwd = null;
    target.et_okpwd = null;
    target.btn_submit = null;
  }
}
