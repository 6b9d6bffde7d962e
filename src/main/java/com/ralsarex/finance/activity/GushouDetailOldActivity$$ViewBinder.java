/*
 * Wires the detail screen's views to the activity's fields. bind looks up each id in source
 * through the finder, casts the view to the field's type and stores it on target, and gives the
 * buy button a click listener that calls target.buy. unbind clears the same fields so the activity
 * keeps no view references after teardown. bind must run once the layout holding all these ids is
 * in place, because every lookup is required.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class GushouDetailOldActivity$$ViewBinder<T extends GushouDetailOldActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls repeats the same id and field label. The label only feeds the error text
   * the finder reports when a view is missing or has the wrong type, so renaming a field means
   * renaming its label too.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, so
    // every field set below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
    view = finder.findRequiredView(source, R.id.tv_activity_prompt, "field 'tv_activity_prompt'");
    target.tv_activity_prompt = finder.castView(view, R.id.tv_activity_prompt, "field 'tv_activity_prompt'");
    view = finder.findRequiredView(source, R.id.tv_annual_interest, "field 'tv_annual_interest'");
    target.tv_annual_interest = finder.castView(view, R.id.tv_annual_interest, "field 'tv_annual_interest'");
    view = finder.findRequiredView(source, R.id.tv_days, "field 'tv_days'");
    target.tv_days = finder.castView(view, R.id.tv_days, "field 'tv_days'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    view = finder.findRequiredView(source, R.id.tv_start_money, "field 'tv_start_money'");
    target.tv_start_money = finder.castView(view, R.id.tv_start_money, "field 'tv_start_money'");
    view = finder.findRequiredView(source, R.id.tv_max_money, "field 'tv_max_money'");
    target.tv_max_money = finder.castView(view, R.id.tv_max_money, "field 'tv_max_money'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company'");
    target.tv_company = finder.castView(view, R.id.tv_company, "field 'tv_company'");
    view = finder.findRequiredView(source, R.id.tv_finance_type, "field 'tv_finance_type'");
    target.tv_finance_type = finder.castView(view, R.id.tv_finance_type, "field 'tv_finance_type'");
    view = finder.findRequiredView(source, R.id.tv_risk_level, "field 'tv_risk_level'");
    target.tv_risk_level = finder.castView(view, R.id.tv_risk_level, "field 'tv_risk_level'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.tv_expire, "field 'tv_expire'");
    target.tv_expire = finder.castView(view, R.id.tv_expire, "field 'tv_expire'");
    view = finder.findRequiredView(source, R.id.tv_buy_info, "field 'tv_buy_info'");
    target.tv_buy_info = finder.castView(view, R.id.tv_buy_info, "field 'tv_buy_info'");
    view = finder.findRequiredView(source, R.id.tv_repay_info, "field 'tv_repay_info'");
    target.tv_repay_info = finder.castView(view, R.id.tv_repay_info, "field 'tv_repay_info'");
    // This description names both the field and the handler, because one view feeds two bindings:
    // the btn_buy field and the click that runs buy.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'buy'");
    target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    // The debouncing listener drops a click that follows too closely on another, so a fast double
    // tap starts one purchase check, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buy(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rate_tip, "field 'tv_rate_tip'");
    target.tv_rate_tip = finder.castView(view, R.id.tv_rate_tip, "field 'tv_rate_tip'");
  }

  /**
   * Mirrors bind field for field, btn_buy and tv_rate_tip included, so a field added to bind needs
   * a null here too. The click listener is left on the view itself.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_bank_name = null;
    target.tv_activity_prompt = null;
    target.tv_annual_interest = null;
    target.tv_days = null;
    target.tv_unit = null;
    target.tv_start_money = null;
    target.tv_max_money = null;
    target.tv_type = null;
    target.tv_company = null;
    target.tv_finance_type = null;
    target.tv_risk_level = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_expire = null;
    target.tv_buy_info = null;
    target.tv_repay_info = null;
    target.btn_buy = null;
    target.tv_rate_tip = null;
  }
}
