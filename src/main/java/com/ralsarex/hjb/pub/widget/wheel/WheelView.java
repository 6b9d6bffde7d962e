/*
 * A vertical picker that draws the adapter's items around mCurrentItem and moves through them as
 * the user drags. Drag distance builds up in mScrollOffset. scrollBy turns each full item height
 * into a change of mCurrentItem and keeps the remainder, and release rounds what is left to the
 * nearest item. Every row is drawn shifted by the offset, so the list moves smoothly between those
 * steps. The adapter supplies the item count, each item's text, and getMaximumLength, which
 * onMeasure uses for the width.
 */
package com.ralsarex.hjb.pub.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 滚轮选择器：竖直显示 WheelAdapter 的条目，当前项在中间两条线之间。
 * 上下拖动切换当前项（松手时对齐到整项）。
 */
public class WheelView extends View {

	/** 可见条目数 */
	private static final int VISIBLE_ITEMS = 5;

	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	private final int mTouchSlop;
	private final int mItemHeight;

	private WheelAdapter mAdapter;
	private int mCurrentItem;
	/** 拖动中相对当前项的偏移（像素），向上拖为正 */
	private float mScrollOffset;
	private float mLastY;
	private float mDownY;
	private boolean mIsScrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Row height is 36 times the display density and text size 16 times it; five rows plus
		// padding give the wanted height.
		mItemHeight = (int) (36 * density);
		mTextPaint.setTextSize(16 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(Color.LTGRAY);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		mCurrentItem = 0;
		mScrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return mAdapter;
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * 设置当前项
	 */
	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range indexes are clamped: with 5 items, 7 becomes 4 and -2 becomes 0. The call
		// does nothing with no adapter or no items.
		index = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, index));
		if (index != mCurrentItem) {
			mCurrentItem = index;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = mAdapter == null ? 0 : mAdapter.getMaximumLength();
		// The width counts every character as wide as "0", with at least one. A maximum length of
		// 4 gives four "0" widths plus the left and right padding.
		int width = (int) (Math.max(maxLength, 1) * mTextPaint.measureText("0")) + getPaddingLeft()
				+ getPaddingRight();
		int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2;
		// The two lines enclose the centre row and are one item height apart.
		int top = centerY - mItemHeight / 2;
		canvas.drawLine(0, top, getWidth(), top, mLinePaint);
		canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
		if (mAdapter == null) {
			return;
		}
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// Shifts the baseline so the midpoint between ascent and descent lands on the row centre;
		// ascent is negative, so the shift is downward.
		float textOffset = -(fm.ascent + fm.descent) / 2;
		// One extra row on each side, three above and three below for five visible, keeps a row
		// that is sliding into view drawn during a drag.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = mCurrentItem + i;
			String text = index >= 0 && index < mAdapter.getItemsCount() ? mAdapter.getItem(index) : null;
			if (text == null) {
				continue;
			}
			// A positive offset, from the finger moving up, shifts every row upward.
			float y = centerY + i * mItemHeight - mScrollOffset;
			// The centre item is black only at rest; while the wheel is off a whole row, every
			// item is grey.
			mTextPaint.setColor(i == 0 && mScrollOffset == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, y + textOffset, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null || !isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = event.getY();
			// Stops a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Movement within touch slop is ignored, so a tap does not move the wheel.
			if (!mIsScrolling && Math.abs(event.getY() - mDownY) > mTouchSlop) {
				mIsScrolling = true;
			}
			if (mIsScrolling) {
				// mLastY minus the current Y is positive when the finger moves up, toward later
				// items.
				scrollBy(mLastY - event.getY());
				mLastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsScrolling) {
				// Example: with item height 36, a leftover offset of 20 rounds to one item
				// forward, and -17 rounds to zero.
				mIsScrolling = false;
				// 对齐到最近的整项
				setCurrentItem(mCurrentItem + Math.round(mScrollOffset / mItemHeight));
				mScrollOffset = 0;
				invalidate();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 拖动 dy 像素，每满一项切换当前项；到首尾时不再越界
	 */
	private void scrollBy(float dy) {
		mScrollOffset += dy;
		// The cast truncates toward zero, so only full items count in either direction: offset 80
		// with height 36 gives 2 steps and leaves 8.
		int steps = (int) (mScrollOffset / mItemHeight);
		if (steps != 0) {
			int old = mCurrentItem;
			setCurrentItem(mCurrentItem + steps);
			// Only the distance actually moved is subtracted, because setCurrentItem may clamp at
			// either end.
			mScrollOffset -= (mCurrentItem - old) * mItemHeight;
		}
		// At the first item a negative offset, or at the last item a positive one, would pull
		// empty space into the centre, so it is reset to zero.
		if ((mCurrentItem == 0 && mScrollOffset < 0)
				|| (mCurrentItem == mAdapter.getItemsCount() - 1 && mScrollOffset > 0)) {
			mScrollOffset = 0;
		}
		invalidate();
	}
}
