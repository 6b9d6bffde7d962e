/*
 * Shows a row of equal-width tabs. addTab inflates an item, adds it with weight 1 and wires its
 * click to setCurrentTab and then the OnTabChangeListener. setCurrentTab marks one child current
 * and recolors every title, and onDraw draws thin vertical lines between tabs. Every child must be
 * an ItemLayout holding a tv_tab_title view, since both methods cast to it and look that view up.
 */
package com.ralsarex.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarex.jrhj.R;

public class CustomTabLayout extends LinearLayout {

    private OnTabChangeListener mOnTabChangeListener;

    public interface OnTabChangeListener{
        void onTabChanged(int position);
    }

    private Paint mDividerPaint;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw unless this flag is cleared, so the dividers would never
        // appear.
        setWillNotDraw(false);
        mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDividerPaint.setColor(Color.parseColor("#dddddd"));
        mDividerPaint.setStrokeWidth(1);
        mDividerPaint.setStyle(Paint.Style.STROKE);
    }

    public void addTab(CharSequence label) {
        ItemLayout icLayout = (ItemLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.lc_tab_item, null, false);
        TextView tv_tab_title = (TextView) icLayout.findViewById(R.id.tv_tab_title);
        tv_tab_title.setText(label);
        // Zero width with weight 1 shares the row equally among all tabs.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(icLayout, params);
        icLayout.setOnClickListener(new OnClickListener() {
            // Evaluated when the listener is created, after addView, so it holds this tab's own
            // index: the third tab added gets 2.
            int position = getChildCount() - 1;
            @Override
            public void onClick(View v) {
                setCurrentTab(position);
                if (mOnTabChangeListener != null) {
                    mOnTabChangeListener.onTabChanged(position);
                }
            }
        });
    }

    public void addTab(int icon, CharSequence label) {

    }

    /**
     * A position outside 0 to count minus 1 leaves every tab unselected and colored as normal
     * text.
     */
    public void setCurrentTab(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                ItemLayout itemLayout = (ItemLayout) getChildAt(i);
                if (i == position) {
                    itemLayout.setIsCurrent(true);
                    TextView tv_tab_title = (TextView)itemLayout.findViewById(R.id.tv_tab_title);
                    tv_tab_title.setTextColor(getResources().getColor(R.color.lc_main_red));
                } else {
                    itemLayout.setIsCurrent(false);
                    TextView tv_tab_title = (TextView) itemLayout.findViewById(R.id.tv_tab_title);
                    tv_tab_title.setTextColor(getResources().getColor(R.color.lc_main_txt));
                }
            }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int child_width;
        if (isInEditMode()) {
            // The layout preview assumes two tabs.
            child_width = getWidth()/2;
        }else {
            // max guards against dividing by zero when there are no tabs. For a 300 px wide layout
            // with three tabs, the lines fall at x = 100 and x = 200.
            child_width = getWidth()/Math.max(1, getChildCount());
        }
            for (int i = 1; i < getChildCount(); i++) {
                canvas.drawLine(i * child_width, 0, i * child_width, getHeight(), mDividerPaint);
            }
            super.onDraw(canvas);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.mOnTabChangeListener = listener;
    }
}
