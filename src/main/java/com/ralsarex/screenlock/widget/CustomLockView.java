package com.ralsarex.screenlock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 3x3 手势密码盘，点按顺序编号 0~8（从左到右、从上到下）。
 * status 0 为设置：画完即回调 onComplete；status 1 为验证：与 setmIndexs 给的密码比较，
 * 一致回调 onComplete，不一致剩余次数减一并回调 onError。
 */
public class CustomLockView extends View {

    public interface OnCompleteListener {
        /** 验证失败，getErrorTimes() 为剩余次数 */
        void onError();

        /** 设置时画完一次，或验证通过 */
        void onComplete(int[] indexs);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#cccccc");
    private static final int COLOR_SELECTED = Color.parseColor("#f54b4b");
    private static final int COLOR_ERROR = Color.parseColor("#ff9900");
    /** 画完后保留显示的时间 */
    private static final long CLEAR_DELAY = 600;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mCenterX = new float[9];
    private final float[] mCenterY = new float[9];
    private float mRadius;

    private final List<Integer> mSelected = new ArrayList<Integer>();
    private float mTouchX;
    private float mTouchY;
    private boolean mDrawing;
    private boolean mError;

    private int[] mIndexs = new int[0];
    private int mErrorTimes = 5;
    private int mStatus;
    private boolean mShowLine = true;
    private OnCompleteListener mOnCompleteListener;

    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            mSelected.clear();
            mError = false;
            invalidate();
        }
    };

    public CustomLockView(Context context) {
        this(context, null);
    }

    public CustomLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setStrokeWidth(3);
        mLinePaint.setStrokeWidth(6);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** 验证时的正确密码 */
    public void setmIndexs(int[] indexs) {
        mIndexs = indexs == null ? new int[0] : indexs;
    }

    public void setErrorTimes(int errorTimes) {
        mErrorTimes = errorTimes;
    }

    public int getErrorTimes() {
        return mErrorTimes;
    }

    /** 0 设置，1 验证 */
    public void setStatus(int status) {
        mStatus = status;
    }

    /** 是否画出手指经过的连线 */
    public void setShowLine(boolean showLine) {
        mShowLine = showLine;
        invalidate();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cell = Math.min(w, h) / 3f;
        float left = (w - cell * 3) / 2;
        float top = (h - cell * 3) / 2;
        mRadius = cell * 0.3f;
        for (int i = 0; i < 9; i++) {
            mCenterX[i] = left + cell * (i % 3) + cell / 2;
            mCenterY[i] = top + cell * (i / 3) + cell / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = mError ? COLOR_ERROR : COLOR_SELECTED;
        if (mShowLine && !mSelected.isEmpty()) {
            mLinePaint.setColor(activeColor);
            for (int i = 1; i < mSelected.size(); i++) {
                int from = mSelected.get(i - 1);
                int to = mSelected.get(i);
                canvas.drawLine(mCenterX[from], mCenterY[from], mCenterX[to], mCenterY[to], mLinePaint);
            }
            if (mDrawing) {
                int last = mSelected.get(mSelected.size() - 1);
                canvas.drawLine(mCenterX[last], mCenterY[last], mTouchX, mTouchY, mLinePaint);
            }
        }
        for (int i = 0; i < 9; i++) {
            boolean selected = mShowLine && mSelected.contains(i);
            mCirclePaint.setColor(selected ? activeColor : COLOR_NORMAL);
            mCirclePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius, mCirclePaint);
            if (selected) {
                mCirclePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius / 3, mCirclePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 验证次数用完后不再接受输入
        if (mStatus == 1 && mErrorTimes <= 0) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mClearRunnable);
                mSelected.clear();
                mError = false;
                mDrawing = true;
                selectAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDrawing = false;
                if (!mSelected.isEmpty()) {
                    finishPattern();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void selectAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - mCenterX[i];
            float dy = y - mCenterY[i];
            if (dx * dx + dy * dy <= mRadius * mRadius && !mSelected.contains(i)) {
                mSelected.add(i);
                return;
            }
        }
    }

    private void finishPattern() {
        int[] indexs = new int[mSelected.size()];
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = mSelected.get(i);
        }
        if (mStatus == 1 && !Arrays.equals(indexs, mIndexs)) {
            mError = true;
            if (mErrorTimes > 0) {
                mErrorTimes--;
            }
            if (mOnCompleteListener != null) {
                mOnCompleteListener.onError();
            }
        } else if (mOnCompleteListener != null) {
            mOnCompleteListener.onComplete(indexs);
        }
        postDelayed(mClearRunnable, CLEAR_DELAY);
    }
}
