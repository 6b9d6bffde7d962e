/*
 * ButterKnife binder for ExchangExplainActivity. bind finds the required iv_close view and routes
 * its clicks through a debouncing listener to onCloseDialog. unbind has nothing to clear, because
 * only a click handler is bound.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class ExchangExplainActivity$$ViewBinder<T extends ExchangExplainActivity> implements ButterKnife.ViewBinder<T> {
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
