/*
 * Wires the success screen's views into GushouTicketPaySuccessActivity and routes its two action
 * views to the activity's buy and viewPossession handlers. bind looks up and casts nine views by
 * id and attaches debouncing click listeners to the two action views. unbind clears the same nine
 * fields.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class GushouTicketPaySuccessActivity$$ViewBinder<T extends GushouTicketPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tv_product_name'");
    target.tv_product_name = finder.castView(view, R.id.tv_product_name, "field 'tv_product_name'");
    view = finder.findRequiredView(source, R.id.tv_activity_prompt, "field 'tv_activity_prompt'");
    target.tv_activity_prompt = finder.castView(view, R.id.tv_activity_prompt, "field 'tv_activity_prompt'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_esti_money, "field 'tv_esti_money'");
    target.tv_esti_money = finder.castView(view, R.id.tv_esti_money, "field 'tv_esti_money'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    // This view is both stored in tv_buy and given a listener, so the description names the field
    // and the method together for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'buy'");
    target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
    // DebouncingOnClickListener ignores clicks until the previous one has finished dispatching, so
    // a quick double tap calls buy once and posts its event once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.buy(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_view, "field 'tv_view' and method 'viewPossession'");
    target.tv_view = finder.castView(view, R.id.tv_view, "field 'tv_view'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewPossession(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still hold the target
   * until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.tv_product_name = null;
    target.tv_activity_prompt = null;
    target.tv_money = null;
    target.tv_esti_money = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_pay_time = null;
    target.tv_buy = null;
    target.tv_view = null;
  }
}
