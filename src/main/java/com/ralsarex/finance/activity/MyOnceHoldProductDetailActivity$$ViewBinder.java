/*
 * Connects MyOnceHoldProductDetailActivity's three view fields to the views with matching ids and
 * sends clicks on the insurance-name row to onButtonClick. Each id is required, and its view is
 * cast to the field's type. unbind nulls the three fields but leaves the click listener set on the
 * view.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.finance.widget.FramedAttributeListView;
import com.ralsarex.hjb.widget.FramedRelativeLayout;
import com.ralsarex.jrhj.R;

public class MyOnceHoldProductDetailActivity$$ViewBinder<T extends MyOnceHoldProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_insurance_name, "field 'fl_insurance_name' and method 'onButtonClick'");
    target.fl_insurance_name = finder.castView(view, R.id.fl_insurance_name, "field 'fl_insurance_name'");
    // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a quick
    // double tap calls onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_insurance_name, "field 'tv_insurance_name'");
    target.tv_insurance_name = finder.castView(view, R.id.tv_insurance_name, "field 'tv_insurance_name'");
    view = finder.findRequiredView(source, R.id.flv_redeem_detail, "field 'flv_redeem_detail'");
    target.flv_redeem_detail = finder.castView(view, R.id.flv_redeem_detail, "field 'flv_redeem_detail'");
  }

  @Override public void unbind(T target) {
    target.fl_insurance_name = null;
    target.tv_insurance_name = null;
    target.flv_redeem_detail = null;
  }
}
