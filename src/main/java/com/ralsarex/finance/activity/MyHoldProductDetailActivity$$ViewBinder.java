/*
 * Connects MyHoldProductDetailActivity's view fields to the views in its layout. bind looks up
 * each view by resource id in the given source, casts it to the field's type and stores it on the
 * target. Both buttons also get click listeners that forward to the activity's shared
 * onButtonClick handler. unbind clears the same fields, so it must mirror bind whenever a field is
 * added or removed.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.finance.widget.FramedAttributeListView;
import com.ralsarex.hjb.widget.FramedRelativeLayout;
import com.ralsarex.jrhj.R;

/**
 * Typed on T so that any subclass of the activity can reuse this binder for the inherited fields.
 */
public class MyHoldProductDetailActivity$$ViewBinder<T extends MyHoldProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed sequence, reusing one local view variable. A missing id stops
   * binding at that field, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent; the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.lv_attr, "field 'fragment_info_list'");
    // castView converts the found view to the field's declared type, here the attribute list
    // widget, and reports a type mismatch using the same field description.
    target.fragment_info_list = finder.castView(view, R.id.lv_attr, "field 'fragment_info_list'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tv_product_name'");
    target.tv_product_name = finder.castView(view, R.id.tv_product_name, "field 'tv_product_name'");
    view = finder.findRequiredView(source, R.id.tv_activity_prompt, "field 'tv_activity_prompt'");
    target.tv_activity_prompt = finder.castView(view, R.id.tv_activity_prompt, "field 'tv_activity_prompt'");
    view = finder.findRequiredView(source, R.id.tv_main_data, "field 'tv_main_data'");
    target.tv_main_data = finder.castView(view, R.id.tv_main_data, "field 'tv_main_data'");
    view = finder.findRequiredView(source, R.id.tv_main_data_label, "field 'tv_main_data_label'");
    target.tv_main_data_label = finder.castView(view, R.id.tv_main_data_label, "field 'tv_main_data_label'");
    view = finder.findRequiredView(source, R.id.tv_income_year_rate, "field 'tv_income_year_rate'");
    target.tv_income_year_rate = finder.castView(view, R.id.tv_income_year_rate, "field 'tv_income_year_rate'");
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tv_total_amount'");
    target.tv_total_amount = finder.castView(view, R.id.tv_total_amount, "field 'tv_total_amount'");
    view = finder.findRequiredView(source, R.id.tv_limit_year_label, "field 'tv_limit_year_label'");
    target.tv_limit_year_label = finder.castView(view, R.id.tv_limit_year_label, "field 'tv_limit_year_label'");
    view = finder.findRequiredView(source, R.id.tv_limit_year, "field 'tv_limit_year'");
    target.tv_limit_year = finder.castView(view, R.id.tv_limit_year, "field 'tv_limit_year'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.fll_comment, "field 'fll_comment'");
    target.fll_comment = finder.castView(view, R.id.fll_comment, "field 'fll_comment'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
    target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
    view = finder.findRequiredView(source, R.id.tv_income_rate_label, "field 'tv_income_rate_label'");
    target.tv_income_rate_label = finder.castView(view, R.id.tv_income_rate_label, "field 'tv_income_rate_label'");
    // The description names both the field and the handler method because this view is needed for
    // two bindings.
    view = finder.findRequiredView(source, R.id.btn_chexiao, "field 'btn_chexiao' and method 'onButtonClick'");
    target.btn_chexiao = finder.castView(view, R.id.btn_chexiao, "field 'btn_chexiao'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a double tap cannot start the revoke flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonClick(p0);
      }
    });
    // Bound the same way as the first button, and sent to the same handler, which tells the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.btn_zhuijia, "field 'btn_zhuijia' and method 'onButtonClick'");
    target.btn_zhuijia = finder.castView(view, R.id.btn_zhuijia, "field 'btn_zhuijia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonClick(p0);
      }
    });
  }

  /**
   * Releases all fifteen view references set in bind so the activity no longer holds its views;
   * the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.fragment_info_list = null;
    target.tv_product_name = null;
    target.tv_activity_prompt = null;
    target.tv_main_data = null;
    target.tv_main_data_label = null;
    target.tv_income_year_rate = null;
    target.tv_total_amount = null;
    target.tv_limit_year_label = null;
    target.tv_limit_year = null;
    target.tv_status = null;
    target.fll_comment = null;
    target.tv_comment = null;
    target.tv_income_rate_label = null;
    target.btn_chexiao = null;
    target.btn_zhuijia = null;
  }
}
