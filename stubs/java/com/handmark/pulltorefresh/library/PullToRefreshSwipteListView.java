// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsarex.hjb.widget.SwipeListView;

/**
 * 可下拉刷新的 SwipeListView（行可侧滑）。
 */
public class PullToRefreshSwipteListView extends PullToRefreshBase<SwipeListView> {

    public PullToRefreshSwipteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
        return new SwipeListView(context, attrs);
    }
}
