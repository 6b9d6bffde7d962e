/*
 * Fills BottomDialog's three button fields with the views found by id in the given source, and
 * clears them again on unbind.
 */
package com.ralsarex.finance.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class BottomDialog$$ViewBinder<T extends BottomDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and castView checks the type;
    // the quoted text names the field in the error message.
    view = (View) finder.findRequiredView(source, R.id.btn_first, "field 'btn_first'");
    target.btn_first = (Button) finder.castView(view, R.id.btn_first, "field 'btn_first'");
    view = (View) finder.findRequiredView(source, R.id.btn_second, "field 'btn_second'");
    target.btn_second = (Button) finder.castView(view, R.id.btn_second, "field 'btn_second'");
    view = (View) finder.findRequiredView(source, R.id.btn_third, "field 'btn_third'");
    target.btn_third = (Button) finder.castView(view, R.id.btn_third, "field 'btn_third'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the dialog's views be released after unbind.
    target.btn_first = null;
    target.btn_second = null;
    target.btn_third = null;
  }
}
