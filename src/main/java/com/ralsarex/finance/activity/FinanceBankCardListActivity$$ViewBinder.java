/*
 * ButterKnife binder for FinanceBankCardListActivity. bind looks up the required lv_card view in
 * the source and casts it into the activity's list field, and unbind clears that field to null.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class FinanceBankCardListActivity$$ViewBinder<T extends com.ralsarex.finance.activity.FinanceBankCardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_card, "field 'lv_card'");
    target.lv_card = finder.castView(view, R.id.lv_card, "field 'lv_card'");
  }

  @Override public void unbind(T target) {
    target.lv_card = null;
  }
}
