/*
 * A ListView with a pull-down header and a pull-up footer, both driven from onTouchEvent. The
 * header is a FrameLayout inside a LinearLayout row, and its height follows the finger at
 * 1/OFFSET_RADIO of the movement. Releasing past mHeaderHeight pins it at that height with a
 * spinner and calls onRefresh. At the end of the list, the footer's bottom margin grows in the
 * same way: past mPullLoadDelta it shows STATE_READY, and a release, or a click on the footer,
 * calls startLoadMore. mPullRefreshing and mPullLoading block repeat triggers until stopRefresh or
 * stopLoadMore, and touch handling is plain ListView until init has run.
 */
package com.ralsarex.hjb.pub.widget.xlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 下拉刷新、上拉加载更多的 ListView。先调用 init 建立头尾视图，再 setAdapter。
 * 下拉超过头部高度松手触发 onRefresh，停在列表底部继续上拉超过阈值松手（或点击底部）触发 onLoadMore；
 * 加载完成后调用 stopRefresh / stopLoadMore。
 */
public class XListView extends ListView {

	/** 手指移动距离与头尾拉伸距离之比 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is in progress; a MOVE that arrives without a DOWN takes its starting Y
	 * from itself.
	 */
	private float mLastY = -1;
	private IXListViewListener mListener;

	/** 头部内容：高度随下拉变化，刷新时显示进度圈 */
	private FrameLayout mHeaderView;
	private ProgressBar mHeaderProgress;
	/** 头部刷新时的高度，下拉超过它松手即刷新 */
	private int mHeaderHeight;
	private XListViewFooter mFooterView;
	/** 上拉超过它松手即加载更多 */
	private int mPullLoadDelta;

	private boolean mEnablePullRefresh;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 建立头部和底部，flag 为 XListViewFooter 的样式（1 或 2）
	 */
	public void init(int flag) {
		Context context = getContext();
		float density = getResources().getDisplayMetrics().density;
		// The pull thresholds are 60 and 50 times the display density, in pixels.
		mHeaderHeight = (int) (60 * density);
		mPullLoadDelta = (int) (50 * density);

		mHeaderView = new FrameLayout(context);
		mHeaderProgress = new ProgressBar(context);
		mHeaderProgress.setVisibility(View.INVISIBLE);
		int size = (int) (30 * density);
		mHeaderView.addView(mHeaderProgress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		// 列表把高度为 0 的头部当作自适应高度，所以外面包一层 LinearLayout，由它按内容的高度布局
		LinearLayout header = new LinearLayout(context);
		header.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Headers and footers are added as not selectable, so they are not treated as list items;
		// the footer still gets its own click listener.
		addHeaderView(header, null, false);

		mFooterView = new XListViewFooter(context, flag);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		// The footer starts hidden. init always sets loading to off, so setPullLoadEnable(true)
		// has to be called after init.
		setPullLoadEnable(false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Before init only the flag is stored, and init then sets it back to false.
		if (mFooterView == null) {
			return;
		}
		if (enable) {
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		} else {
			mFooterView.hide();
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/**
	 * 内部分隔线左右各缩进 padding 像素，分隔线高度不变
	 */
	public void setmInnerLinePadding(int padding) {
		Drawable divider = getDivider();
		if (divider == null) {
			return;
		}
		int height = getDividerHeight();
		// setDivider resets the divider height to the new drawable's intrinsic height, so the
		// saved height is set again after wrapping.
		setDivider(new InsetDrawable(divider, padding, 0, padding, 0));
		setDividerHeight(height);
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(View.INVISIBLE);
			setHeaderHeight(0);
		}
	}

	/**
	 * 加载更多结束，底部恢复为普通状态
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeaderView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates keep the delta steady while the list content moves under the
			// finger.
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// A header pull starts only at the top of the list and only when pulling down or
			// already pulled, so moving back up can shrink an open header to zero. Example: 90px
			// down grows the header by 90/1.8 = 50px.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				// setSelection(0) keeps the list pinned to the top while the header grows, and
				// returning true skips the ListView's own scrolling for this move.
				setSelection(0);
				return true;
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// Moving up gives a negative deltaY, so subtracting raises the margin. The ready
				// state is judged on the margin before it is clamped at zero.
				int margin = mFooterView.getBottomMargin() - (int) (deltaY / OFFSET_RADIO);
				mFooterView.setBottomMargin(Math.max(0, margin));
				mFooterView.setState(margin > mPullLoadDelta
						? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// On release, a header taller than mHeaderHeight starts a refresh and snaps to exactly
			// that height; a shorter one collapses.
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					setHeaderHeight(mHeaderHeight);
					mHeaderProgress.setVisibility(View.VISIBLE);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			// On release, a margin past the threshold loads more, and the margin returns to zero
			// either way.
			if (mEnablePullLoad && mFooterView.getBottomMargin() > 0) {
				if (mFooterView.getBottomMargin() > mPullLoadDelta) {
					startLoadMore();
				}
				mFooterView.setBottomMargin(0);
			}
			break;
		}
		// super still gets UP and CANCEL, so the ListView finishes its own gesture state.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// While a load is running, further clicks or pulls do nothing until stopLoadMore clears
		// mPullLoading.
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterView.setState(XListViewFooter.STATE_LOADING);
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	private int getHeaderHeight() {
		// The header's layout height is the pull distance itself; its params are
		// LinearLayout.LayoutParams because the wrapper is a LinearLayout.
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
		// Negative heights are clamped to 0, and the LinearLayout parent takes 0 as a real zero
		// height.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
