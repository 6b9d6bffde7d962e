/*
 * Thin static wrappers over android.util.Log that turn a null message into the text null. The
 * one-argument forms log under the tag L.
 */
package com.ralsarex.framework.log;

import android.util.Log;

/**
 * 日志工具，封装 android.util.Log。单参数的方法使用默认 TAG。
 */
public class L {

	private static final String TAG = "L";

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		// Log 不接受 null 消息，所以先转成 "null"
		Log.e(tag, String.valueOf(msg));
	}

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
