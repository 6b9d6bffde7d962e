/*
 * Connects the views of an InsuranceDetailActivity to its fields and sends three of those views'
 * clicks to its methods; unbind clears the same fields again. For each id, bind looks up the view
 * through the finder. Because the lookup is the required kind, a layout without that id makes
 * binding throw. It then casts the view to the field's declared type. The description strings only
 * name the field or method in error messages. Clicks go through DebouncingOnClickListener, which
 * drops a click arriving right after another one.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.hjb.widget.FramedRelativeLayout;
import com.ralsarex.jrhj.R;

public class InsuranceDetailActivity$$ViewBinder<T extends InsuranceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each listener below attaches to the view
    // that was just assigned to its field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_annual_interest, "field 'tv_annual_interest'");
    target.tv_annual_interest = finder.castView(view, R.id.tv_annual_interest, "field 'tv_annual_interest'");
    view = finder.findRequiredView(source, R.id.tv_start_money, "field 'tv_start_money'");
    target.tv_start_money = finder.castView(view, R.id.tv_start_money, "field 'tv_start_money'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tv_year'");
    target.tv_year = finder.castView(view, R.id.tv_year, "field 'tv_year'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company'");
    target.tv_company = finder.castView(view, R.id.tv_company, "field 'tv_company'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tv_rule'");
    target.tv_rule = finder.castView(view, R.id.tv_rule, "field 'tv_rule'");
    view = finder.findRequiredView(source, R.id.tv_min_money, "field 'tv_min_money'");
    target.tv_min_money = finder.castView(view, R.id.tv_min_money, "field 'tv_min_money'");
    view = finder.findRequiredView(source, R.id.tv_hesitation, "field 'tv_hesitation'");
    target.tv_hesitation = finder.castView(view, R.id.tv_hesitation, "field 'tv_hesitation'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tv_fee'");
    target.tv_fee = finder.castView(view, R.id.tv_fee, "field 'tv_fee'");
    // The description mentions both the field and the method because this view is stored and also
    // receives a click listener. The listener is set on the same object the cast returned.
    view = finder.findRequiredView(source, R.id.frl_detail, "field 'frl_detail' and method 'toImageDetail'");
    target.frl_detail = finder.castView(view, R.id.frl_detail, "field 'frl_detail'");
    // The listener captures the final target and passes the clicked view on, so toImageDetail
    // receives the frl_detail view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toImageDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frl_protocol, "field 'frl_protocol' and method 'toProductProtocol'");
    target.frl_protocol = finder.castView(view, R.id.frl_protocol, "field 'frl_protocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProductProtocol(p0);
      }
    });
    // Wiring btn_buy does not guarantee a purchase: buy itself ignores clicks until the product
    // detail has loaded.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'buy'");
    target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the click listeners set in bind stay attached to the
    // views.
    target.tv_name = null;
    target.tv_annual_interest = null;
    target.tv_start_money = null;
    target.tv_unit = null;
    target.tv_year = null;
    target.tv_type = null;
    target.tv_company = null;
    target.tv_rule = null;
    target.tv_min_money = null;
    target.tv_hesitation = null;
    target.tv_fee = null;
    target.frl_detail = null;
    target.frl_protocol = null;
    target.btn_buy = null;
  }
}
