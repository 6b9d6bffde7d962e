/*
 * Shows a dialog that ignores outside touches and holds a message and two buttons. Both buttons
 * send their clicks to one callback from the caller, which receives the clicked view and can tell
 * the buttons apart by its id. The content is inflated, filled and attached in show, after the
 * base show runs, so each show rebuilds it.
 */
package com.ralsarex.hjb.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralsarex.jrhj.R;

public class HjbPwdErrorDialog extends ProgressDialog {

	public HjbPwdErrorDialog(Context context, int theme) {
		super(context, theme);
	}

	String str_msg;
	BtnOnclickImp btnonclickimp;

	public HjbPwdErrorDialog(Context context, String msg,
			BtnOnclickImp btnonclickimp) {
		super(context);
		this.str_msg = msg;
		this.btnonclickimp = btnonclickimp;
	}

	private void init() {
		Context context = getContext();
		View dialog_layout = LayoutInflater.from(context).inflate(
				R.layout.hjb_dialog_pwderror_layout, null);

		TextView tv_msg = (TextView) dialog_layout.findViewById(R.id.tv_msg);
		tv_msg.setText(str_msg);

		dialog_layout.findViewById(R.id.login_enter).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						btnonclickimp.onClick(v);
					}
				});
		dialog_layout.findViewById(R.id.login_test).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						btnonclickimp.onClick(v);
					}
				});

		setContentView(dialog_layout);
	}

	public void show() {
		super.show();
		init();
		setCanceledOnTouchOutside(false);
	}


	public interface BtnOnclickImp {
		public void onClick(View v);
	}

	/**
	 * Dismisses first, then cancels; cancel also notifies any cancel listener registered on the
	 * dialog.
	 */
	public void DismissDialog() {
		this.dismiss();
		this.cancel();
	}



}
