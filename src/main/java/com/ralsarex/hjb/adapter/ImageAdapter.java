/*
 * A BaseAdapter that shows one remote image per URL in a full-size ImageView and reports clicks by
 * position through its own OnItemClickListener. setList swaps the data and calls
 * notifyDataSetChanged, which lets a registered observer such as a ViewFlow rebuild its pages.
 */
package com.ralsarex.hjb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告图适配器（ViewFlow 用），每项显示一张网络图片
 */
public class ImageAdapter extends BaseAdapter {

	private final Context mContext;
	private List<String> mList = new ArrayList<String>();
	private OnItemClickListener mOnItemClickListener;

	public ImageAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 设置图片地址列表并刷新
	 */
	public void setList(List<String> list) {
		// The list is kept as passed, not copied. A null list gives a count of 0.
		mList = list;
		notifyDataSetChanged();
	}

	public void setOnItemClick(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public String getItem(int position) {
		// There is no bounds check, so callers must pass a position below getCount().
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A supplied convertView is reused, and only its image and click listener are reset.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The MATCH_PARENT params make each image fill its page.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		ImageLoaderUtil.getInstance().displayImage(getItem(position), imageView);
		// Each call attaches a new listener bound to this position. The listener field is read at
		// click time, so a later setOnItemClick still takes effect.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onnItemClickListener(position);
				}
			}
		});
		return imageView;
	}

	/**
	 * 广告图点击
	 */
	public interface OnItemClickListener {
		void onnItemClickListener(int position);
	}
}
