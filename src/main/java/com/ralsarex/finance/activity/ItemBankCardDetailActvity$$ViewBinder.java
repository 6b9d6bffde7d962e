/*
 * Connects seven views of an ItemBankCardDetailActvity: the bank logo as a RoundImageView and six
 * text fields. No click listeners are set here; the top-right menu button reaches the activity
 * through its own onClick override.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.hjb.pub.widget.RoundImageView;
import com.ralsarex.jrhj.R;

public class ItemBankCardDetailActvity$$ViewBinder<T extends ItemBankCardDetailActvity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is the required kind, so the layout must contain all seven ids or binding
    // throws before any field is usable.
    view = finder.findRequiredView(source, R.id.ivm_bank, "field 'ivm_bank'");
    target.ivm_bank = finder.castView(view, R.id.ivm_bank, "field 'ivm_bank'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'");
    target.tv_bank = finder.castView(view, R.id.tv_bank, "field 'tv_bank'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_cardid, "field 'tv_cardid'");
    target.tv_cardid = finder.castView(view, R.id.tv_cardid, "field 'tv_cardid'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_idcard_num, "field 'tv_idcard_num'");
    target.tv_idcard_num = finder.castView(view, R.id.tv_idcard_num, "field 'tv_idcard_num'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tv_phone_num'");
    target.tv_phone_num = finder.castView(view, R.id.tv_phone_num, "field 'tv_phone_num'");
  }

  @Override
  public void unbind(T target) {
    // Clears all seven references set in bind, in the same order.
    target.ivm_bank = null;
    target.tv_bank = null;
    target.tv_desc = null;
    target.tv_cardid = null;
    target.tv_user_name = null;
    target.tv_idcard_num = null;
    target.tv_phone_num = null;
  }
}
