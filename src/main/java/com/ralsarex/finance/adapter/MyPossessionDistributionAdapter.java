/*
 * Feeds a pager of ring charts, one per ChartModel, and makes the pager seem endless by reporting
 * 1000 times the real number of pages. getView maps each pager position back to a real item
 * through getPosition, reusing the passed view when there is one. setData swaps the list and
 * notifies the pager.
 */
package com.ralsarex.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsarex.finance.bean.ChartModel;
import com.ralsarex.finance.widget.AnnulusChart;
import com.ralsarex.finance.widget.salvage.RecyclingPagerAdapter;
import com.ralsarex.framework.ui.ViewHolder;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;

public class MyPossessionDistributionAdapter extends RecyclingPagerAdapter {

    private final LayoutInflater inflater;
	private ArrayList<ChartModel> mDataList;

	public MyPossessionDistributionAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList<ChartModel> list) {
		mDataList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		if (view == null) {
			view = inflater.inflate(R.layout.lc_possession_distribution_chart, container,
                    false);
		}
		AnnulusChart chart = ViewHolder.get(view, R.id.ac_distrbution_chart);
		TextView tv_total_amount = ViewHolder.get(view, R.id.tv_total_amount);
		// With three charts the count is 3000, and position 1504 maps to 1504 % 3 = 1, the second
		// chart.
		ChartModel m = mDataList.get(getPosition(position));
		chart.setData(m.percentData);
		chart.setPercentColor(m.percentColor);
		tv_total_amount.setText(m.totalAmount);

		return view;
	}

	@Override
	public int getCount() {
		// A null list reports zero pages.
		return mDataList == null ? 0 : mDataList.size() * 1000;
	}

	public int getPosition(int position) {
		return position % getRealCount();
	}

	/**
	 * The number of distinct charts, used as the modulus in getPosition.
	 */
	public int getRealCount() {
		return mDataList == null ? 0 : mDataList.size();
	}
}
