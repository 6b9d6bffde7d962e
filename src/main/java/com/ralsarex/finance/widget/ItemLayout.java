/*
 * One tab of CustomTabLayout that draws a 2dp red bar along its bottom edge while it is marked
 * current. The paint and bar height are computed once in the constructor. setIsCurrent triggers a
 * redraw only when the state changes.
 */
package com.ralsarex.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.ralsarex.jrhj.R;

/**
 * CustomTabLayout 的一个标签：选中时在底部画一条红色指示线。
 */
public class ItemLayout extends LinearLayout {

    private boolean mIsCurrent;
    private final Paint mIndicatorPaint;
    private final float mIndicatorHeight;

    public ItemLayout(Context context) {
        this(context, null);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout 默认不调用 onDraw
        setWillNotDraw(false);
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(getResources().getColor(R.color.lc_main_red));
        // Converts 2 dp to pixels, for example 6 px at density 3.
        mIndicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    public void setIsCurrent(boolean isCurrent) {
        if (mIsCurrent != isCurrent) {
            mIsCurrent = isCurrent;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsCurrent) {
            // Drawn in onDraw, after the background but before the child views, so children that
            // reach the bottom edge cover the bar.
            canvas.drawRect(0, getHeight() - mIndicatorHeight, getWidth(), getHeight(), mIndicatorPaint);
        }
    }
}
