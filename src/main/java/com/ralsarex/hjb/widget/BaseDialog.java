/*
 * A base dialog that removes the title bar, makes the window background transparent, and binds
 * ButterKnife fields once a layout resource is set.
 */
package com.ralsarex.hjb.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * 对话框基类：无标题、透明窗口背景，setContentView 后绑定 @Bind 字段
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
		// A window feature has to be requested before any content is set, so it is done in the
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding after super.setContentView means the views exist; the other setContentView
		// overloads do not bind.
		ButterKnife.bind(this);
	}
}
