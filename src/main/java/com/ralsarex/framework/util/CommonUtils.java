/*
 * Static helpers that parse numeric strings leniently, check phone and email formats with
 * precompiled patterns, and ask ConnectivityManager whether the active network is connected. Both
 * number getters share toNumber, which turns blank or unparsable input into null so they can
 * return 0.
 */
package com.ralsarex.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 常用校验与转换工具
 */
public class CommonUtils {

	/**
	 * Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. Callers trim the
	 * input before matching.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");

	/**
	 * 数字字符串转 long，空或非数字时为 0，小数部分舍去
	 */
	public static long getLong(String value) {
		// longValue drops the fraction toward zero, so "12.9" gives 12 and "-12.9" gives -12.
		BigDecimal number = toNumber(value);
		return number == null ? 0 : number.longValue();
	}

	/**
	 * 数字字符串转 int，空或非数字时为 0
	 */
	public static int getInt(String value) {
		BigDecimal number = toNumber(value);
		// intValue truncates the same way, so "7.99" gives 7.
		return number == null ? 0 : number.intValue();
	}

	/**
	 * 是否为 11 位手机号
	 */
	public static boolean isPhoneHomeNum(String phone) {
		return phone != null && MOBILE.matcher(phone.trim()).matches();
	}

	/**
	 * 邮箱格式校验
	 */
	public static boolean emailFormat(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * 当前是否有可用网络连接
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Accepts every form BigDecimal accepts, including exponents, so "1e3" gives 1000.
	 */
	private static BigDecimal toNumber(String value) {
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		try {
			return new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
