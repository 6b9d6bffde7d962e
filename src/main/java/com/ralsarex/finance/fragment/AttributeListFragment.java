/*
 * Fragment that lists name/value pairs through AttributeListAdapter, with thin coloured dividers
 * between rows; callers pass the pairs with setData and can adjust the inner line padding.
 */
package com.ralsarex.finance.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.ralsarex.jrhj.R;

import java.util.ArrayList;

/**
 * 显示列表
 *
 */
public class AttributeListFragment extends AbsListFragment<AttributeListAdapter> {

	private ArrayList<Pair<String, String>> mDataList = new ArrayList<>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the base class has attached the adapter, and gives each row a divider in the
		// lc_line colour, one pixel high.
		ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.lc_line));
		lv_list.setDivider(drawable);
		lv_list.setDividerHeight(1);
	}

	public void setData(ArrayList<Pair<String, String>> dataList) {
		getAdapter().setDatas(dataList);
	}

	public void setInnerLinePadding(int dimen) {
		// Uses lv_list directly, so it can only be called once the view is bound.
		lv_list.setmInnerLinePadding(dimen);
	}

	@Override
	@NonNull
	protected AttributeListAdapter onCreateAdapter(Context context) {
		return AttributeListAdapter.newInstance(context);
	}
}
