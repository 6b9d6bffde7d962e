/*
 * Connects LoginActivity's layout views to its fields and click handlers. bind looks up each view
 * by resource id through the supplied Finder and casts it into the matching field on the target.
 * For four of the views it also installs a debouncing click listener that forwards the click to
 * the target's handler method. unbind nulls the same nine fields, so bind must run only after the
 * target's layout exists, because every lookup is a required one.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class LoginActivity$$ViewBinder<T extends com.ralsarex.finance.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id fails during binding instead of leaving a null
   * field. The description string names the field and, where there is one, the handler method, for
   * that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phonenumber, "field 'tv_phonenumber'");
    target.tv_phonenumber = finder.castView(view, R.id.tv_phonenumber, "field 'tv_phonenumber'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'et_verify_code'");
    target.et_verify_code = finder.castView(view, R.id.et_verify_code, "field 'et_verify_code'");
    view = finder.findRequiredView(source, R.id.iv_visible, "field 'iv_visible' and method 'onPasswordVisible'");
    target.iv_visible = finder.castView(view, R.id.iv_visible, "field 'iv_visible'");
    // DebouncingOnClickListener lets only one click through per short window, so a quick double
    // tap does not toggle password visibility twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPasswordVisible(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNext'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    // btn_next uses the same debounced forwarding, which keeps a double tap from sending two login
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'forgetPassword'");
    target.tv_forget_pwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPassword(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_verify, "field 'll_verify'");
    target.ll_verify = finder.castView(view, R.id.ll_verify, "field 'll_verify'");
    view = finder.findRequiredView(source, R.id.iv_verify, "field 'iv_verify' and method 'oniv_verify'");
    target.iv_verify = finder.castView(view, R.id.iv_verify, "field 'iv_verify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.oniv_verify(p0);
      }
    });
    // The back layout gets no listener here; LoginActivity attaches its own onClick to it in
    // onCreate.
    view = finder.findRequiredView(source, R.id.btn_title_btn_back_layout, "field 'btn_title_btn_back_layout'");
    target.btn_title_btn_back_layout = finder.castView(view, R.id.btn_title_btn_back_layout, "field 'btn_title_btn_back_layout'");
  }

  /**
   * Clears every field that bind assigned; the click listeners set on the views themselves are
   * left in place.
   */
  @Override public void unbind(T target) {
    target.tv_phonenumber = null;
    target.et_password = null;
    target.et_verify_code = null;
    target.iv_visible = null;
    target.btn_next = null;
    target.tv_forget_pwd = null;
    target.ll_verify = null;
    target.iv_verify = null;
    target.btn_title_btn_back_layout = null;
  }
}
