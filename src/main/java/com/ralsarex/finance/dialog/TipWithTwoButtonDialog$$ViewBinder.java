/*
 * Binds the tip dialog's message view and its two button views by id. It routes cancel-button
 * clicks through a debouncing listener to onLeftButtonClick, and clears the fields on unbind.
 */
package com.ralsarex.finance.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class TipWithTwoButtonDialog$$ViewBinder<T extends TipWithTwoButtonDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'");
    target.tv_msg = (TextView) finder.castView(view, R.id.tv_msg, "field 'tv_msg'");
    view = (View) finder.findRequiredView(source, R.id.btn_cancle, "field 'btn_cancel' and method 'onLeftButtonClick'");
    target.btn_cancel = (TextView) finder.castView(view, R.id.btn_cancle, "field 'btn_cancel'");
    // DebouncingOnClickListener drops clicks that follow too closely on one another. A View holds
    // a single click listener, so a later setOnClickListener on this button replaces this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLeftButtonClick(view);
      }
    });
    // The enter button gets no listener here; any listener it has comes from the dialog's
    // onCreate.
    view = (View) finder.findRequiredView(source, R.id.btn_enter, "field 'btn_enter'");
    target.btn_enter = (TextView) finder.castView(view, R.id.btn_enter, "field 'btn_enter'");
  }

  @Override
  public void unbind(T target) {
    target.tv_msg = null;
    target.btn_cancel = null;
    target.btn_enter = null;
  }
}
