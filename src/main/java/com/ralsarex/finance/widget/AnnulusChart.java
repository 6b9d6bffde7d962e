/*
 * Draws a ring chart. onDraw fills pie slices from mPersentData, each in the color at the same
 * index in mPersentColor, then paints two discs over the centre to hollow it out. Data are parts
 * of 10000 and come through setData, which rejects null or a total above 10000. With no data or a
 * zero total, a single grey disc is drawn instead of slices.
 */
package com.ralsarex.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AnnulusChart extends View {
    private int[] mPersentData;//每部分所占百分比
    private int[] mPersentColor;//每部分的颜色
    private Paint mPaint;

    public AnnulusChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            mPersentData = new int[]{20, 40, 30, 10};
        }
        mPersentColor = new int[]{ Color.parseColor("#60a9f3"),Color.parseColor("#ffcc01"),Color.parseColor("#00cc32")
                ,Color.parseColor("#f3547a")};
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setPercentColor(int[] color) {
        this.mPersentColor=color;
    }

    public void setData(int[] data) {
        if (data == null || sum(data) > 10000) {
            throw new RuntimeException("The data illegal!");
        }
        this.mPersentData = data;
    }

    private int sum(int[] data) {
        int sum = 0;
        for (int i = 0; i < data.length; i++) {
            sum += data[i];
        }
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int backgroundColor = Color.parseColor("#f8f8f8");
        int backAnnulusColor = Color.parseColor("#a3a3a3");


        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int centerX = width / 2 + getPaddingLeft();
        int centerY = height / 2 + getPaddingTop();
        int limitSize = Math.min(width, height);
        int radius = limitSize / 2;
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius,
                centerY + radius);
        float startAngel = 0;
        if (mPersentData == null || mPersentData.length == 0 || sum(mPersentData) == 0) {
            mPaint.setColor(Color.parseColor("#cccccc"));
            canvas.drawArc(rectF, startAngel, 360, true, mPaint);
        }else {
            for (int i = 0; i < mPersentData.length; i++) {
                // mPersentColor must hold at least as many entries as the data, or this index goes
                // out of bounds; the defaults cover four parts.
                mPaint.setColor(mPersentColor[i]);
                // Parts are out of 10000, so a part of 2500 gives 2500 / 10000 * 360 = 90 degrees.
                float sweepAngel = mPersentData[i] / 10000f * 360;
                // A zero part draws nothing; if the last part is zero, the filling step below is
                // never reached for it.
                if (sweepAngel == 0) {
                    continue;
                }
                // True for every slice narrower than a full circle; such slices are drawn one
                // degree short, leaving a thin gap before the next slice.
                boolean is360 = sweepAngel < 360;
                if (i == mPersentData.length - 1)
                    //最后一部分，强制补齐剩余角度
                    sweepAngel = 360 - startAngel;
                canvas.drawArc(rectF, startAngel, sweepAngel - (is360 ? 1 : 0), true, mPaint);
                startAngel += sweepAngel;
            }
        }

        // The band is a fifth of the smaller side. For a 300 px square: radius 150, band 60, grey
        // disc radius 90, background disc radius 80. The slices then show as a 60 px band with a
        // 10 px grey ring inside it.
        int backAnnulusWidth = (limitSize / 5);
        int radius_in = radius - backAnnulusWidth;
        mPaint.setColor(backAnnulusColor);
        canvas.drawCircle(centerX, centerY, radius_in, mPaint);
        int radius_in_in = radius_in - backAnnulusWidth / 6;
        mPaint.setColor(backgroundColor);
        canvas.drawCircle(centerX, centerY, radius_in_in, mPaint);
    }

}
