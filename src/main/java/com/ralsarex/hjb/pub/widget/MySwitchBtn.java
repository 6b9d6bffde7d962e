/*
 * A toggle view that stretches the on or off background over its bounds and draws the thumb at the
 * right when on and at the left when off. A click flips mIsSwitchOn and then reports the new
 * state; setSwitchState and updateSwitchState change the state without notifying. Nothing is drawn
 * until setImageResource supplies all three drawables, and the measured size follows the on
 * background's intrinsic size.
 */
package com.ralsarex.hjb.pub.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：画开/关两种背景，滑块在开时靠右、关时靠左。点击切换状态并通知监听器。
 */
public class MySwitchBtn extends View implements View.OnClickListener {

	private Drawable mOnBg;
	private Drawable mOffBg;
	private Drawable mThumb;
	private boolean mIsSwitchOn;
	private OnSwitchListener mOnSwitchListener;

	public MySwitchBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/**
	 * 设置开启背景、关闭背景和滑块图片
	 */
	public void setImageResource(int onBgRes, int offBgRes, int thumbRes) {
		mOnBg = getResources().getDrawable(onBgRes);
		mOffBg = getResources().getDrawable(offBgRes);
		mThumb = getResources().getDrawable(thumbRes);
		// requestLayout is needed because onMeasure reads the new on background's intrinsic size.
		requestLayout();
		invalidate();
	}

	/**
	 * 设置开关状态，不通知监听器
	 */
	public void setSwitchState(boolean isSwitchOn) {
		mIsSwitchOn = isSwitchOn;
		invalidate();
	}

	/**
	 * 状态与当前不同时更新显示，不通知监听器
	 */
	public void updateSwitchState(boolean isSwitchOn) {
		if (mIsSwitchOn != isSwitchOn) {
			setSwitchState(isSwitchOn);
		}
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		mOnSwitchListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The state flips before the callback, so onSwitched receives the new value.
		setSwitchState(!mIsSwitchOn);
		if (mOnSwitchListener != null) {
			mOnSwitchListener.onSwitched(mIsSwitchOn);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no images the view measures to the suggested minimum, usually zero, so it stays
		// collapsed until setImageResource is called.
		int w = mOnBg == null ? 0 : mOnBg.getIntrinsicWidth();
		int h = mOnBg == null ? 0 : mOnBg.getIntrinsicHeight();
		setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable bg = mIsSwitchOn ? mOnBg : mOffBg;
		if (bg == null || mThumb == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		bg.setBounds(0, 0, width, height);
		bg.draw(canvas);
		// 滑块与视图等高、保持宽高比
		int thumbWidth = mThumb.getIntrinsicHeight() > 0
				? mThumb.getIntrinsicWidth() * height / mThumb.getIntrinsicHeight() : height;
		// Example: a 40x20 thumb in a 100x30 view gets width 40*30/20 = 60, so it spans 40..100
		// when on and 0..60 when off. A thumb with no intrinsic height is drawn as a square with
		// the view's height.
		int left = mIsSwitchOn ? width - thumbWidth : 0;
		mThumb.setBounds(left, 0, left + thumbWidth, height);
		mThumb.draw(canvas);
	}

	/**
	 * 开关状态被点击改变
	 */
	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}
}
