/*
 * Keeps string and boolean values encrypted with AESCipher in a private SharedPreferences file.
 * Every read decrypts and falls back to a default when the key is missing or the stored text
 * cannot be decrypted. Every write encrypts and commits. Booleans are stored as their string form.
 */
package com.ralsarex.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.pub.utils.AESCipher;

/**
 * 进程内共用的加密存储：值以 AES 加密后保存在应用私有的 SharedPreferences 中，
 * 只能通过本类读出。需在 VehicleApp 创建之后使用。
 */
public class SecureSharedPreferences {

    private static final String PREFERENCE_NAME = "secure_preference";

    /** 应用固定的加密密钥 */
    private static final String SECRET = "com.ralsarex.finance.SecureSharedPreferences";

    /**
     * Looked up on each call through VehicleApp.getInstance(), so a null instance fails here.
     */
    private static SharedPreferences getPreferences() {
        return VehicleApp.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过或解不开时返回 ""
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        String stored = getPreferences().getString(key, null);
        if (stored == null) {
            return defValue;
        }
        try {
            return AESCipher.decrypt(SECRET, stored);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * null 视为删除该项
     */
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            try {
                editor.putString(key, AESCipher.encrypt(SECRET, value));
            } catch (Exception e) {
                throw new IllegalStateException("加密失败", e);
            }
        }
        // commit writes synchronously, so the value is on disk before the method returns.
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        String value = getString(key, null);
        // Only a decrypted "true", in any letter case, reads as true; any other stored text reads
        // as false, and defValue applies only when nothing readable is stored.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public static void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }
}
