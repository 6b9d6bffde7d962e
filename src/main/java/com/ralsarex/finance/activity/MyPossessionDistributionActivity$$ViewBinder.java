/*
 * Connects the three @Bind fields of MyPossessionDistributionActivity to views found in the given
 * source. bind looks up each id as a required view, casts it to the field's type and assigns it.
 * unbind nulls the same three fields so the target no longer holds those views.
 */
package com.ralsarex.finance.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ralsarex.finance.widget.FramedAttributeListView;
import com.ralsarex.jrhj.R;

public class MyPossessionDistributionActivity$$ViewBinder<T extends MyPossessionDistributionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_chart, "field 'vp_chart'");
    target.vp_chart = finder.castView(view, R.id.vp_chart, "field 'vp_chart'");
    view = finder.findRequiredView(source, R.id.flv_tiyanjin, "field 'flv_tiyanjin'");
    target.flv_tiyanjin = finder.castView(view, R.id.flv_tiyanjin, "field 'flv_tiyanjin'");
    view = finder.findRequiredView(source, R.id.flv_product_distribution, "field 'flv_product_distribution'");
    target.flv_product_distribution = finder.castView(view, R.id.flv_product_distribution, "field 'flv_product_distribution'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.vp_chart = null;
    target.flv_tiyanjin = null;
    target.flv_product_distribution = null;
  }
}
