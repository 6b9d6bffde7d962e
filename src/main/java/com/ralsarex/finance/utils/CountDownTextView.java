/*
 * Runs a 60-second resend countdown on a TextView, using one CountDownTimer at a time held in
 * mTimer. start replaces any running timer, stop cancels it and restores the view, and release
 * only cancels it.
 */
package com.ralsarex.finance.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码重发倒计时：计时期间 TextView 不可点，显示 "N 秒后重发"，结束后恢复为 "重新获取"。
 */
public class CountDownTextView {

    private static final long MILLIS_IN_FUTURE = 60 * 1000L;
    private static final long COUNT_DOWN_INTERVAL = 1000L;

    private final TextView mTextView;
    private CountDownTimer mTimer;

    public CountDownTextView(TextView textView) {
        mTextView = textView;
    }

    /**
     * 从 60 秒开始倒计时
     */
    public void start() {
        release();
        mTextView.setEnabled(false);
        mTextView.setText(MILLIS_IN_FUTURE / 1000 + " 秒后重发");
        mTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left shows 59.
                mTextView.setText(millisUntilFinished / 1000 + " 秒后重发");
            }

            @Override
            public void onFinish() {
                // Cleared before reset so that a later release or stop does not cancel a finished
                // timer.
                mTimer = null;
                reset();
            }
        };
        mTimer.start();
    }

    /**
     * 停止倒计时，TextView 恢复可点
     */
    public void stop() {
        release();
        reset();
    }

    /**
     * 只取消计时，不再改动 TextView（页面销毁时调用）
     */
    public void release() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Shared by the timer's end and by stop, so both leave the view clickable with the same text.
     */
    private void reset() {
        mTextView.setEnabled(true);
        mTextView.setText("重新获取");
    }
}
