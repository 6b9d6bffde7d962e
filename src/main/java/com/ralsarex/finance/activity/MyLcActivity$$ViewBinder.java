/*
 * Wires MyLcActivity's four view fields to the views with matching ids in the given source, and
 * clears them again. bind looks up each id as a required view, so a layout lacking any of them
 * fails at bind time, and casts the view to the field's type. unbind sets the same four fields
 * back to null.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.finance.widget.CustomTabLayout;
import com.ralsarex.jrhj.R;

public class MyLcActivity$$ViewBinder<T extends MyLcActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_total_possession, "field 'tv_total_possession'");
    target.tv_total_possession = finder.castView(view, R.id.tv_total_possession, "field 'tv_total_possession'");
    view = finder.findRequiredView(source, R.id.tv_last_income, "field 'tv_last_income'");
    target.tv_last_income = finder.castView(view, R.id.tv_last_income, "field 'tv_last_income'");
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tv_total_income'");
    target.tv_total_income = finder.castView(view, R.id.tv_total_income, "field 'tv_total_income'");
    // The view with this id must be a CustomTabLayout, because the cast below assigns it to a
    // field of that type.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
  }

  @Override public void unbind(T target) {
    target.tv_total_possession = null;
    target.tv_last_income = null;
    target.tv_total_income = null;
    target.tab_layout = null;
  }
}
