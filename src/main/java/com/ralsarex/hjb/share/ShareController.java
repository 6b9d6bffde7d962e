/*
 * Sends text through the system chooser: the non-empty title, detail, url and picture url are
 * joined line by line into EXTRA_TEXT, and the title is also set as EXTRA_SUBJECT.
 */
package com.ralsarex.hjb.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 分享：通过系统 ACTION_SEND 发出文字（标题、描述和链接）
 */
public class ShareController {

	private final Activity mActivity;

	public ShareController(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 分享网页。picUrl 为网页配图地址，附在链接后面；chooserTitle 为选择分享应用的对话框标题，可为 null。
	 */
	public void shareBynetpicUrl(String title, String detail, String url, String picUrl,
			String chooserTitle) {
		StringBuilder text = new StringBuilder();
		appendLine(text, title);
		appendLine(text, detail);
		appendLine(text, url);
		appendLine(text, picUrl);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		mActivity.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	private static void appendLine(StringBuilder sb, String line) {
		// Null or empty parts are skipped, and newlines go only between kept parts: title "A", an
		// empty detail and url "u" give "A\nu".
		if (!TextUtils.isEmpty(line)) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(line);
		}
	}
}
