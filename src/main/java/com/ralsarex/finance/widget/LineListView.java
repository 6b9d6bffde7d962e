/*
 * A ListView whose dividers look indented. After the rows and dividers are drawn, dispatchDraw
 * paints the background over the left end of each divider between two rows. setmInnerLinePadding
 * sets how far past the left padding this cover reaches.
 */
package com.ralsarex.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.ralsarex.jrhj.R;

public class LineListView extends ListView {
    private Rect mTempRect = new Rect();
    private int mInnerLinePadding ;//分隔线左侧的缩进

    public LineListView(Context context) {
        super(context);
    }

    public LineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmInnerLinePadding(int innerLinePadding) {
        this.mInnerLinePadding = innerLinePadding;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Rect bounds = mTempRect;
        bounds.left = 0;
        bounds.right = getPaddingLeft() + mInnerLinePadding;
        // cover the left part of each divider with the background
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child.getTop();
            bounds.bottom = top;
            bounds.top = top - getDividerHeight();
            Drawable drawable = getBackground();
            // With no background, white is used as the cover.
            if (drawable == null) {
                drawable = new ColorDrawable(getResources().getColor(R.color.white));
            }
            Rect oldBounds = drawable.copyBounds();
            drawable.setBounds(bounds);
            drawable.draw(canvas);
            // Restored so the drawable still fills the whole list when it is drawn as the
            // background.
            drawable.setBounds(oldBounds);
        }
    }
}
