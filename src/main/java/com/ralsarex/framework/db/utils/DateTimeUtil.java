/*
 * Formats dates with Locale.CHINA. A new SimpleDateFormat is built on every call because that
 * class is not thread-safe.
 */
package com.ralsarex.framework.db.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化工具
 */
public class DateTimeUtil {

	/**
	 * 毫秒时间转 "MM-dd HH:mm"，不含年份
	 */
	public static String formatDateTimeWithoutYear(long millis) {
		// Uses the device's default time zone.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}

	/**
	 * "yyyy-MM-dd..." 开头的日期转 "MM月dd日"，无法解析时原样返回
	 */
	public static String getDateNoYear(String date) {
		return reformat(date, "MM月dd日");
	}

	/**
	 * "yyyy-MM-dd..." 开头的日期转 "MM-dd"，无法解析时原样返回
	 */
	public static String getMonthDayFormat(String date) {
		return reformat(date, "MM-dd");
	}

	private static String reformat(String date, String pattern) {
		if (date == null || date.length() < 10) {
			return date;
		}
		try {
			// Parses only the first 10 characters, so any time part is ignored. The default
			// lenient parsing rolls an out-of-range month over instead of failing.
			Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.substring(0, 10));
			return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
		} catch (ParseException e) {
			return date;
		}
	}
}
