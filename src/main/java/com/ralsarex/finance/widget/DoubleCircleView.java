/*
 * Draws two concentric filled circles: a larger one in the outer color, then a smaller one in the
 * inner color on top, so the outer shows as a ring as wide as the gap. Colors and gap start from
 * resource defaults, which the DoubleCircleView styleable attributes can override. The paints are
 * created in onAttachedToWindow, so onDraw relies on the view being attached first.
 */
package com.ralsarex.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralsarex.jrhj.R;

public class DoubleCircleView extends View {
    private static final String BUNDLE_ID_PARENT_STATE = "BUNDLE_ID_PARENT_STATE";
    private int mCenterPointX;
    private int mCenterPointY;
    private int mInnerOutGap;//大圆和小圆的半径差值
    private Paint mOutPaint;
    private Paint mInnerPaint;
    private int mOutCircleColor;
    private int mInnerCircleColor;
    private int mOutCircleRadius;
    private int mInnerCircleRadius;

    /**
     * Only the resource defaults apply here; no XML attributes are read.
     */
    public DoubleCircleView(Context context) {
        super(context);
        setDefaultAttrValue();
    }

    public DoubleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public DoubleCircleView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void setDefaultAttrValue() {
        mOutCircleColor = getResources().getColor(R.color.orange_ffece0);
        mInnerCircleColor = getResources().getColor(R.color.orange_ff7033);
        // 3 dp converted to pixels for the current screen, so at density 3 the gap is 9 px.
        mInnerOutGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,getResources().getDisplayMetrics());
    }

    private void init(Context context,AttributeSet attrs) {
        setDefaultAttrValue();
        // Indexes 0, 1 and 2 below follow the declared order of the styleable; each read falls
        // back to the default set just before.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DoubleCircleView);
        // 属性顺序：外圆颜色、内圆颜色、内外圆间距
        mOutCircleColor = ta.getColor(0, mOutCircleColor);
        mInnerCircleColor = ta.getColor(1, mInnerCircleColor);
        mInnerOutGap = (int) ta.getDimension(2, mInnerOutGap);
        // recycle hands the TypedArray back to the system, so it must not be read after this
        // point.
        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mOutPaint = new Paint();
        mOutPaint.setColor(mOutCircleColor);
        mOutPaint.setAntiAlias(true);
        mOutPaint.setDither(true);

        mInnerPaint = new Paint();
        mInnerPaint.setColor(mInnerCircleColor);
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setDither(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int realHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Radii are recomputed on every draw from the current size minus padding. A 40 px square
        // with a 9 px gap gives an outer radius of 20 and an inner radius of 11.
        mOutCircleRadius = Math.min(realWidth,realHeight)/2;
        mInnerCircleRadius = mOutCircleRadius - mInnerOutGap;
        mCenterPointX = realWidth/2 + getPaddingLeft();
        mCenterPointY = realHeight/2 + getPaddingTop();
        canvas.drawCircle(mCenterPointX,mCenterPointY,mOutCircleRadius, mOutPaint);
        canvas.drawCircle(mCenterPointX,mCenterPointY,mInnerCircleRadius, mInnerPaint);
    }
}
