/*
 * Draws one outlined dot per ViewFlow page, plus a filled dot whose x position follows the flow's
 * horizontal scroll. ViewFlow calls onScrolled on every scroll change and onSwitched after a page
 * change, and both redraw. The page count is read from the flow's adapter at measure and draw
 * time, so this view needs setViewFlow before it shows anything.
 */
package com.ralsarex.framework.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：每页一个空心点，当前位置的实心点随滚动平滑移动
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 圆点半径(px) */
	private final float mRadius;
	/** 相邻圆点圆心间距(px) */
	private final float mSpacing;

	private ViewFlow mViewFlow;
	private int mCurrentScroll;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Three dp: at density 2 the radius is 6 px and the spacing is 24 px.
		mRadius = 3 * density;
		mSpacing = 4 * mRadius;
		mPaintInactive.setStyle(Paint.Style.STROKE);
		mPaintInactive.setColor(Color.WHITE);
		mPaintActive.setStyle(Paint.Style.FILL);
		mPaintActive.setColor(Color.WHITE);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		// The measured width depends on the page count, so the view lays itself out again.
		mViewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int l, int t, int oldl, int oldt) {
		// Only the horizontal offset is kept. onDraw turns it into the filled dot's position.
		mCurrentScroll = l;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		// 页数可能已变，重新测量
		requestLayout();
		invalidate();
	}

	private int getCount() {
		return mViewFlow == null || mViewFlow.getAdapter() == null ? 0 : mViewFlow.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// For 3 pages at density 2 with no padding, the width is 12 + 2×24 + 1 = 61 px. The extra
		// pixel keeps the int cast from clipping the last dot.
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * mRadius
				+ Math.max(0, count - 1) * mSpacing + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// 圆点整体居中
		float totalWidth = 2 * mRadius + (count - 1) * mSpacing;
		// left is the center x of the first dot after the row is centered horizontally.
		float left = getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2 + mRadius;
		// cy is the vertical center of the padded area.
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * mSpacing, cy, mRadius, mPaintInactive);
		}
		// mViewFlow is non-null here because a count above zero requires it.
		int flowWidth = mViewFlow.getWidth();
		// Scroll is turned into page units and then dot spacing. Half a page of scroll (540 of
		// 1080 px) moves the filled dot 12 px at density 2.
		float offset = flowWidth == 0 ? 0 : (float) mCurrentScroll / flowWidth * mSpacing;
		canvas.drawCircle(left + offset, cy, mRadius, mPaintActive);
	}
}
