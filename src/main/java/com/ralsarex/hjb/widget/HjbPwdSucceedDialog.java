/*
 * Shows a themed dialog that holds only a layout and ignores outside touches. About one second
 * after show, a delayed empty message reaches a handler whose only action is to dismiss this
 * dialog.
 */
package com.ralsarex.hjb.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.ralsarex.jrhj.R;

public class HjbPwdSucceedDialog extends ProgressDialog {

	/**
	 * Bound to the looper of the thread that constructs the dialog; the dismiss message runs on
	 * that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HjbPwdSucceedDialog.this.dismiss();
		}

	};

	public HjbPwdSucceedDialog(Context context) {
		super(context, R.style.pwd_succeed_dialog);
	}

	private void init() {
		Context context = getContext();
		View dialog_layout = LayoutInflater.from(context).inflate(
				R.layout.hjb_dialog_pwdsucceed_layout, null);

		setContentView(dialog_layout);
	}

	public void show() {
		super.show();
		init();
		setCanceledOnTouchOutside(false);
		// 一秒后自动关闭
		handler.sendEmptyMessageDelayed(0, 1000);
	}
}
