/*
 * Finds the pull-to-refresh list by its id in MessageCenterActivity's layout, stores it in
 * pslv_message, and nulls that field again on unbind. A layout without that id makes
 * findRequiredView fail at bind time.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsarex.jrhj.R;

public class MessageCenterActivity$$ViewBinder<T extends com.ralsarex.finance.activity.MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pslv_message, "field 'pslv_message'");
    target.pslv_message = finder.castView(view, R.id.pslv_message, "field 'pslv_message'");
  }

  @Override public void unbind(T target) {
    target.pslv_message = null;
  }
}
