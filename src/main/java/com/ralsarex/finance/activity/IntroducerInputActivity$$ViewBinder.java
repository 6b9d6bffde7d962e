/*
 * Connects an IntroducerInputActivity's text field and sends debounced clicks on the submit button
 * to onSubmitIntroducer.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class IntroducerInputActivity$$ViewBinder<T extends IntroducerInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_introducer, "field 'et_introducer'");
    target.et_introducer = finder.castView(view, R.id.et_introducer, "field 'et_introducer'");
    // The submit button is looked up only to attach its listener and is never stored, which is why
    // unbind clears nothing but et_introducer.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmitIntroducer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitIntroducer(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_introducer = null;
  }
}
