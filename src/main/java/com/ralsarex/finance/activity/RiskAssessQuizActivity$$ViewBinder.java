/*
 * Connects the risk quiz screen's four views to the activity's fields and sends taps on the
 * previous-question view to its previous handler. Each view is looked up by id as a required view,
 * and the quoted field name is used to describe the view in Butter Knife's error if it is absent.
 * unbind clears the same four fields.
 */
package com.ralsarex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RiskAssessQuizActivity$$ViewBinder<T extends com.ralsarex.finance.activity.RiskAssessQuizActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.ralsarex.jrhj.R.id.ll_line, "field 'll_line'");
    target.ll_line = finder.castView(view, com.ralsarex.jrhj.R.id.ll_line, "field 'll_line'");
    view = finder.findRequiredView(source, com.ralsarex.jrhj.R.id.tv_question, "field 'tv_question'");
    target.tv_question = finder.castView(view, com.ralsarex.jrhj.R.id.tv_question, "field 'tv_question'");
    view = finder.findRequiredView(source, com.ralsarex.jrhj.R.id.tv_previous, "field 'tv_previous' and method 'previous'");
    target.tv_previous = finder.castView(view, com.ralsarex.jrhj.R.id.tv_previous, "field 'tv_previous'");
    // Butter Knife's debouncing listener ignores a second tap posted before the first is handled,
    // so a quick double tap steps back one question only.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous(p0);
      }
    });
    view = finder.findRequiredView(source, com.ralsarex.jrhj.R.id.lv_answers, "field 'lv_answers'");
    target.lv_answers = finder.castView(view, com.ralsarex.jrhj.R.id.lv_answers, "field 'lv_answers'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's hold on the views once binding ends.
    target.ll_line = null;
    target.tv_question = null;
    target.tv_previous = null;
    target.lv_answers = null;
  }
}
