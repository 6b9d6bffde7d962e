/*
 * Connects the result screen's level text, re-assess link and complete button to the activity's
 * fields. Taps on the link go to reassess and taps on the button go to complete. Each view is a
 * required lookup by id, and the quoted text names the view in the error if it is absent. unbind
 * clears all three fields.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RiskAssessResultActivity$$ViewBinder<T extends com.ralsarex.finance.activity.RiskAssessResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.ralsarex.jrhj.R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, com.ralsarex.jrhj.R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, com.ralsarex.jrhj.R.id.tv_reassess, "field 'tv_reassess' and method 'reassess'");
    target.tv_reassess = finder.castView(view, com.ralsarex.jrhj.R.id.tv_reassess, "field 'tv_reassess'");
    // The debouncing listener ignores a tap posted before the previous one is handled, so a double
    // tap opens the quiz once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reassess(p0);
      }
    });
    view = finder.findRequiredView(source, com.ralsarex.jrhj.R.id.btn_complete, "field 'btn_complete' and method 'complete'");
    target.btn_complete = finder.castView(view, com.ralsarex.jrhj.R.id.btn_complete, "field 'btn_complete'");
    // The same debouncing keeps a double tap from running complete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_type = null;
    target.tv_reassess = null;
    target.btn_complete = null;
  }
}
