/*
 * Adapter base that pairs a data list with one row layout. getView obtains a recycled or new
 * ViewHolder, lets the subclass fill it, and returns its root view.
 */
package com.github.jalriro.tools.listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A BaseAdapter over a list where every row uses the same layout. Subclasses only fill a row in
 * inflateViewData; inflating and recycling go through ViewHolder. A null list shows no rows.
 */
public abstract class HelperAdapter<T> extends BaseAdapter {

  protected Context mContext;
  /**
   * May be null; getCount treats that as empty.
   */
  protected List<T> datas;
  /** Set by setListView, null until then. */
  protected ListView mListView;
  private final int mLayoutId;

  public HelperAdapter(Context context, int layoutId, List<T> datas) {
    this.mContext = context;
    this.mLayoutId = layoutId;
    this.datas = datas;
  }

  /**
   * Replaces the rows with this list (kept, not copied) and refreshes.
   */
  public void setDatas(List<T> datas) {
    this.datas = datas;
    notifyDataSetChanged();
  }

  public void setListView(ListView listView) {
    this.mListView = listView;
  }

  @Override
  public int getCount() {
    return datas == null ? 0 : datas.size();
  }

  @Override
  public T getItem(int position) {
    // Expects a position below getCount; with a null list there is no valid position.
    return datas.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids are not stable across setDatas.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
    // Runs for recycled rows too, so the subclass must set every view it touches or old values
    // show through.
    inflateViewData(viewHolder, position);
    return viewHolder.getContentView();
  }

  /**
   * Fills the row at position.
   */
  protected abstract void inflateViewData(ViewHolder viewHolder, int position);
}
