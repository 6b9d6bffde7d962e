/*
 * Binds the fragment's list: bind looks up the required view by its id in the source and casts it
 * into the target's field, and unbind sets that field back to null.
 */
package com.ralsarex.finance.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class FinanceFragment$$ViewBinder<T extends com.ralsarex.finance.fragment.FinanceFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrlv_selected_finance, "field 'ptrlv_selected_finance'");
    target.ptrlv_selected_finance = finder.castView(view, R.id.ptrlv_selected_finance, "field 'ptrlv_selected_finance'");
  }

  @Override public void unbind(T target) {
    target.ptrlv_selected_finance = null;
  }
}
