/*
 * Wires MessageDetailActivity's three text fields to the title, time and content views of its
 * layout and drops the references on unbind. Each view is looked up and cast in turn, so a missing
 * id or a view of the wrong type stops binding at that field.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class MessageDetailActivity$$ViewBinder<T extends com.ralsarex.finance.activity.MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tv_message_title'");
    target.tv_message_title = finder.castView(view, R.id.tv_message_title, "field 'tv_message_title'");
    view = finder.findRequiredView(source, R.id.tv_message_time, "field 'tv_message_time'");
    target.tv_message_time = finder.castView(view, R.id.tv_message_time, "field 'tv_message_time'");
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'tv_message_content'");
    target.tv_message_content = finder.castView(view, R.id.tv_message_content, "field 'tv_message_content'");
  }

  /**
   * Nulling the fields after unbind keeps the activity from holding on to views from its old
   * layout.
   */
  @Override public void unbind(T target) {
    target.tv_message_title = null;
    target.tv_message_time = null;
    target.tv_message_content = null;
  }
}
