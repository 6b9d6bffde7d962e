/*
 * A RelativeLayout that paints a one-pixel line in lc_line along its top and bottom edges, over
 * its children.
 */
package com.ralsarex.hjb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralsarex.jrhj.R;

/**
 * 上下边各画一条 1 像素分隔线的 RelativeLayout
 */
public class FramedRelativeLayout extends RelativeLayout {

	private final Paint mLinePaint = new Paint();

	public FramedRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(getResources().getColor(R.color.lc_line));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing after dispatchDraw puts the lines over the children, and dispatchDraw runs even
		// when a layout with no background skips onDraw.
		super.dispatchDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		canvas.drawRect(0, 0, width, 1, mLinePaint);
		// The rect from height - 1 to height covers the last pixel row.
		canvas.drawRect(0, height - 1, width, height, mLinePaint);
	}
}
