/*
 * Wires the five view fields of RiskAssessmentActivity to their layout views and sends taps on the
 * buy button to its assess method. bind fills the fields from source, and unbind sets them back to
 * null, so the fields are only usable between the two calls.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class RiskAssessmentActivity$$ViewBinder<T extends RiskAssessmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_line1, "field 'tv_line1'");
    target.tv_line1 = finder.castView(view, R.id.tv_line1, "field 'tv_line1'");
    view = finder.findRequiredView(source, R.id.tv_line2, "field 'tv_line2'");
    target.tv_line2 = finder.castView(view, R.id.tv_line2, "field 'tv_line2'");
    view = finder.findRequiredView(source, R.id.tv_line3, "field 'tv_line3'");
    target.tv_line3 = finder.castView(view, R.id.tv_line3, "field 'tv_line3'");
    view = finder.findRequiredView(source, R.id.tv_bottom_line, "field 'tv_bottom_line'");
    target.tv_bottom_line = finder.castView(view, R.id.tv_bottom_line, "field 'tv_bottom_line'");
    // One lookup serves as both the btn_buy field and the click target. The debouncing listener
    // stops a rapid double tap from calling assess twice.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'assess'");
    target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.assess(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_line1 = null;
    target.tv_line2 = null;
    target.tv_line3 = null;
    target.tv_bottom_line = null;
    target.btn_buy = null;
  }
}
