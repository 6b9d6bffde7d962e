/*
 * Connects the ticket detail screen's fields to the views in its layout and sends taps on the buy
 * button to its buy method. Every lookup in bind is required, so bind must run after the layout is
 * set on the target. unbind reverses bind by clearing the same seventeen fields.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

/**
 * The type is bounded by TicketDetailActivity so the assignments can write that class's
 * package-visible view fields directly.
 */
public class TicketDetailActivity$$ViewBinder<T extends TicketDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by id in source and casts it into the matching field.
   * findRequiredView fails with the quoted description when the id is absent, so a layout missing
   * any of these ids stops the screen at bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_finance_money, "field 'tv_finance_money'");
    target.tv_finance_money = finder.castView(view, R.id.tv_finance_money, "field 'tv_finance_money'");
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
    // The description names both the field and the method because this one view serves both. It is
    // looked up once and reused for the listener below.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'buy'");
    target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one
    // burst of taps does not run buy more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buy(p0);
      }
    });
  }

  /**
   * Sets to null every field that bind assigned, so the target no longer references those views
   * after unbinding.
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
    target.tv_finance_money = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_expire = null;
    target.tv_buy_info = null;
    target.tv_repay_info = null;
    target.btn_buy = null;
  }
}
