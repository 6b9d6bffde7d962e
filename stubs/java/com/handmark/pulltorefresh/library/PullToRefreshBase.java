// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 包着一个 ListView 的下拉刷新 / 上拉加载容器。
 * ListView 顶部固定有一个刷新提示头（占列表位置 0），底部有一个加载提示尾。
 * 在列表顶端下拉、或在底端上拉超过一段距离后松手即开始刷新；setRefreshing() 也会开始一次下拉刷新。
 * 开始刷新时通知监听器，调用方在数据回来后调用 onRefreshComplete()。
 */
public abstract class PullToRefreshBase<T extends ListView> extends FrameLayout {

    /** 允许拉动的方向 */
    public enum Mode {
        /**
         * This stub's Mode lacks MANUAL_REFRESH_ONLY, which the library's Mode also offers for
         * refreshing only through setRefreshing.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** 任一方向的刷新都回调 onRefresh */
    public interface OnRefreshListener<V extends ListView> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 下拉与上拉分开回调 */
    public interface OnRefreshListener2<V extends ListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeaderTip;
    private final TextView mFooterTip;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    /** 松手时至少要拉过的距离 */
    private final int mPullDistance;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private View mEmptyView;
    private boolean mRefreshing;
    private float mDownY;
    /** 正在拉动的方向：1 下拉，-1 上拉，0 没有 */
    private int mPullDirection;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (48 * getResources().getDisplayMetrics().density);

        // 布局里写在本控件上的属性（分割线、选择器等）也交给内部的 ListView
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(android.R.id.list);
        mHeaderTip = createTip(context, "正在刷新...");
        mFooterTip = createTip(context, "正在加载...");
        mRefreshableView.addHeaderView(wrap(context, mHeaderTip), null, false);
        mRefreshableView.addFooterView(wrap(context, mFooterTip), null, false);
        addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** 生成被包住的列表 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** 打开或关闭上拉加载，下拉方向不变 */
    public void setPullLoadEnabled(boolean enabled) {
        boolean start = mMode.canPullStart();
        if (enabled) {
            mMode = start ? Mode.BOTH : Mode.PULL_FROM_END;
        } else {
            mMode = start ? Mode.PULL_FROM_START : Mode.DISABLED;
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** 开始一次下拉刷新；监听器在主线程的下一轮消息里被调用。正在刷新时不做任何事 */
    public void setRefreshing() {
        if (mRefreshing) {
            return;
        }
        // Only a static tip is shown here, whereas the library's setRefreshing() also scrolls its
        // loading header into view.
        showRefreshing(true);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh(true);
            }
        });
    }

    /** 刷新结束，收起提示 */
    public void onRefreshComplete() {
        // Hides at once and without the library's check. The library resets only while it is
        // refreshing, and it animates the header back.
        mRefreshing = false;
        mHeaderTip.setVisibility(View.GONE);
        mFooterTip.setVisibility(View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    /** 点击位置包括顶部的刷新提示头，数据第 0 行的位置是 1 */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /** 列表没有数据时显示的 View，放在列表所在的位置 */
    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyView = emptyView;
        mRefreshableView.setEmptyView(emptyView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onPull(ev, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return onPull(ev, false) || super.onTouchEvent(ev);
    }

    /**
     * 拉动手势。intercepting 为 true 时事件来自 onInterceptTouchEvent：认出拉动方向后拦下后续事件。
     */
    private boolean onPull(MotionEvent ev, boolean intercepting) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                // 没有子 View 接下按下事件时，由这里接住，后面的移动才会传进来
                return !intercepting && mMode != Mode.DISABLED;
            // Nothing moves during the drag in this stub. The library slides its header or footer
            // in with the finger and shows pull and release labels.
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 0 && !mRefreshing) {
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && mMode.canPullStart() && isReadyForPullStart()) {
                        mPullDirection = 1;
                    } else if (-dy > mTouchSlop && mMode.canPullEnd() && isReadyForPullEnd()) {
                        mPullDirection = -1;
                    }
                }
                return mPullDirection != 0;
            case MotionEvent.ACTION_UP:
                boolean pulling = mPullDirection != 0;
                if (pulling && !mRefreshing
                        && (ev.getY() - mDownY) * mPullDirection >= mPullDistance) {
                    showRefreshing(mPullDirection == 1);
                    notifyRefresh(mPullDirection == 1);
                }
                mPullDirection = 0;
                return pulling;
            case MotionEvent.ACTION_CANCEL:
                mPullDirection = 0;
                return false;
            default:
                return mPullDirection != 0;
        }
    }

    /** 列表已到顶（或列表为空、被空 View 替下） */
    private boolean isReadyForPullStart() {
        ListView lv = mRefreshableView;
        if (lv.getVisibility() != View.VISIBLE || lv.getChildCount() == 0) {
            return true;
        }
        return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    /** 列表已到底（或列表为空、被空 View 替下） */
    private boolean isReadyForPullEnd() {
        ListView lv = mRefreshableView;
        if (lv.getVisibility() != View.VISIBLE || lv.getChildCount() == 0) {
            return true;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return lv.getLastVisiblePosition() == lv.getCount() - 1
                && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    private void showRefreshing(boolean fromStart) {
        mRefreshing = true;
        (fromStart ? mHeaderTip : mFooterTip).setVisibility(View.VISIBLE);
    }

    private void notifyRefresh(boolean fromStart) {
        if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private static TextView createTip(Context context, String text) {
        TextView tip = new TextView(context);
        tip.setText(text);
        tip.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tip.setPadding(0, padding, 0, padding);
        tip.setVisibility(View.GONE);
        return tip;
    }

    /** 提示放进一层容器再加到列表里，提示隐藏时容器高度为 0 */
    private static View wrap(Context context, View tip) {
        FrameLayout box = new FrameLayout(context);
        box.addView(tip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return box;
    }
}
