/*
 * A two-button tip dialog. The setters store the labels and click handlers, and onCreate applies
 * them, so they must be set before the dialog is first shown. show(msg) then shows the dialog and
 * fills in the message.
 */
package com.ralsarex.finance.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.widget.BaseDialog;
import com.ralsarex.jrhj.R;

public class TipWithTwoButtonDialog extends BaseDialog {
	
	@Bind(R.id.tv_msg)
	TextView                   tv_msg;
	@Bind(R.id.btn_cancle)
	TextView                   btn_cancel;
	@Bind(R.id.btn_enter)
	TextView                   btn_enter;
	
	private View.OnClickListener mOnLeftClickListener ;
	private View.OnClickListener mOnRightClickListener;
	/**
	 * These are the defaults when no setter replaces them. Passing a blank name to a setter keeps
	 * the layout's own text instead.
	 */
	private String mLeftName = "取消";
	private String mRightName ="确定";

    public TipWithTwoButtonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.finance_dialog_two_layout);
		if (mOnLeftClickListener != null)
			btn_cancel.setOnClickListener(mOnLeftClickListener);
		// A blank label is skipped rather than set, which leaves the layout's text in place.
		if (!StringUtils.isBlank(mLeftName))
			btn_cancel.setText(mLeftName);
		if (mOnRightClickListener != null)
			btn_enter.setOnClickListener(mOnRightClickListener);
		if (!StringUtils.isBlank(mRightName))
			btn_enter.setText(mRightName);
    }
	
	@OnClick(R.id.btn_cancle)
	public void onLeftButtonClick(View view) {
		dismiss();
	}
	
	/**
	 * A null listener leaves the button with whatever listener it already has, because onCreate
	 * applies only non-null listeners.
	 */
	public void setOnLeftClickListener(String name , View.OnClickListener onClickListener){
		mLeftName  = name ;
		mOnLeftClickListener = onClickListener;
	}
	
	public void setOnRightClickListener(String name ,  View.OnClickListener onClickListener){
		mRightName =name;
		mOnRightClickListener = onClickListener;
	}
	
	/**
	 * show runs first because the first show runs onCreate and sets the content view, and only
	 * then is the message written.
	 */
	public void show(String msg) {
		show();
		tv_msg.setText(msg);
	}
	
	
}
