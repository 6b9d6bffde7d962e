/*
 * Binds the phone field, the next button and the title back layout of PhoneNumInputActivity to
 * required views. Clicks on the next button go through a debounced listener to onNextStep. unbind
 * nulls the three fields.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class PhoneNumInputActivity$$ViewBinder<T extends PhoneNumInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'et_phonenum'");
    target.et_phonenum = finder.castView(view, R.id.et_phonenum, "field 'et_phonenum'");
    // One lookup serves both the field and the click handler, so the same view is cast, assigned
    // and then given the listener.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextStep'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextStep(p0);
      }
    });
    // Only the field is set here; its clicks are routed to the activity's onClick, registered in
    // onCreate.
    view = finder.findRequiredView(source, R.id.btn_title_btn_back_layout, "field 'btn_title_btn_back_layout'");
    target.btn_title_btn_back_layout = finder.castView(view, R.id.btn_title_btn_back_layout, "field 'btn_title_btn_back_layout'");
  }

  @Override public void unbind(T target) {
    target.et_phonenum = null;
    target.btn_next = null;
    target.btn_title_btn_back_layout = null;
  }
}
