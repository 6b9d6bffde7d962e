/*
 * Wires the views of the purchase screen into GushouTicketPayActivity. bind looks up each layout
 * view by its id in the given source, casts it to the type of the matching field and stores it on
 * the target. unbind clears the same thirteen fields. The activity's click handlers and text
 * watcher read these fields directly, so bind must run before any of them.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class GushouTicketPayActivity$$ViewBinder<T extends GushouTicketPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is absent from the
   * inflated layout, so binding stops at the first missing view. castView then checks that the
   * found view fits the field's declared type and reports the same description if it does not.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_bank_wrapper, "field 'frame_bank_wrapper'");
    target.frame_bank_wrapper = finder.castView(view, R.id.frame_bank_wrapper, "field 'frame_bank_wrapper'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
    view = finder.findRequiredView(source, R.id.tv_money_available, "field 'tv_money_available'");
    target.tv_money_available = finder.castView(view, R.id.tv_money_available, "field 'tv_money_available'");
    view = finder.findRequiredView(source, R.id.tv_acount_abstract, "field 'tv_acount_abstract'");
    target.tv_acount_abstract = finder.castView(view, R.id.tv_acount_abstract, "field 'tv_acount_abstract'");
    view = finder.findRequiredView(source, R.id.tv_money_left, "field 'tv_money_left'");
    target.tv_money_left = finder.castView(view, R.id.tv_money_left, "field 'tv_money_left'");
    view = finder.findRequiredView(source, R.id.tv_money_limit, "field 'tv_money_limit'");
    target.tv_money_limit = finder.castView(view, R.id.tv_money_limit, "field 'tv_money_limit'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.tv_esti_money, "field 'tv_esti_money'");
    target.tv_esti_money = finder.castView(view, R.id.tv_esti_money, "field 'tv_esti_money'");
    view = finder.findRequiredView(source, R.id.ll_protocol_check, "field 'll_protocol_check'");
    target.ll_protocol_check = finder.castView(view, R.id.ll_protocol_check, "field 'll_protocol_check'");
    view = finder.findRequiredView(source, R.id.iv_protocol_check, "field 'iv_protocol_check'");
    target.iv_protocol_check = finder.castView(view, R.id.iv_protocol_check, "field 'iv_protocol_check'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol'");
    target.tv_protocol = finder.castView(view, R.id.tv_protocol, "field 'tv_protocol'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
  }

  /**
   * Nulls every field that bind set, so the target keeps no references to views once the layout is
   * torn down; any field read after this yields null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.frame_bank_wrapper = null;
    target.iv_icon = null;
    target.tv_bank_name = null;
    target.tv_money_available = null;
    target.tv_acount_abstract = null;
    target.tv_money_left = null;
    target.tv_money_limit = null;
    target.et_money = null;
    target.tv_esti_money = null;
    target.ll_protocol_check = null;
    target.iv_protocol_check = null;
    target.tv_protocol = null;
    target.btn_confirm = null;
  }
}
