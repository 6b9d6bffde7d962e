/*
 * Builds the load-more footer for a list in one of two layouts chosen by the flag. Flag 1 uses a
 * plain hint-and-progress footer; flag 2 uses a layout with a frame and a rotating image. initView
 * inflates the chosen layout and caches its content, progress and hint views. setState, normal and
 * loading then toggle those views, while setBottomMargin and getBottomMargin move the content by
 * margin under flag 1 or by padding under flag 2. changeView swaps in another layout at runtime
 * and re-caches every view reference.
 */
package com.ralsarex.hjb.pub.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarex.jrhj.R;

/**
 * 下拉刷新和加载更多中间一Widget
 * 
 */
public class XListViewFooter extends LinearLayout {
	/**
	 * States for setState: 0 shows the normal hint, 1 the ready hint, 2 the progress view, or the
	 * rotating image under flag 2.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	private LinearLayout frame;
	private ImageView iv_fresh;
	private LinearLayout moreView;
	private Animation operatingAnim;
	private Context mContext;
	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;

	/**
	 * Layout variant, 1 or 2, fixed at construction; changeView swaps layouts but leaves this
	 * value as it is.
	 */
	private int mFlag;

	public XListViewFooter(Context context, int flag) {
		super(context);
		mFlag = flag;
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated from XML, the footer takes the plain flag-1 layout.
		mFlag = 1;
		initView(context);
	}

	/**
	 * 设置状态
	 * 
	 * @param state
	 */
	public void setState(int state) {
		// Every call first hides the hint and progress, and under flag 2 also hides the frame and
		// stops the rotation, so each branch below only turns on what it needs.
		mHintView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mHintView.setVisibility(View.INVISIBLE);
		
    	if (mFlag == 2) {
			frame.setVisibility(View.GONE);
			iv_fresh.clearAnimation();
		}
		
		if (state == STATE_READY) {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_footer_hint_ready);
			
			if (mFlag == 2) {
				frame.setVisibility(View.VISIBLE);
			}
		} else if (state == STATE_LOADING) {
			// Example: with flag 2, STATE_LOADING shows the frame and rotates the image, then
			// hides the progress bar again, so only the rotating image is seen.
			mProgressBar.setVisibility(View.VISIBLE);
			if (mFlag == 2) {
				frame.setVisibility(View.VISIBLE);
			    iv_fresh.startAnimation(operatingAnim);
			    mProgressBar.setVisibility(View.INVISIBLE);
			}
			
		} else {
			// Any state other than 1 or 2, including 0, lands here and shows the normal hint.
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored and the current offset stays.
		if (height < 0)
			return;
		
		
		// Flag 1 moves the content by its bottom margin. Flag 2 pads it equally, so a height of 20
		// adds 20 above and 20 below.
		if (mFlag == 1) {
			LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
			lp.bottomMargin = height;
			mContentView.setLayoutParams(lp);
		} else if (mFlag == 2) {
			mContentView.setPadding(0, height, 0, height);
		}
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		
		// Reads back the value setBottomMargin writes for the current flag: the margin for flag 1,
		// the bottom padding for flag 2, and the margin for anything else.
		return
			(mFlag == 1) ? lp.bottomMargin : (mFlag == 2) ? mContentView.getPaddingBottom() : lp.bottomMargin;
	}

	/**
	 * normal status
	 */
	public void normal() {
		// Uses GONE for the progress bar and cancels any animation running on the image, rather
		// than clearing it as setState does.
		mHintView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		
		if (mFlag == 2) {
			frame.setVisibility(View.GONE);
			Animation anim = iv_fresh.getAnimation();
			if (anim != null) {
				anim.cancel();
			}
		}
		
	}

	/**
	 * loading status
	 */
	public void loading() {
		// Under flag 2 this shows the frame but starts no rotation; only setState(STATE_LOADING)
		// starts it.
		mHintView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
		if (mFlag == 2) {
		    frame.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * hide footer when disable pull load more
	 */
	public void hide() {
		// A zero height collapses the content while the footer stays in the list; show() restores
		// a wrap-content height.
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	/**
	 * show footer
	 */
	public void show() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
	
	/**
	 * 设置显示文本
	 * @param text
	 */
	public void setFootText(String text){
		mHintView.setText(""+text);
	}

	private void initView(Context context) {
		mContext = context;
		moreView = null;
		if (mFlag == 1) {
			moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.xlistview_footer, null); 
		} else if (mFlag == 2) {
			moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.xlistview_footer2, null);
			// Flag 2 also loads the rotation with a linear interpolator, so the image turns at a
			// constant speed.
			operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_footview);
			LinearInterpolator lin = new LinearInterpolator();
			operatingAnim.setInterpolator(lin);
			frame = (LinearLayout) moreView.findViewById(R.id.frame);
			iv_fresh = (ImageView) moreView.findViewById(R.id.iv_fresh);
		}
		
		// The inflated layout is added as a full-width child, and the three content views are
		// looked up afterwards, so each layout must contain those ids.
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	/**
	 * 隐藏更多提示框
	 * @param hide
	 */
	public void hideMore(boolean hide){
		// Passing true makes the footer content visible; false removes it from layout with GONE.
		if(hide){
			moreView.setVisibility(View.VISIBLE);
		}else{
			moreView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 动画切换箭头
	 * true 向上 false 向下
	 * @param leftOrRight
	 */
	public void changeView(boolean leftOrRight){
		// The current layout is removed before a new one is inflated: true picks the second
		// layout, false the third.
		removeView(moreView);
		if(true == leftOrRight){
			removeView(moreView);
			moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.xlistview_footer2, null);
		}else{
			moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.xlistview_footer3, null);
		}
		// Unlike initView, this path always prepares the animation, frame and image, so both
		// layouts need the frame and image ids. It starts with the frame hidden and no rotation.
		operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_footview);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		frame = (LinearLayout) moreView.findViewById(R.id.frame);
		iv_fresh = (ImageView) moreView.findViewById(R.id.iv_fresh);
		addView(moreView);
		frame.setVisibility(View.GONE);
		iv_fresh.clearAnimation();
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// The cached views are replaced, so setState and the margin methods act on the new layout
		// from here on; offsets set on the old content do not carry over.
		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
