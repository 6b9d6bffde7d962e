/*
 * A full-width drop-down list of single choices, shown as a PopupWindow under an anchor. The inner
 * adapter reads mDates and mSelect, so setDates and setSelect refresh the list. Row text comes
 * from OnPopListener.initTextView; the selected row is coloured lc_main_red and the rest
 * lc_main_txt. A tap dismisses first and then reports the item, so dismissPop reaches the listener
 * before onItemClick; an outside touch or back also calls dismissPop.
 */
package com.ralsarex.hjb.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsarex.framework.util.Density;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题下方弹出的单选列表，条目文字由 OnPopListener.initTextView 设置，当前选中项高亮
 *
 * @param <T> 条目数据类型
 */
public class HbjListSelectPopWindow<T> extends PopupWindow {

	private final Context mContext;
	private final ItemAdapter mAdapter = new ItemAdapter();
	/**
	 * The list is kept by reference, so changes to the caller's list appear on the next refresh;
	 * null counts as empty.
	 */
	private List<T> mDates = new ArrayList<T>();
	/**
	 * -1 matches no position, so no row is highlighted.
	 */
	private int mSelect = -1;
	private OnPopListener<T> mOnPopListener;

	public HbjListSelectPopWindow(Context context) {
		super(context);
		mContext = context;
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (mOnPopListener != null) {
					mOnPopListener.onItemClick(position, mDates.get(position));
				}
			}
		});
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus a non-null background lets an outside touch or back close the popup.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mOnPopListener != null) {
					mOnPopListener.dismissPop();
				}
			}
		});
	}

	public void setDates(List<T> dates) {
		mDates = dates;
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置选中项，-1 表示不选中
	 */
	public void setSelect(int position) {
		mSelect = position;
		mAdapter.notifyDataSetChanged();
	}

	public void setOnPopListener(OnPopListener<T> listener) {
		mOnPopListener = listener;
	}

	/**
	 * 在 anchor 正下方弹出
	 */
	public void showPopWin(View anchor) {
		showAsDropDown(anchor);
	}

	private class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDates == null ? 0 : mDates.size();
		}

		@Override
		public T getItem(int position) {
			return mDates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are always the TextViews made below, so the cast holds; padding is set
			// only on new views.
			TextView tv = (TextView) convertView;
			if (tv == null) {
				int padding = Density.of(mContext, 12);
				tv = new TextView(mContext);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(padding, padding, padding, padding);
			}
			// With no listener, no text is set, and a recycled row keeps its old text.
			if (mOnPopListener != null) {
				mOnPopListener.initTextView(tv, getItem(position));
			}
			// The colour is set on every bind, so a recycled row does not keep an old highlight.
			tv.setTextColor(mContext.getResources().getColor(
					position == mSelect ? R.color.lc_main_red : R.color.lc_main_txt));
			return tv;
		}
	}

	/**
	 * 列表弹窗回调
	 */
	public interface OnPopListener<T> {

		/** 设置条目文字 */
		void initTextView(TextView tv, T t);

		/** 点击条目，弹窗已关闭 */
		void onItemClick(int position, T t);

		/** 弹窗关闭 */
		void dismissPop();
	}
}
