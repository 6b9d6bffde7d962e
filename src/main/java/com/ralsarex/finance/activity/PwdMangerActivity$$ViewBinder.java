/*
 * Connects the password-management screen's fields to its layout. bind looks up each of nine ids
 * in source and casts each view into the target field of the same name. unbind nulls those same
 * nine fields, so that after unbinding the activity holds none of the views.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class PwdMangerActivity$$ViewBinder<T extends PwdMangerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id absent from source stops binding with an error
   * naming the field. The single view variable is reused for every step, and castView converts it
   * to the field's declared type: RelativeLayout, TextView or ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_loginpwd, "field 'rl_loginpwd'");
    target.rl_loginpwd = finder.castView(view, R.id.rl_loginpwd, "field 'rl_loginpwd'");
    view = finder.findRequiredView(source, R.id.tv_loginpwd, "field 'tv_loginpwd'");
    target.tv_loginpwd = finder.castView(view, R.id.tv_loginpwd, "field 'tv_loginpwd'");
    view = finder.findRequiredView(source, R.id.rl_pwdpay, "field 'rl_pwdpay'");
    target.rl_pwdpay = finder.castView(view, R.id.rl_pwdpay, "field 'rl_pwdpay'");
    view = finder.findRequiredView(source, R.id.tv_pwdpay, "field 'tv_pwdpay'");
    target.tv_pwdpay = finder.castView(view, R.id.tv_pwdpay, "field 'tv_pwdpay'");
    view = finder.findRequiredView(source, R.id.rl_screenlock, "field 'rl_screenlock'");
    target.rl_screenlock = finder.castView(view, R.id.rl_screenlock, "field 'rl_screenlock'");
    view = finder.findRequiredView(source, R.id.tv_screenlock, "field 'tv_screenlock'");
    target.tv_screenlock = finder.castView(view, R.id.tv_screenlock, "field 'tv_screenlock'");
    view = finder.findRequiredView(source, R.id.iv_line1, "field 'iv_line1'");
    target.iv_line1 = finder.castView(view, R.id.iv_line1, "field 'iv_line1'");
    view = finder.findRequiredView(source, R.id.iv_line3, "field 'iv_line3'");
    target.iv_line3 = finder.castView(view, R.id.iv_line3, "field 'iv_line3'");
    view = finder.findRequiredView(source, R.id.iv_line4, "field 'iv_line4'");
    target.iv_line4 = finder.castView(view, R.id.iv_line4, "field 'iv_line4'");
  }

  /**
   * Clears every reference that bind set, in the same order as bind.
   */
  @Override public void unbind(T target) {
    target.rl_loginpwd = null;
    target.tv_loginpwd = null;
    target.rl_pwdpay = null;
    target.tv_pwdpay = null;
    target.rl_screenlock = null;
    target.tv_screenlock = null;
    target.iv_line1 = null;
    target.iv_line3 = null;
    target.iv_line4 = null;
  }
}
