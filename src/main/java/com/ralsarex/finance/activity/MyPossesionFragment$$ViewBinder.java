/*
 * Wires the fragment's layout to its fields and click handlers. bind looks up each required view
 * in the source by id and casts it into the matching field on the target. For clickable ids it
 * also attaches a debouncing listener that forwards to onButtonClick or displayDistributionChart.
 * unbind later clears the view fields so the target stops holding views, but the listeners set in
 * bind stay on those views. Every lookup is required, so bind only works once the layout that
 * holds all these ids has been inflated.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

/**
 * Generic over T so the same binder serves the fragment or any subclass, writing its
 * package-visible fields directly.
 */
public class MyPossesionFragment$$ViewBinder<T extends com.ralsarex.finance.activity.MyPossesionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description when the id is absent, so a
    // renamed or removed layout id breaks at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_total_possesion, "field 'tv_total_possesion'");
    target.tv_total_possesion = finder.castView(view, R.id.tv_total_possesion, "field 'tv_total_possesion'");
    view = finder.findRequiredView(source, R.id.tv_hjb_tip, "field 'tv_hjb_tip'");
    target.tv_hjb_tip = finder.castView(view, R.id.tv_hjb_tip, "field 'tv_hjb_tip'");
    view = finder.findRequiredView(source, R.id.tv_last_income, "field 'tv_last_income'");
    target.tv_last_income = finder.castView(view, R.id.tv_last_income, "field 'tv_last_income'");
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tv_total_income'");
    target.tv_total_income = finder.castView(view, R.id.tv_total_income, "field 'tv_total_income'");
    view = finder.findRequiredView(source, R.id.tv_possession_comment, "field 'tv_possession_comment'");
    target.tv_possession_comment = finder.castView(view, R.id.tv_possession_comment, "field 'tv_possession_comment'");
    view = finder.findRequiredView(source, R.id.tv_e_card_amount, "field 'tv_e_card_amount'");
    target.tv_e_card_amount = finder.castView(view, R.id.tv_e_card_amount, "field 'tv_e_card_amount'");
    // This id both fills a field and gets a click handler, and the description names both uses so
    // a missing view reports each.
    view = finder.findRequiredView(source, R.id.tv_my_hjb, "field 'tv_my_hjb' and method 'onButtonClick'");
    target.tv_my_hjb = finder.castView(view, R.id.tv_my_hjb, "field 'tv_my_hjb'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lc_amount, "field 'tv_lc_amount'");
    target.tv_lc_amount = finder.castView(view, R.id.tv_lc_amount, "field 'tv_lc_amount'");
    // The layout id ll_all_income lands in the field named ll_layout; the three containers bound
    // from here all call displayDistributionChart, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_all_income, "field 'll_layout' and method 'displayDistributionChart'");
    target.ll_layout = finder.castView(view, R.id.ll_all_income, "field 'll_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.displayDistributionChart(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_last_income, "field 'll_last_income' and method 'displayDistributionChart'");
    target.ll_last_income = finder.castView(view, R.id.ll_last_income, "field 'll_last_income'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.displayDistributionChart(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_total_possession, "field 'rl_total_possession' and method 'displayDistributionChart'");
    target.rl_total_possession = finder.castView(view, R.id.rl_total_possession, "field 'rl_total_possession'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.displayDistributionChart(view);
      }
    });
    // These three ids only get click handlers and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.tv_e_bank_card, "method 'onButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_lc, "method 'onButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_me, "method 'onButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonClick(view);
      }
    });
  }

  /**
   * Clears exactly the eleven fields bind assigned; the click listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.tv_total_possesion = null;
    target.tv_hjb_tip = null;
    target.tv_last_income = null;
    target.tv_total_income = null;
    target.tv_possession_comment = null;
    target.tv_e_card_amount = null;
    target.tv_my_hjb = null;
    target.tv_lc_amount = null;
    target.ll_layout = null;
    target.ll_last_income = null;
    target.rl_total_possession = null;
  }
}
