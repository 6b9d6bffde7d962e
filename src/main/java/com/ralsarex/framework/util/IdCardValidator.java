/*
 * Validates resident ID numbers by length. A 15-character number must be all digits with a real
 * birth date. An 18-character number also needs its last character to match a weighted checksum of
 * the first 17 digits. Both paths share isDigits and isValidDate.
 */
package com.ralsarex.framework.util;

import java.util.Calendar;

/**
 * 居民身份证号码校验：15 位(全数字，出生日期 YYMMDD，视为 19YY 年)或 18 位(前 17 位数字，
 * 出生日期 YYYYMMDD，第 18 位为 ISO 7064 MOD 11-2 校验码，可为 X)。
 */
public class IdCardValidator {

	/** 前 17 位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 加权和模 11 的余数对应的校验码 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 号码是否有效
	 */
	public static boolean isIdcard(String idCard) {
		if (idCard == null) {
			return false;
		}
		// Uppercasing lets a lowercase x pass as the check character.
		String id = idCard.trim().toUpperCase();
		if (id.length() == 15) {
			// The YYMMDD birth date at positions 6–11 gets "19" in front of it, so "850101" is
			// checked as 1985-01-01.
			return isDigits(id, 15) && isValidDate("19" + id.substring(6, 12));
		}
		if (id.length() == 18) {
			// The date check comes after the digit check, so parseInt in isValidDate only ever
			// sees digits.
			if (!isDigits(id, 17) || !isValidDate(id.substring(6, 14))) {
				return false;
			}
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			// The remainder picks the check character, so a sum with remainder 2 requires 'X'.
			return id.charAt(17) == CHECK_CODES[sum % 11];
		}
		return false;
	}

	private static boolean isDigits(String s, int count) {
		for (int i = 0; i < count; i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * yyyyMMdd 是否为真实存在且不晚于今天、不早于 1900 年的日期
	 */
	private static boolean isValidDate(String yyyyMMdd) {
		int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
		int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
		int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
		if (year < 1900 || month < 1 || month > 12 || day < 1) {
			return false;
		}
		Calendar c = Calendar.getInstance();
		// clear() zeroes the time fields, so the date is compared at midnight.
		c.clear();
		// Day is set to 1 first so that getActualMaximum reports the real length of the month.
		// February 1900 gives 28, so a day of 29 is rejected.
		c.set(year, month - 1, 1);
		if (day > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return false;
		}
		c.set(Calendar.DAY_OF_MONTH, day);
		// Today's date passes because midnight today is not after the current time.
		return !c.after(Calendar.getInstance());
	}
}
