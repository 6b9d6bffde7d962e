/*
 * Logs any uncaught exception with its thread name and stack trace. It then passes the exception
 * on to the handler that was the default before init, so the usual crash behavior still follows.
 */
package com.ralsarex.framework.exception;

import android.content.Context;

import com.ralsarex.framework.log.L;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局未捕获异常处理：记录日志后交回系统默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	/**
	 * A lazy singleton, created under the class lock in getInstance.
	 */
	private static CrashHandler instance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 保存系统默认处理器，并把自己设为默认处理器
	 */
	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 重复 init 时不把自己当成默认处理器，避免递归
		if (current != this) {
			mDefaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		L.e(TAG, "uncaught exception in " + thread.getName() + " ("
				+ (mContext == null ? "" : mContext.getPackageName()) + ")\n" + sw);
		// When there was no earlier handler, the exception stops here after logging.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
