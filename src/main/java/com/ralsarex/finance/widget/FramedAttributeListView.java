/*
 * Shows a short list of name and value pairs as stacked rows inside a frame. Every data change
 * goes through refresh, which removes all row views and inflates one per pair. onDraw then draws a
 * full-width line above the first row and along the bottom edge, and inset lines between rows.
 * setValueRight and setInnerLinePadding only store a value, so they take effect at the next
 * refresh or draw.
 */
package com.ralsarex.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarex.framework.util.Density;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;

public class FramedAttributeListView extends LinearLayout {

    /**
     * Reused by every onDraw call, so drawing creates no new Rect.
     */
    private Rect mTempRect = new Rect();
    private Drawable mDivider;
    private ArrayList<Pair<CharSequence, CharSequence>> mDataList = new ArrayList<>();
    private int mInnerLinePadding ;//内部分隔线的左侧缩进
    public boolean isValueRight;

    public FramedAttributeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed for a LinearLayout to run onDraw and draw the lines.
        setWillNotDraw(false);
        setOrientation(VERTICAL);
        mDivider = new ColorDrawable(getResources().getColor(R.color.lc_line));
        mInnerLinePadding = Density.of(getContext(), 16);
        // White is applied only when the layout supplied no background.
        if (getBackground() == null){
            setBackgroundColor(Color.parseColor("#ffffff"));
        }
        refresh();
    }

    public void setValueRight(boolean is) {
        isValueRight = is;
    }

    private void refresh() {
        if (isInEditMode()) {
            // The preview adds one sample row and does not clear existing children.
            addView(LayoutInflater.from(getContext()).inflate(R.layout.lc_item_attribute, null));
        } else {
            removeAllViews();
            for (Pair<CharSequence, CharSequence> pair : mDataList) {
                View view = getItemView();
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_name.setText(pair.first);
                TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
                tv_value.setText(pair.second);
                // Rows built before this flag was set keep their gravity until the next refresh.
                if (isValueRight) {
                    tv_value.setGravity(Gravity.RIGHT);
                }
                addView(view);
            }
        }
    }

    private View getItemView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lc_item_attribute, null);
        // Transparent rows let the frame's background show through.
        view.setBackgroundColor(Color.parseColor("#00000000"));
        return view;
    }

    public void addItemView(CharSequence name, CharSequence value){
        mDataList.add(new Pair<>(name,value));
        refresh();
    }

    public void setDataList(ArrayList<Pair<CharSequence, CharSequence>> list) {
        // A list of more than ten pairs throws before anything is changed.
        if (list != null && list.size() > 10) {
            throw new RuntimeException("size is too large,pleas use AttributeListFragment!");
        }
        // Replaces the stored pairs rather than appending, then rebuilds every row.
        mDataList.clear();
        mDataList.addAll(list);
        refresh();
    }

    public void setInnerLinePadding(int innerLinePadding) {
        this.mInnerLinePadding = innerLinePadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect bounds = mTempRect;
        bounds.left = getPaddingLeft();
        bounds.right = getRight() - getLeft() - getPaddingRight();
        if (getChildCount() > 0) {
            // Each frame line is one pixel high: the top line sits on the first row's top edge,
            // and the bottom line on the last pixel row of the view.
            bounds.top = getChildAt(0).getTop();
            bounds.bottom = getChildAt(0).getTop() + 1;
            drawDivider(canvas, bounds);
            bounds.top = getHeight() - 1;
            bounds.bottom = getHeight();
            drawDivider(canvas, bounds);
        }
        // draw divider between items
        bounds.left = getPaddingLeft() + mInnerLinePadding;
        // Starting at 1 gives one line fewer than the row count, each drawn in the pixel just
        // above a row. With left padding 0 and an inset of 48, a line runs from x = 48 to the
        // right padding.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child.getTop();
            bounds.bottom = top;
            bounds.top = top - 1;
            drawDivider(canvas, bounds);
        }
    }

    private void drawDivider(Canvas canvas, Rect bounds) {
        Drawable divider = mDivider;
        divider.setBounds(bounds);
        divider.draw(canvas);
    }
}
