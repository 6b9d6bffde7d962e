/*
 * Wires the insurance payment screen's widgets into a FinanceInsurancePayActivity. bind looks up
 * each of fifteen views by resource id in the given source and stores it in the matching field of
 * the target. unbind clears those same fields, so the two methods must stay in step: a field added
 * to one belongs in the other. Because the fields are assigned directly, the activity has to keep
 * them non-private and in this same package.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class FinanceInsurancePayActivity$$ViewBinder<T extends FinanceInsurancePayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires a view under the id, then casts it to the field's declared
   * type. With ButterKnife, either step fails with an error that names the quoted field, rather
   * than leaving a null or wrong-typed widget behind. The single local view is reused for every
   * lookup, and each field is set on its own, so the order of the lookups does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tv_product_name'");
    target.tv_product_name = finder.castView(view, R.id.tv_product_name, "field 'tv_product_name'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.ll_choose_bank, "field 'll_choose_bank'");
    target.ll_choose_bank = finder.castView(view, R.id.ll_choose_bank, "field 'll_choose_bank'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
    view = finder.findRequiredView(source, R.id.tv_bank_limit, "field 'tv_bank_limit'");
    target.tv_bank_limit = finder.castView(view, R.id.tv_bank_limit, "field 'tv_bank_limit'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_card_no, "field 'et_card_no'");
    target.et_card_no = finder.castView(view, R.id.et_card_no, "field 'et_card_no'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code'");
    target.tv_send_code = finder.castView(view, R.id.tv_send_code, "field 'tv_send_code'");
    view = finder.findRequiredView(source, R.id.ll_prompt, "field 'll_prompt'");
    target.ll_prompt = finder.castView(view, R.id.ll_prompt, "field 'll_prompt'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    view = finder.findRequiredView(source, R.id.ll_protocol_check, "field 'll_protocol_check'");
    target.ll_protocol_check = finder.castView(view, R.id.ll_protocol_check, "field 'll_protocol_check'");
    view = finder.findRequiredView(source, R.id.iv_protocol_check, "field 'iv_protocol_check'");
    target.iv_protocol_check = finder.castView(view, R.id.iv_protocol_check, "field 'iv_protocol_check'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol'");
    target.tv_protocol = finder.castView(view, R.id.tv_protocol, "field 'tv_protocol'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
  }

  /**
   * Setting every bound field to null drops the target's references to its widgets, so the
   * activity must not touch them after this call.
   */
  @Override public void unbind(T target) {
    target.tv_product_name = null;
    target.tv_money = null;
    target.ll_choose_bank = null;
    target.tv_bank_name = null;
    target.tv_bank_limit = null;
    target.et_phone = null;
    target.et_card_no = null;
    target.et_code = null;
    target.tv_send_code = null;
    target.ll_prompt = null;
    target.tv_prompt = null;
    target.ll_protocol_check = null;
    target.iv_protocol_check = null;
    target.tv_protocol = null;
    target.btn_next = null;
  }
}
