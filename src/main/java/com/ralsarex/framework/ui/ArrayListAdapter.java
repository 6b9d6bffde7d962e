/*
 * Supplies the count and items from a caller-owned List, treating a null list as empty. It keeps a
 * selected row that subclasses can read in getView.
 */
package com.ralsarex.framework.ui;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 基于 List 的适配器基类，子类只需实现 getView。
 * setList 保存的是调用方的列表本身，调用方改动列表后调用 notifyDataSetChanged 即可。
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Activity mContext;
	/**
	 * Null when the adapter is built with the one-argument constructor.
	 */
	protected ListView mListView;
	protected List<T> mList;
	/** 选中行，-1 表示未选 */
	protected int selectedItem = -1;

	public ArrayListAdapter(Activity context) {
		this.mContext = context;
	}

	public ArrayListAdapter(Activity context, ListView listView) {
		this.mContext = context;
		this.mListView = listView;
	}

	public void setList(List<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return mList;
	}

	/**
	 * 设置选中行并刷新
	 */
	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		// Throws from the list when position is out of range.
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list is reordered.
		return position;
	}
}
