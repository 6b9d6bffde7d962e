/*
 * Counts down to mEndTime using a Handler bound to the constructing thread's looper and one
 * Runnable, mTicker. setEndTime resets the five-minute flag and runs the ticker at once. Each run
 * redraws the text, fires remainFiveMinutes the first time five minutes or less remain, and
 * schedules itself for the next whole-second boundary. Detaching removes pending runs while
 * mTicking stays set, so reattaching resumes; reaching zero clears mTicking and fires timeEnd
 * once.
 */
package com.ralsarex.finance.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时时钟：每秒刷新距结束时间（System.currentTimeMillis 时刻）的剩余时间，
 * 显示为 "HH:mm:ss"，超过一天时前面加 "N天"。剩 5 分钟和到点时各通知一次。
 */
public class CustomDigitalClock extends TextView {

    private static final long FIVE_MINUTES = 5 * 60 * 1000L;

    public interface ClockListener {
        /** 倒计时结束 */
        void timeEnd();

        /** 剩余时间进入最后 5 分钟 */
        void remainFiveMinutes();
    }

    private final Handler mHandler = new Handler();
    private ClockListener mClockListener;
    private long mEndTime;
    private boolean mTicking;
    private boolean mFiveMinutesNotified;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (!mTicking) {
                return;
            }
            long remain = mEndTime - System.currentTimeMillis();
            if (remain <= 0) {
                mTicking = false;
                setText(format(0));
                if (mClockListener != null) {
                    mClockListener.timeEnd();
                }
                return;
            }
            setText(format(remain));
            // An end time that is already within five minutes fires the notice on the first run.
            if (remain <= FIVE_MINUTES && !mFiveMinutesNotified) {
                mFiveMinutesNotified = true;
                if (mClockListener != null) {
                    mClockListener.remainFiveMinutes();
                }
            }
            // 在剩余时间跨过下一个整秒时刷新
            long delay = remain % 1000;
            // For example, 3,250 ms left shows 00:00:04 and waits 250 ms to show 00:00:03; exactly
            // 3,000 left gives a remainder of 0, so it waits a full second.
            mHandler.postDelayed(this, delay == 0 ? 1000 : delay);
        }
    };

    public CustomDigitalClock(Context context) {
        super(context);
    }

    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClockListener(ClockListener listener) {
        mClockListener = listener;
    }

    /**
     * 设置结束时刻并重新开始倒计时（列表行复用时会再次调用）
     */
    public void setEndTime(long endTime) {
        mEndTime = endTime;
        mFiveMinutesNotified = false;
        mHandler.removeCallbacks(mTicker);
        mTicking = true;
        mTicker.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTicking) {
            mHandler.removeCallbacks(mTicker);
            mTicker.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTicker);
    }

    private static String format(long millis) {
        // 向上取整，剩 0.5 秒时仍显示 00:00:01
        long seconds = (millis + 999) / 1000;
        // For example, 90,061,000 ms is 90,061 s: 1 day, 1 hour, 1 minute and 1 second, shown as
        // 1天01:01:01.
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        String time = String.format("%02d:%02d:%02d", hours, minutes, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
