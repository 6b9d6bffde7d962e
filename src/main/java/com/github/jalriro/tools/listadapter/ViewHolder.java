/*
 * Inflates one row, tags it with this holder, and memoizes findViewById results so repeated binds
 * of a recycled row skip the lookup. HelperAdapter obtains holders only through get.
 */
package com.github.jalriro.tools.listadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one inflated row and caches its child views by id. It is kept as the row's tag, so a
 * recycled row brings its holder back.
 */
public class ViewHolder {

  private final SparseArray<View> mViews = new SparseArray<View>();
  private final View mContentView;

  private ViewHolder(Context context, ViewGroup parent, int layoutId) {
    // Passing the parent with attach false gives the row the parent's layout params without adding
    // it; the list adds it.
    mContentView = LayoutInflater.from(context).inflate(layoutId, parent, false);
    mContentView.setTag(this);
  }

  /**
   * The holder of a recycled row, or a new one with a freshly inflated row.
   */
  static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
    // A convertView whose tag is not a ViewHolder is ignored, and a fresh row is inflated.
    if (convertView != null && convertView.getTag() instanceof ViewHolder) {
      return (ViewHolder) convertView.getTag();
    }
    return new ViewHolder(context, parent, layoutId);
  }

  /** The row's root view. */
  public View getContentView() {
    return mContentView;
  }

  /** The child view with this id, looked up once and then cached. */
  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int viewId) {
    View view = mViews.get(viewId);
    // An id missing from the row is stored as null, so it is looked up again on each call.
    if (view == null) {
      view = mContentView.findViewById(viewId);
      mViews.put(viewId, view);
    }
    return (T) view;
  }

  /** Sets the text of the TextView with this id. */
  public void setTextView(int viewId, CharSequence text) {
    TextView textView = getView(viewId);
    textView.setText(text);
  }
}
