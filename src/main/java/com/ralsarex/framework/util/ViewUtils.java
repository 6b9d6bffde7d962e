/*
 * Formats number input fields and sets a Compound drawable. The watcher built by
 * EditTextinputHanlde reduces the text through clean to digits, plus a possible X, up to a maximum
 * length. It then regroups the text with spaces and toggles a button whenever the raw length is
 * valid. clean and updateButton also run once at setup, so the button starts out in the right
 * state.
 */
package com.ralsarex.framework.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 视图相关工具
 */
public class ViewUtils {

	/** kind：手机号，分组 3-4-4 */
	private static final int KIND_PHONE = 1;

	/**
	 * 输入时自动按组插入空格，并在号码输入完整时才启用按钮。取值时调用方自行去掉空格。
	 *
	 * @param kind      1 为手机号(首组 3 位)，2 为身份证号(首组 6 位)
	 * @param groupSize 首组之后每组的位数
	 * @param type      "phone" 时 11 位数字为完整；"idcarid" 时 15 或 18 位为完整，末位可为 X
	 */
	public static void EditTextinputHanlde(final EditText editText, int kind, final int groupSize,
			final Button button, final String type) {
		// Any kind other than KIND_PHONE uses a first group of 6 digits.
		final int firstGroup = kind == KIND_PHONE ? 3 : 6;
		final boolean isPhone = "phone".equals(type);
		// Every type other than "phone" takes the ID card rules, including the 18-character limit.
		final int maxLength = isPhone ? 11 : 18;
		editText.addTextChangedListener(new TextWatcher() {

			private boolean formatting;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// s.replace below fires afterTextChanged again, and this flag makes that nested
				// call return at once.
				if (formatting) {
					return;
				}
				String raw = clean(s.toString(), maxLength, isPhone);
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < raw.length(); i++) {
					// For a phone number with groupSize 4, spaces go before indices 3 and 7:
					// "13812345678" becomes "138 1234 5678".
					if (i == firstGroup || (i > firstGroup && (i - firstGroup) % groupSize == 0)) {
						sb.append(' ');
					}
					sb.append(raw.charAt(i));
				}
				String formatted = sb.toString();
				// The text is replaced only when it differs, which avoids pointless edits on every
				// keystroke.
				if (!formatted.equals(s.toString())) {
					formatting = true;
					s.replace(0, s.length(), formatted);
					formatting = false;
				}
				// The button is judged on the raw digits, never on the spaced text.
				updateButton(button, raw, isPhone);
			}
		});
		// Sets the button for text already in the field, because the watcher only runs on later
		// changes.
		updateButton(button, clean(editText.getText().toString(), maxLength, isPhone), isPhone);
	}

	/**
	 * 在 TextView 左侧放置图标
	 */
	public static void setCompoundDrawable(Context context, TextView textView, int drawableId) {
		Drawable drawable = context.getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 只留数字(身份证号最后一位可为 X)，并截到最大长度
	 */
	private static String clean(String text, int maxLength, boolean isPhone) {
		StringBuilder sb = new StringBuilder();
		// Characters beyond maxLength are dropped, so pasted text is cut to 11 or 18 characters.
		for (int i = 0; i < text.length() && sb.length() < maxLength; i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				sb.append(c);
			} else if (!isPhone && (c == 'x' || c == 'X') && sb.length() == maxLength - 1) {
				sb.append('X');
			}
		}
		return sb.toString();
	}

	private static void updateButton(Button button, String raw, boolean isPhone) {
		if (button == null) {
			return;
		}
		int length = raw.length();
		button.setEnabled(isPhone ? length == 11 : (length == 15 || length == 18));
	}
}
