/*
 * Wires the activity's expandable list field for ButterKnife. bind looks up the required view by
 * id in the source, casts it and stores it in the target field. unbind sets that field back to
 * null so the activity no longer holds the view.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class MyElectronicBankActivity$$ViewBinder<T extends com.ralsarex.finance.activity.MyElectronicBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandlistview_items, "field 'expandlistview_items'");
    target.expandlistview_items = (ExpandableListView) finder.castView(view, R.id.expandlistview_items, "field 'expandlistview_items'");
  }

  @Override public void unbind(T target) {
    target.expandlistview_items = null;
  }
}
