/*
 * Binds the required pull-to-refresh list view from the layout into FinanceOldFragment's
 * ptrlv_selected_finance field in bind, and clears it in unbind.
 */
package com.ralsarex.finance.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsarex.jrhj.R;

public class FinanceOldFragment$$ViewBinder<T extends FinanceOldFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description when source has no view with that id.
    view = finder.findRequiredView(source, R.id.ptrlv_selected_finance, "field 'ptrlv_selected_finance'");
    target.ptrlv_selected_finance = (PullToRefreshListView) finder.castView(view, R.id.ptrlv_selected_finance, "field 'ptrlv_selected_finance'");
  }

  @Override public void unbind(T target) {
    target.ptrlv_selected_finance = null;
  }
}
