/*
 * Connects the older result screen's level text, re-assess link and complete button to its fields.
 * Taps on the link go to reassess and taps on the button go to complete. Lookups are required by
 * id, with the quoted text naming the view in the error. unbind clears the three fields.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class RiskAssessResultOldActivity$$ViewBinder<T extends RiskAssessResultOldActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_reassess, "field 'tv_reassess' and method 'reassess'");
    target.tv_reassess = finder.castView(view, R.id.tv_reassess, "field 'tv_reassess'");
    // Debouncing drops a second tap posted before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reassess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btn_complete' and method 'complete'");
    target.btn_complete = finder.castView(view, R.id.btn_complete, "field 'btn_complete'");
    // Debouncing keeps a double tap from running complete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets go of the views after unbinding.
    target.tv_type = null;
    target.tv_reassess = null;
    target.btn_complete = null;
  }
}
