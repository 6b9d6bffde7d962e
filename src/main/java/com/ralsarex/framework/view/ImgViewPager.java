/*
 * Builds an image carousel from remote URLs or local resource ids, which replace each other, plus
 * optional per-page captions. The setters only store data. show() builds every page up front,
 * installs a fixed adapter over them, and returns to page 0. Auto-advance runs as a self-reposting
 * Runnable on the view's handler. It is armed only while the view is attached and enabled with a
 * positive interval. Every setter that touches timing, plus show and attach, calls
 * scheduleAutoScroll to restart the timer.
 */
package com.ralsarex.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 轮播图片的 ViewPager。图片来自网络地址(setPicUrls)或本地资源(setImageIds)，
 * 每页底部可显示一段描述；设置好数据后调用 show 生效。
 * setFlagRefresh(true) 时每隔 setFlag 设定的秒数自动翻到下一页。
 */
public class ImgViewPager extends ViewPager {

	/**
	 * 图片点击回调，position 为图片序号
	 */
	public interface OnImgClickListener {
		void onImgClick(int position);
	}

	private final List<String> mPicUrls = new ArrayList<String>();
	/**
	 * When non-null, these ids take priority over mPicUrls in show and createPage.
	 */
	private int[] mImageIds;
	private final List<String> mDescriptions = new ArrayList<String>();
	private OnImgClickListener mOnImgClickListener;

	/** 自动翻页间隔(秒) */
	private int mFlag = 5;
	/** 是否自动翻页 */
	private boolean mFlagRefresh;

	/**
	 * Moves to the next page and wraps from the last page to 0. It then always reposts itself, so
	 * the cycle runs until it is disabled or the view is detached.
	 */
	private final Runnable mAutoScroll = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// With one page or none, there is nothing to advance to, but the timer stays armed.
			if (mFlagRefresh && adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			scheduleAutoScroll();
		}
	};

	public ImgViewPager(Context context) {
		super(context);
	}

	public ImgViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 自动翻页间隔(秒)
	 */
	public void setFlag(int seconds) {
		// A value of 0 or less stops auto-advance, because scheduleAutoScroll then posts nothing.
		mFlag = seconds;
		scheduleAutoScroll();
	}

	/**
	 * 开启或停止自动翻页
	 */
	public void setFlagRefresh(boolean refresh) {
		mFlagRefresh = refresh;
		scheduleAutoScroll();
	}

	public void setOnImgClickListener(OnImgClickListener listener) {
		mOnImgClickListener = listener;
	}

	public void setPicUrls(List<String> picUrls) {
		// The URLs are copied, so later changes to the caller's list do not reach the carousel.
		mPicUrls.clear();
		if (picUrls != null) {
			mPicUrls.addAll(picUrls);
		}
		mImageIds = null;
	}

	public void setImageIds(int[] imageIds) {
		// The array is stored as passed, and the URL list is cleared so that ids win.
		mImageIds = imageIds;
		mPicUrls.clear();
	}

	public void setImageDescriptions(List<String> descriptions) {
		mDescriptions.clear();
		if (descriptions != null) {
			mDescriptions.addAll(descriptions);
		}
	}

	public void setImageDescriptions(String[] descriptions) {
		// Delegates to the List overload, which copies the strings.
		setImageDescriptions(descriptions == null ? null : Arrays.asList(descriptions));
	}

	/**
	 * 清空图片和描述
	 */
	public void removeAllData() {
		// Only the stored data is cleared. The current adapter keeps its pages until show() runs
		// again.
		mPicUrls.clear();
		mImageIds = null;
		mDescriptions.clear();
	}

	/**
	 * 按当前数据重建页面，从第一页开始显示
	 */
	public void show(Context context) {
		// Ids take priority. With neither ids nor URLs set, the carousel has zero pages.
		final int count = mImageIds != null ? mImageIds.length : mPicUrls.size();
		final List<View> pages = new ArrayList<View>();
		// All pages are created at once and held by the adapter, so instantiateItem reuses the
		// same View objects instead of building new ones.
		for (int i = 0; i < count; i++) {
			pages.add(createPage(context, i));
		}
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = pages.get(position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Rebuilding always starts at the first page, without animation.
		setCurrentItem(0, false);
		scheduleAutoScroll();
	}

	private View createPage(Context context, final int position) {
		FrameLayout page = new FrameLayout(context);
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (mImageIds != null) {
			imageView.setImageResource(mImageIds[position]);
		} else {
			// Remote images load through the global ImageLoader, which must already be
			// initialized.
			ImageLoader.getInstance().displayImage(mPicUrls.get(position), imageView);
		}
		page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Captions are optional per page. A shorter caption list or an empty entry simply leaves
		// that page without text.
		if (position < mDescriptions.size() && !TextUtils.isEmpty(mDescriptions.get(position))) {
			TextView tv_desc = new TextView(context);
			tv_desc.setText(mDescriptions.get(position));
			tv_desc.setTextColor(Color.WHITE);
			page.addView(tv_desc, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		// The listener field is read at click time, so a listener set after show() still receives
		// clicks.
		page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnImgClickListener != null) {
					mOnImgClickListener.onImgClick(position);
				}
			}
		});
		return page;
	}

	/**
	 * 重新安排下一次自动翻页；未开启或已离开窗口时不再安排
	 */
	private void scheduleAutoScroll() {
		// Removing any pending post first ensures that at most one advance is queued.
		removeCallbacks(mAutoScroll);
		// The window token is null until the view is attached, and onAttachedToWindow calls this
		// again at that point.
		if (mFlagRefresh && mFlag > 0 && getWindowToken() != null) {
			// Seconds to milliseconds: the default of 5 gives 5000 ms.
			postDelayed(mAutoScroll, mFlag * 1000L);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		scheduleAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The pending advance is removed so that no post fires after detach.
		removeCallbacks(mAutoScroll);
		super.onDetachedFromWindow();
	}
}
