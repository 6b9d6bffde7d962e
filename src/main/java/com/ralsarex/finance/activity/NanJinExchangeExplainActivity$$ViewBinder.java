/*
 * Gives the view with id iv_close a debounced click listener that forwards to the target's
 * onCloseDialog. No fields are bound, so unbind has nothing to clear.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class NanJinExchangeExplainActivity$$ViewBinder<T extends NanJinExchangeExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onCloseDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseDialog(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
