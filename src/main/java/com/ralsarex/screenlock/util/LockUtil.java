package com.ralsarex.screenlock.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralsarex.finance.utils.SecureSharedPreferences;

/**
 * 手势密码的保存和读取，按当前登录用户（SecureSharedPreferences 的 "userName"）分开存放
 */
public class LockUtil {

    private static String key() {
        return "lockPwd" + SecureSharedPreferences.getString("userName");
    }

    /**
     * 当前用户的手势密码，没有设置过时为空数组
     */
    public static int[] getPwd(Context context) {
        String stored = SecureSharedPreferences.getString(key());
        if (TextUtils.isEmpty(stored)) {
            return new int[0];
        }
        String[] parts = stored.split(",");
        int[] indexs = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            indexs[i] = Integer.parseInt(parts[i]);
        }
        return indexs;
    }

    public static void setPwd(Context context, int[] indexs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < indexs.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(indexs[i]);
        }
        SecureSharedPreferences.putString(key(), sb.toString());
    }
}
