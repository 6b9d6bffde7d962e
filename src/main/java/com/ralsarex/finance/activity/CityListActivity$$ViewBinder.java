/*
 * ButterKnife binder for CityListActivity. bind looks up the required lv_location view in the
 * source and casts it into the activity's list field, and unbind clears that field to null.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class CityListActivity$$ViewBinder<T extends com.ralsarex.finance.activity.CityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_location, "field 'lv_location'");
    target.lv_location = finder.castView(view, R.id.lv_location, "field 'lv_location'");
  }

  @Override public void unbind(T target) {
    target.lv_location = null;
  }
}
