/*
 * Shows a dialog pinned to the top of the screen. show() sets top gravity and the slide-in window
 * animation before the window appears. After super.show(), it stretches the window to the full
 * screen width and lets the height wrap its content.
 */
package com.ralsarex.hjb.pub.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralsarex.framework.log.L;
import com.ralsarex.framework.util.Density;
import com.ralsarex.jrhj.R;

/**
 * 从顶部弹出的对话框
 * 
 */
public class TopDialog extends Dialog implements android.view.View.OnClickListener{

	public TopDialog(Context context) {
		super(context);
	}

	public TopDialog(Context context, int theme) {
		super(context, R.style.dialog_default);
		L.e("style");
	}


	public TopDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	public void show() {
		Window w = getWindow();
		w.setGravity(Gravity.TOP);  
		w.setWindowAnimations(R.style.top_dialog);  
		super.show();   
		// Width and height are written after super.show(), once the window is up; the width is the
		// screen width from Density, so the dialog spans edge to edge.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = Density.getSceenWidth(getContext()); //设置宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
