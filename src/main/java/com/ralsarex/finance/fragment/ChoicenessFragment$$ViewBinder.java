/*
 * Connects the views and click handlers of ChoicenessFragment to its inflated layout, and later
 * lets them go. bind looks up each view id in the source layout, casts it to the type of the
 * matching fragment field and stores it there. It also attaches debounced click listeners to
 * btn_buy and ll_baifen, and both forward to onBuy. unbind sets the same fields back to null, so
 * the fragment's null checks on ivp_ad and tv_titletype can tell when its views are gone.
 */
package com.ralsarex.finance.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class ChoicenessFragment$$ViewBinder<T extends com.ralsarex.finance.fragment.ChoicenessFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a layout that lacks any of these ids fails
   * here rather than leaving a null field. The quoted string names the field, or the field and
   * method, and ButterKnife uses it in the error message. castView then turns the View into the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivp_ad, "field 'ivp_ad'");
    target.ivp_ad = finder.castView(view, R.id.ivp_ad, "field 'ivp_ad'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onBuy'");
    target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    // DebouncingOnClickListener filters out rapid repeated taps before doClick runs, so a quick
    // double tap on the buy button does not start onBuy's checks and screen launch twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBuy(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_annualized_rate, "field 'tv_annualized_rate'");
    target.tv_annualized_rate = finder.castView(view, R.id.tv_annualized_rate, "field 'tv_annualized_rate'");
    view = finder.findRequiredView(source, R.id.tv_titletype, "field 'tv_titletype'");
    target.tv_titletype = finder.castView(view, R.id.tv_titletype, "field 'tv_titletype'");
    view = finder.findRequiredView(source, R.id.tv_titlename, "field 'tv_titlename'");
    target.tv_titlename = finder.castView(view, R.id.tv_titlename, "field 'tv_titlename'");
    view = finder.findRequiredView(source, R.id.iv_titlelog, "field 'iv_titlelog'");
    target.iv_titlelog = finder.castView(view, R.id.iv_titlelog, "field 'iv_titlelog'");
    view = finder.findRequiredView(source, R.id.tv_annualized_ratename, "field 'tv_annualized_ratename'");
    target.tv_annualized_ratename = finder.castView(view, R.id.tv_annualized_ratename, "field 'tv_annualized_ratename'");
    view = finder.findRequiredView(source, R.id.tv_leftproductdesc1, "field 'tv_leftproductdesc1'");
    target.tv_leftproductdesc1 = finder.castView(view, R.id.tv_leftproductdesc1, "field 'tv_leftproductdesc1'");
    view = finder.findRequiredView(source, R.id.tv_leftproductdesc2, "field 'tv_leftproductdesc2'");
    target.tv_leftproductdesc2 = finder.castView(view, R.id.tv_leftproductdesc2, "field 'tv_leftproductdesc2'");
    view = finder.findRequiredView(source, R.id.tv_rightproductdesc1, "field 'tv_rightproductdesc1'");
    target.tv_rightproductdesc1 = finder.castView(view, R.id.tv_rightproductdesc1, "field 'tv_rightproductdesc1'");
    view = finder.findRequiredView(source, R.id.tv_rightproductdesc2, "field 'tv_rightproductdesc2'");
    target.tv_rightproductdesc2 = finder.castView(view, R.id.tv_rightproductdesc2, "field 'tv_rightproductdesc2'");
    view = finder.findRequiredView(source, R.id.tv_security_desc, "field 'tv_security_desc'");
    target.tv_security_desc = finder.castView(view, R.id.tv_security_desc, "field 'tv_security_desc'");
    view = finder.findRequiredView(source, R.id.tv_prod_limit, "field 'tv_prod_limit'");
    target.tv_prod_limit = finder.castView(view, R.id.tv_prod_limit, "field 'tv_prod_limit'");
    view = finder.findRequiredView(source, R.id.tv_year_income, "field 'tv_year_income'");
    target.tv_year_income = finder.castView(view, R.id.tv_year_income, "field 'tv_year_income'");
    view = finder.findRequiredView(source, R.id.tv_new_user_subsidy_income, "field 'tv_new_user_subsidy_income'");
    target.tv_new_user_subsidy_income = finder.castView(view, R.id.tv_new_user_subsidy_income, "field 'tv_new_user_subsidy_income'");
    view = finder.findRequiredView(source, R.id.tv_start_amount, "field 'tv_start_amount'");
    target.tv_start_amount = finder.castView(view, R.id.tv_start_amount, "field 'tv_start_amount'");
    view = finder.findRequiredView(source, R.id.tv_annualized_ratename2, "field 'tv_annualized_ratename2'");
    target.tv_annualized_ratename2 = finder.castView(view, R.id.tv_annualized_ratename2, "field 'tv_annualized_ratename2'");
    view = finder.findRequiredView(source, R.id.tv_annualized_ratename1, "field 'tv_annualized_ratename1'");
    target.tv_annualized_ratename1 = finder.castView(view, R.id.tv_annualized_ratename1, "field 'tv_annualized_ratename1'");
    view = finder.findRequiredView(source, R.id.tv_tip_1, "field 'tv_tip_1'");
    target.tv_tip_1 = finder.castView(view, R.id.tv_tip_1, "field 'tv_tip_1'");
    view = finder.findRequiredView(source, R.id.tv_tip_4, "field 'tv_tip_4'");
    target.tv_tip_4 = finder.castView(view, R.id.tv_tip_4, "field 'tv_tip_4'");
    // The ll_baifen row is a second tap target with the same debounced handler as btn_buy. Both
    // call onBuy with the tapped view, and onBuy ignores that view and acts on the stored product
    // type.
    view = finder.findRequiredView(source, R.id.ll_baifen, "field 'll_baifen' and method 'onBuy'");
    target.ll_baifen = finder.castView(view, R.id.ll_baifen, "field 'll_baifen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBuy(p0);
        }
      });
  }

  /**
   * Clears every field that bind assigned, one for one. Any view field added to bind needs a
   * matching null here, or the fragment keeps a reference to views from a layout that has been
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.ivp_ad = null;
    target.btn_buy = null;
    target.tv_annualized_rate = null;
    target.tv_titletype = null;
    target.tv_titlename = null;
    target.iv_titlelog = null;
    target.tv_annualized_ratename = null;
    target.tv_leftproductdesc1 = null;
    target.tv_leftproductdesc2 = null;
    target.tv_rightproductdesc1 = null;
    target.tv_rightproductdesc2 = null;
    target.tv_security_desc = null;
    target.tv_prod_limit = null;
    target.tv_year_income = null;
    target.tv_new_user_subsidy_income = null;
    target.tv_start_amount = null;
    target.tv_annualized_ratename2 = null;
    target.tv_annualized_ratename1 = null;
    target.tv_tip_1 = null;
    target.tv_tip_4 = null;
    target.ll_baifen = null;
  }
}
