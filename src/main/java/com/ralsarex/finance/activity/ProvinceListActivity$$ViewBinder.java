/*
 * Finds the lv_location view in the source, casts it into the target's lv_location field, and
 * nulls that field on unbind; findRequiredView fails when the view is absent.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class ProvinceListActivity$$ViewBinder<T extends ProvinceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_location, "field 'lv_location'");
    target.lv_location = finder.castView(view, R.id.lv_location, "field 'lv_location'");
  }

  @Override public void unbind(T target) {
    target.lv_location = null;
  }
}
