/*
 * Wires the activity's layout views into its fields for ButterKnife. bind looks up each view id in
 * the given source and stores the cast view in the field of the same name on the target. unbind
 * sets those same fields back to null. Both methods cover the same twenty-two fields, so a view
 * added to or removed from the activity must be changed in both. The target type is bounded to the
 * activity so its package-visible fields can be written directly.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

/**
 * Implements ButterKnife's ViewBinder contract, where the finder decides how an id is looked up in
 * source and source is the object searched.
 */
public class FinanceEnterInfoActivity$$ViewBinder<T extends FinanceEnterInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails binding with an
   * exception naming the field from the description string, rather than leaving a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is cast and stored at once,
    // so its value between pairs does not matter.
    View view;
    view = finder.findRequiredView(source, R.id.tv_finance_name, "field 'tv_finance_name'");
    // castView casts to the declared type of the target field; if the view under this id has
    // another type, binding fails with the same field description.
    target.tv_finance_name = finder.castView(view, R.id.tv_finance_name, "field 'tv_finance_name'");
    view = finder.findRequiredView(source, R.id.tv_annual_interest, "field 'tv_annual_interest'");
    target.tv_annual_interest = finder.castView(view, R.id.tv_annual_interest, "field 'tv_annual_interest'");
    view = finder.findRequiredView(source, R.id.tv_single_price, "field 'tv_single_price'");
    target.tv_single_price = finder.castView(view, R.id.tv_single_price, "field 'tv_single_price'");
    view = finder.findRequiredView(source, R.id.iv_decrease, "field 'iv_decrease'");
    target.iv_decrease = finder.castView(view, R.id.iv_decrease, "field 'iv_decrease'");
    view = finder.findRequiredView(source, R.id.iv_increase, "field 'iv_increase'");
    target.iv_increase = finder.castView(view, R.id.iv_increase, "field 'iv_increase'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'et_amount'");
    target.et_amount = finder.castView(view, R.id.et_amount, "field 'et_amount'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.ll_male_check, "field 'll_male_check'");
    target.ll_male_check = finder.castView(view, R.id.ll_male_check, "field 'll_male_check'");
    view = finder.findRequiredView(source, R.id.iv_male_check, "field 'iv_male_check'");
    target.iv_male_check = finder.castView(view, R.id.iv_male_check, "field 'iv_male_check'");
    view = finder.findRequiredView(source, R.id.ll_female_check, "field 'll_female_check'");
    target.ll_female_check = finder.castView(view, R.id.ll_female_check, "field 'll_female_check'");
    view = finder.findRequiredView(source, R.id.iv_female_check, "field 'iv_female_check'");
    target.iv_female_check = finder.castView(view, R.id.iv_female_check, "field 'iv_female_check'");
    // The card-number field is declared as the project's ClearEditText, so the view under this id
    // must be that type or a subtype.
    view = finder.findRequiredView(source, R.id.cer_card_no, "field 'cer_card_no'");
    target.cer_card_no = finder.castView(view, R.id.cer_card_no, "field 'cer_card_no'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.ll_address = finder.castView(view, R.id.ll_address, "field 'll_address'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tv_province'");
    target.tv_province = finder.castView(view, R.id.tv_province, "field 'tv_province'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.et_address_detail, "field 'et_address_detail'");
    target.et_address_detail = finder.castView(view, R.id.et_address_detail, "field 'et_address_detail'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.tv_relationship, "field 'tv_relationship'");
    target.tv_relationship = finder.castView(view, R.id.tv_relationship, "field 'tv_relationship'");
    view = finder.findRequiredView(source, R.id.tv_relationship_insurance, "field 'tv_relationship_insurance'");
    target.tv_relationship_insurance = finder.castView(view, R.id.tv_relationship_insurance, "field 'tv_relationship_insurance'");
    // The activity calls methods on several of these fields, this button included, in onCreate
    // right after setting its content view, so binding must have run by that point.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
  }

  /**
   * Nulls every field set by bind, in the same order, so the activity no longer holds its view
   * objects; reading any of these fields after unbind yields null.
   */
  @Override public void unbind(T target) {
    target.tv_finance_name = null;
    target.tv_annual_interest = null;
    target.tv_single_price = null;
    target.iv_decrease = null;
    target.iv_increase = null;
    target.et_amount = null;
    target.tv_money = null;
    target.et_name = null;
    target.ll_male_check = null;
    target.iv_male_check = null;
    target.ll_female_check = null;
    target.iv_female_check = null;
    target.cer_card_no = null;
    target.et_phone = null;
    target.ll_address = null;
    target.tv_province = null;
    target.tv_city = null;
    target.et_address_detail = null;
    target.et_email = null;
    target.tv_relationship = null;
    target.tv_relationship_insurance = null;
    target.btn_next = null;
  }
}
