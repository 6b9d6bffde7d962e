/*
 * Butter Knife binder that finds the list view and the empty-view container in the fragment's
 * layout, casts them into its fields, and clears those fields again on unbind.
 */
package com.ralsarex.finance.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ralsarex.hjb.pub.widget.xlistview.XListView;
import com.ralsarex.jrhj.R;

public class AbsListFragment$$ViewBinder<T extends AbsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the id is missing from the layout, so
    // both views must exist in it.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.fl_empty, "field 'fl_empty'");
    target.fl_empty = finder.castView(view, R.id.fl_empty, "field 'fl_empty'");
  }

  @Override public void unbind(T target) {
    target.lv_list = null;
    target.fl_empty = null;
  }
}
