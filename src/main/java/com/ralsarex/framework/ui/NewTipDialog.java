/*
 * A tip dialog that shows a title, a message and one button, and closes when that button is
 * pressed. Each setter stores its value. Once onCreate has found the views, a setter also writes
 * the value to its view at once, so values may be set before or after the dialog is first shown.
 */
package com.ralsarex.framework.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralsarex.jrhj.R;

/**
 * Tip dialog
 * 
 */

public class NewTipDialog extends Dialog implements View.OnClickListener {

	// view
	private TextView tv_title;
	private TextView tv_content;
	private Button btn_ok;

	// data
	private CharSequence mTitle;
	private CharSequence mMsg;
	private CharSequence mButtonText;
	/**
	 * -1 means no color was chosen; onCreate applies a stored color only when it is not -1.
	 */
	private int mTitleColor=-1;
	private int mMsgColor=-1;
	private int mButtonColor=-1;

	public NewTipDialog(Context context) {
		super(context, R.style.dialog_tip);
	}

	public NewTipDialog(Context context, int theme) {
		super(context, R.style.dialog_tip);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_dialog_new_tip);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		// Values stored before onCreate are applied here. Empty texts keep whatever the layout
		// defines.
		if(!TextUtils.isEmpty(mButtonText)){
			btn_ok.setText(mButtonText);
		}
		// As an ARGB int, -1 is opaque white, so a white color set before onCreate is treated as
		// unset and not applied.
		if(mButtonColor!=-1){
			btn_ok.setTextColor(mButtonColor);
		}
		btn_ok.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		if (!TextUtils.isEmpty(mTitle)) {
			tv_title.setText(mTitle);
		}
		if (mTitleColor != -1) {
			tv_title.setTextColor(mTitleColor);
		}
		tv_content = (TextView) findViewById(R.id.tv_content);
		if (!TextUtils.isEmpty(mMsg)) {
			tv_content.setText(mMsg);
		}
		if(mMsgColor!=-1){
			tv_content.setTextColor(mMsgColor);
		}
	}

	/**
	 * Overrides Dialog.setTitle so the standard title call fills the custom tv_title, since
	 * onCreate removes the window's own title bar. Unlike onCreate, this also applies empty text.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		if (tv_title != null) {
			tv_title.setText(mTitle);
		}
	}

	public void setMsg(CharSequence msg) {
		mMsg = msg;
		if (tv_content != null) {
			tv_content.setText(mMsg);
		}
	}

	public void setButtonTextColor(int color){
		mButtonColor=color;
		if (btn_ok != null) {
			btn_ok.setTextColor(mButtonColor);
		}
	}
	
	public void setButtonText(CharSequence mButtonText) {
		this.mButtonText = mButtonText;
		if (btn_ok != null) {
			btn_ok.setText(mButtonText);
		}
	}

	public void setTitleColor(int mTitleColor) {

		this.mTitleColor = mTitleColor;
		if (tv_title != null) {
			tv_title.setTextColor(mTitleColor);
		}
	}

	public void setMsgColor(int mMsgColor) {
		this.mMsgColor = mMsgColor;
		if (tv_content != null) {
			tv_content.setTextColor(mMsgColor);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
