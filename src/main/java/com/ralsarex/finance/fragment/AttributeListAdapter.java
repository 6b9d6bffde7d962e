/*
 * Adapter that shows each name/value Pair as one row of the attribute layout, putting first into
 * tv_name and second into tv_value.
 */
package com.ralsarex.finance.fragment;

import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.ralsarex.jrhj.R;

import java.util.List;

class AttributeListAdapter extends HelperAdapter<Pair<String, String>> {

	/**
	 * Starts with no data list; rows arrive later through setDatas, for example from
	 * AttributeListFragment.setData.
	 */
	public static AttributeListAdapter newInstance(Context context) {
		return new AttributeListAdapter(
				context, R.layout.lc_item_attribute, null
		);
	}

	private AttributeListAdapter(Context context, int layoutId, List<Pair<String, String>> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void inflateViewData(ViewHolder viewHolder, int position) {
		// Example: Pair("Term", "12") shows Term in tv_name and 12 in tv_value.
		Pair<String, String> pair = datas.get(position);
		TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
		tv_name.setText(pair.first);
		TextView tv_value = (TextView) viewHolder.getView(R.id.tv_value);
		tv_value.setText(pair.second);
	}
}
