/*
 * Builds a two-button dialog from the common_dialog_custom layout. The Builder collects the title,
 * message and button texts with their listeners. create inflates the layout and wires each button
 * through bindButton. Title and button texts are read from resource ids when each setter is
 * called.
 */
package com.ralsarex.framework.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralsarex.jrhj.R;

/**
 * 确认对话框：标题、内容、确定和取消两个按钮，通过 Builder 创建
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		// Every dialog uses the dialog_tip style.
		super(context, R.style.dialog_tip);
	}

	public static class Builder {

		private Context mContext;
		private CharSequence mTitle;
		private CharSequence mMessage;
		private CharSequence mPositiveText;
		private CharSequence mNegativeText;
		private DialogInterface.OnClickListener mPositiveListener;
		private DialogInterface.OnClickListener mNegativeListener;

		public Builder(Context context) {
			this.mContext = context;
		}

		public Builder setTitle(int titleId) {
			mTitle = mContext.getText(titleId);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			mPositiveText = mContext.getText(textId);
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			mNegativeText = mContext.getText(textId);
			mNegativeListener = listener;
			return this;
		}

		/**
		 * 按钮点击时把对话框和 BUTTON_POSITIVE / BUTTON_NEGATIVE 传给监听器，
		 * 关闭对话框由监听器决定；没有设置的按钮不显示
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(mContext);
			// This must come before setContentView, because Android rejects window feature
			// requests once content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.common_dialog_custom);
			// The layout must provide tv_title, tv_content, btn_ok and btn_cancel, or the setText
			// calls below throw a NullPointerException.
			TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
			TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
			// A title or message that was never set is null, which leaves that TextView empty.
			tv_title.setText(mTitle);
			tv_content.setText(mMessage);
			bindButton(dialog, (Button) dialog.findViewById(R.id.btn_ok), mPositiveText,
					mPositiveListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) dialog.findViewById(R.id.btn_cancel), mNegativeText,
					mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void bindButton(final CustomDialog dialog, Button button, CharSequence text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A button whose text was never set is hidden, and no listener is attached to it.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: setPositiveButton(id, null) gives a button whose only action is to
					// dismiss the dialog.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
