/*
 * Formats phone and card numbers for display with masked digits, and checks password composition
 * through PubUtils.
 */
package com.ralsarex.finance.utils;

import com.ralsarex.hjb.pub.utils.PubUtils;

/**
 * 手机号、卡号的显示格式和密码组成校验
 */
public class MathUtils {

    /**
     * 格式化 11 位手机号。
     *
     * @param type 1 为 3-4-4 分段加空格（"138 **** 5678"），2 为不分段（"138****5678"）
     * @param hide 为 true 时中间 4 位显示为 *
     * @return 空或不足 11 位时原样返回
     */
    public static String getTelPhone(String phone, int type, boolean hide) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        String head = phone.substring(0, 3);
        // For example, "13812345678" with type 1 and hide false gives "138 1234 5678"; any type
        // other than 1 leaves out the spaces.
        String middle = hide ? "****" : phone.substring(3, 7);
        // Longer input keeps everything from index 7 on, so a 12-character string ends in five
        // digits.
        String tail = phone.substring(7);
        if (type == 1) {
            return head + " " + middle + " " + tail;
        }
        return head + middle + tail;
    }

    /**
     * 卡号只露出部分数字。
     *
     * @param type 1 显示前 4 位和后 4 位（"6228 **** **** 1234"），2 只显示后 4 位（"**** **** **** 1234"）
     * @return 空或不足 8 位时原样返回
     */
    public static String getCardid(String cardNo, int type) {
        if (cardNo == null || cardNo.length() < 8) {
            return cardNo;
        }
        // Only the last four digits are real; the masked groups are fixed text, whatever the card
        // length.
        String tail = cardNo.substring(cardNo.length() - 4);
        if (type == 1) {
            return cardNo.substring(0, 4) + " **** **** " + tail;
        }
        return "**** **** **** " + tail;
    }

    /**
     * 密码须是数字和字母的组合
     */
    public static boolean getPassWord(String password) {
        return PubUtils.isPassword(password);
    }
}
