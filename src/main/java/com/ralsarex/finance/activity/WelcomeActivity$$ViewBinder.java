/*
 * Assigns the welcome screen's pager from the required vp_content view, failing at bind time if
 * the layout lacks it, and clears the field again on unbind.
 */
package com.ralsarex.finance.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    target.vp_content = finder.castView(view, R.id.vp_content, "field 'vp_content'");
  }

  @Override public void unbind(T target) {
    target.vp_content = null;
  }
}
