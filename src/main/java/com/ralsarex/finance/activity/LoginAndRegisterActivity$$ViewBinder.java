/*
 * Binds the views of LoginAndRegisterActivity to its fields and click handlers. bind finds each
 * view by resource id in the source and casts it to the field's declared type. For four of the
 * views (resend, agreement text, visibility icon and next button), it also attaches a debounced
 * listener that calls the matching activity method. unbind later clears the eight view fields, but
 * the listeners set in bind stay attached to the views.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class LoginAndRegisterActivity$$ViewBinder<T extends LoginAndRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the source, so a
    // layout missing any of these ids fails during binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_phonenumber, "field 'tv_phonenumber'");
    target.tv_phonenumber = finder.castView(view, R.id.tv_phonenumber, "field 'tv_phonenumber'");
    view = finder.findRequiredView(source, R.id.et_msgcode, "field 'et_msgcode'");
    target.et_msgcode = finder.castView(view, R.id.et_msgcode, "field 'et_msgcode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'onReObtainMsgCode'");
    target.tv_resend = finder.castView(view, R.id.tv_resend, "field 'tv_resend'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap on resend starts only one SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReObtainMsgCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text' and method 'setHujiXieYi'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setHujiXieYi();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_visible, "field 'iv_visible' and method 'onPasswordVisible'");
    target.iv_visible = finder.castView(view, R.id.iv_visible, "field 'iv_visible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Only onPasswordVisible and onNext receive the clicked view; p0 is the same view just
        // bound to iv_visible or btn_next.
        target.onPasswordVisible(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNext'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_login_tjr, "field 'et_login_tjr'");
    target.et_login_tjr = finder.castView(view, R.id.et_login_tjr, "field 'et_login_tjr'");
  }

  /**
   * Only the fields are cleared here; the click listeners attached in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.tv_phonenumber = null;
    target.et_msgcode = null;
    target.et_password = null;
    target.tv_resend = null;
    target.tv_text = null;
    target.iv_visible = null;
    target.btn_next = null;
    target.et_login_tjr = null;
  }
}
