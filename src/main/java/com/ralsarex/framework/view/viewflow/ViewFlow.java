/*
 * Lays out every adapter item as a full-width page in one horizontal row and switches pages by
 * changing scrollX. onInterceptTouchEvent decides when a horizontal drag belongs to this view.
 * onTouchEvent then drags the content and, on release, picks a target page by fling velocity or
 * nearest position. snapToScreen animates toward that page with a Scroller. computeScroll commits
 * mNextScreen as mCurrentScreen once the animation ends. Adapter changes rebuild all pages through
 * resetViews, and every scroll and page switch is passed to the optional FlowIndicator.
 */
package com.ralsarex.framework.view.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * 横向翻页的视图组：Adapter 的每一项为一页，手指拖动或快速滑动切换到相邻页，
 * 松手后自动对齐到整页。滚动和切页会通知 FlowIndicator(数据变化时也会通知，以便重画)。
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * 切换到新一页后回调
	 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	/** 快速滑动翻页的最小速度(像素/秒) */
	private static final int SNAP_VELOCITY = 600;

	/**
	 * TOUCH_STATE_SCROLLING means this view owns the current gesture and moves its content with
	 * the finger.
	 */
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private int mTouchState = TOUCH_STATE_REST;
	private float mLastMotionX;
	private float mDownX;
	private float mDownY;

	private Adapter mAdapter;
	/**
	 * The page aligned with scrollX. It changes only in setSelection, or in computeScroll after a
	 * snap.
	 */
	private int mCurrentScreen;
	/** 动画结束时要切到的页，-1 表示没有 */
	private int mNextScreen = -1;
	private FlowIndicator mIndicator;

	/**
	 * Any data change or invalidation rebuilds every page from scratch.
	 */
	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews();
		}

		@Override
		public void onInvalidated() {
			resetViews();
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			// The observer is unregistered from the previous adapter so that its changes no longer
			// rebuild this view.
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		resetViews();
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		// The indicator receives this view so it can read the adapter's page count.
		mIndicator.setViewFlow(this);
	}

	@Override
	public View getSelectedView() {
		// Returns null when there are no pages, or when the current index is beyond the child
		// count.
		return mCurrentScreen < getChildCount() ? getChildAt(mCurrentScreen) : null;
	}

	/**
	 * 直接跳到某页(无动画)
	 */
	@Override
	public void setSelection(int position) {
		// A running snap is stopped, and its pending target is cleared so that computeScroll
		// cannot override this jump.
		mScroller.forceFinished(true);
		mNextScreen = -1;
		// Clamps to the valid pages. With no children, min gives -1 and max turns it into 0.
		mCurrentScreen = Math.max(0, Math.min(position, getChildCount() - 1));
		// Before the first layout, getWidth() is 0, so onLayout sets the scroll again once the
		// width is known.
		scrollTo(mCurrentScreen * getWidth(), 0);
		// The indicator is notified even when the page number is unchanged.
		notifySwitched();
	}

	/**
	 * 按 Adapter 重新生成所有页
	 */
	private void resetViews() {
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// A null convertView is always passed, so the adapter makes fresh views on every
			// rebuild.
			View child = mAdapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			// Children are added without a layout request each time, and a single requestLayout
			// follows the loop.
			addViewInLayout(child, -1, lp, true);
		}
		requestLayout();
		// Keeps the current page, clamped to the new page count.
		setSelection(mCurrentScreen);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each page is exactly as wide as the size this view is offered, whatever the width mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		// An EXACTLY height is passed to the children unchanged. Otherwise they get an AT_MOST cap
		// of the offered size, or UNSPECIFIED if that was the mode.
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
						heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Without an exact height, this view is as tall as its tallest page.
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			// Page i starts at i × width, because every child was measured to this view's width.
			child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
			childLeft += childWidth;
		}
		// After a size change, for example 1080 to 1920 px while on page 2, scrollX is moved to
		// 3840 so the page stays aligned. A running snap is left alone.
		if (changed && mScroller.isFinished()) {
			scrollTo(mCurrentScreen * (right - left), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastMotionX = ev.getX();
			mDownY = ev.getY();
			// A touch during a running snap is intercepted at once, so the finger catches the
			// moving page.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			// A drag is taken from the children only when it passes the touch slop and is more
			// horizontal than vertical.
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				startDrag(ev.getX());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		return mTouchState == TOUCH_STATE_SCROLLING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no pages, the touch is not consumed and passes to views behind.
		if (getChildCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touching down stops any running snap where it is.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mDownX = mLastMotionX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Touches that arrive here directly start a drag on horizontal movement alone, with no
			// vertical comparison.
			if (mTouchState != TOUCH_STATE_SCROLLING && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				startDrag(ev.getX());
			}
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				// Moving the finger left gives a positive delta, which scrolls toward later pages.
				int deltaX = (int) (mLastMotionX - ev.getX());
				mLastMotionX = ev.getX();
				// The scroll stays between the first and last page: with 3 pages 1080 px wide, the
				// range is 0 to 2160.
				int maxScroll = (getChildCount() - 1) * getWidth();
				int target = Math.max(0, Math.min(getScrollX() + deltaX, maxScroll));
				scrollTo(target, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				mVelocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) mVelocityTracker.getXVelocity();
				// A positive velocity means the finger moved right, so a fast fling goes to the
				// previous page. Each fling moves at most one page.
				if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
					snapToScreen(mCurrentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < getChildCount() - 1) {
					snapToScreen(mCurrentScreen + 1);
				} else {
					// A slow release settles on whichever page is nearest.
					snapToDestination();
				}
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture still snaps, so the view never rests between two pages.
			snapToDestination();
			endDrag();
			break;
		}
		return true;
	}

	private void startDrag(float x) {
		mTouchState = TOUCH_STATE_SCROLLING;
		mLastMotionX = x;
		// 横向拖动时不让外层的竖向 ScrollView 抢走事件
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void endDrag() {
		mTouchState = TOUCH_STATE_REST;
		if (mVelocityTracker != null) {
			// The tracker is recycled after every gesture and obtained again on the next touch.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			// Rounds to the nearest page: scrollX 1700 with width 1080 gives (1700 + 540) / 1080 =
			// 2, while 1500 gives 1.
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	private void snapToScreen(int whichScreen) {
		// The target is clamped to an existing page. With no children, it becomes 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mNextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		// The animation takes 2 ms per pixel, so 540 px takes 1080 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		// invalidate leads to computeScroll, which drives the animation frame by frame.
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame moves the content and requests another frame. After
		// it ends, the pending page becomes current once.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mNextScreen != -1) {
			boolean switched = mNextScreen != mCurrentScreen;
			mCurrentScreen = mNextScreen;
			mNextScreen = -1;
			// Listeners hear about a switch only if the page actually changed. A snap back to the
			// same page is silent.
			if (switched) {
				notifySwitched();
			}
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			// Every scroll change, whether from dragging, animation or scrollTo, reaches the
			// indicator.
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}

	private void notifySwitched() {
		View view = getSelectedView();
		if (mIndicator != null) {
			mIndicator.onSwitched(view, mCurrentScreen);
		}
	}
}
