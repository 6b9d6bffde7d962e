/*
 * Formats strings for display, with all money arithmetic done in BigDecimal. Numeric inputs go
 * through toDecimal, which turns blank or unparsable text into zero. Results go through plain,
 * which drops trailing zeros, or through scale, which keeps a fixed number of decimals. The Hjb
 * and rate helpers take doubles and round half up. The fen-to-yuan helpers shift the decimal point
 * by two.
 */
package com.ralsarex.framework.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串与金额格式化工具。金额运算用 BigDecimal，避免浮点误差。
 */
public class StringUtils {

	private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null、空串或只含空白
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 两数相加，空或非数字按 0 计
	 */
	public static String add(String a, String b) {
		// For example, "1.50" plus "2.5" gives "4" after trailing zeros are stripped.
		return plain(toDecimal(a).add(toDecimal(b)));
	}

	/**
	 * 两数相乘，空或非数字按 0 计
	 */
	public static String multiply(String a, String b) {
		return plain(toDecimal(a).multiply(toDecimal(b)));
	}

	/**
	 * a ÷ b，四舍五入保留 2 位小数并去掉末尾的 0，如 "100000" ÷ "100" 为 "1000"；除数为 0 时为 "0"
	 */
	public static String divide(String a, String b) {
		BigDecimal divisor = toDecimal(b);
		if (divisor.signum() == 0) {
			return "0";
		}
		// "1" ÷ "3" gives 0.33. "2" ÷ "3" rounds up to 0.67.
		return plain(toDecimal(a).divide(divisor, 2, RoundingMode.HALF_UP));
	}

	/**
	 * 收益率(%)规整为最多 2 位小数，如 "3.600" 为 "3.6"；空或非数字原样返回
	 */
	public static String getProfit(String rate) {
		if (isBlank(rate)) {
			return rate;
		}
		try {
			// "3.456" rounds to "3.46". An input such as "abc" is returned unchanged, not as zero.
			return plain(new BigDecimal(rate.trim()).setScale(2, RoundingMode.HALF_UP));
		} catch (NumberFormatException e) {
			return rate;
		}
	}

	/**
	 * 利率保留 2 位小数
	 */
	public static String decimalFormatFor2Rate(double rate) {
		return scale(rate, 2);
	}

	/**
	 * 钱罐子利率保留 2 位小数
	 */
	public static String decimalFormatHjbRate(double rate) {
		return scale(rate, 2);
	}

	/**
	 * 钱罐子金额分转元，保留 2 位小数，如 123456 为 "1234.56"
	 */
	public static String decimalFormatHjbPrice(double fen) {
		// BigDecimal.valueOf uses the double's shortest decimal string, so 123456 / 100 gives
		// 1234.56 and not a long binary expansion.
		return scale(fen / 100, 2);
	}

	/**
	 * 钱罐子金额分转元，保留 4 位小数，用于万份收益
	 */
	public static String decimalFormatHjb4Price(double fen) {
		return scale(fen / 100, 4);
	}

	/**
	 * 分转元，保留 2 位小数，如 123456 为 "1234.56"
	 */
	public static String decimalFormatPrice(long fen) {
		// The fen value becomes the unscaled value with scale 2, so 5 gives "0.05" and -150 gives
		// "-1.50".
		return BigDecimal.valueOf(fen, 2).toPlainString();
	}

	/**
	 * 分转元(字符串金额)，保留 2 位小数；空或非数字按 0 计
	 */
	public static String decimalFormatPrice(String fen) {
		// "12345.6" fen becomes 123.456 yuan and rounds to "123.46".
		return toDecimal(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 限额显示：分转元，满一万元按 "万" 显示，如 5000000 为 "5万"，500000 为 "5000"；不带 "元"
	 */
	public static String decimalRMB(long fen) {
		BigDecimal yuan = BigDecimal.valueOf(fen, 2);
		// abs() lets negative amounts of ten thousand yuan or more use the 万 form as well.
		if (yuan.abs().compareTo(TEN_THOUSAND) >= 0) {
			// 1234567 fen is 12345.67 yuan, which becomes 1.23 and prints "1.23万".
			return plain(yuan.divide(TEN_THOUSAND, 2, RoundingMode.HALF_UP)) + "万";
		}
		return plain(yuan);
	}

	/**
	 * 取末尾 length 个字符，如卡号尾号；不足时返回全部，null 为 ""
	 */
	public static String getEndStr(String str, int length) {
		if (str == null) {
			return "";
		}
		return str.length() <= length ? str : str.substring(str.length() - length);
	}

	/**
	 * 隐藏手机号中间 4 位，如 138****5678；不足 11 位原样返回
	 */
	public static String getHideMidStr(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// Longer input still keeps the first 3 and last 4 characters, with the rest replaced by
		// exactly four asterisks.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/**
	 * 隐藏卡号中间部分，只留前 4 位和后 4 位；不超过 8 位原样返回
	 */
	public static String getHideMidStr2(String cardNo) {
		if (cardNo == null || cardNo.length() <= 8) {
			return cardNo;
		}
		return cardNo.substring(0, 4) + "****" + cardNo.substring(cardNo.length() - 4);
	}

	/**
	 * 去掉末尾的一个符号(非字母、数字、汉字的字符)，如按 "n" 拆分 "\n" 后残留的 "\"
	 */
	public static String removeLastSign(String str) {
		// Chinese characters count as letters for isLetterOrDigit, so they are kept like letters
		// and digits.
		if (isEmpty(str) || Character.isLetterOrDigit(str.charAt(str.length() - 1))) {
			return str;
		}
		return str.substring(0, str.length() - 1);
	}

	private static String scale(double value, int digits) {
		return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
	}

	private static String plain(BigDecimal value) {
		// Zero is special-cased so that every zero prints as "0". toPlainString avoids the
		// exponent form that stripTrailingZeros gives 1000, which is 1E+3.
		return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
	}

	private static BigDecimal toDecimal(String value) {
		// Blank or unparsable input counts as 0, so add("x", "2") gives "2".
		if (isBlank(value)) {
			return BigDecimal.ZERO;
		}
		try {
			return new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}
}
