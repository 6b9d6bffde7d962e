/*
 * Reads the installed version name and compares a version code against the installed one.
 */
package com.ralsarex.finance.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralsarex.hjb.pub.utils.PubUtils;

/**
 * 已安装版本的查询与比较
 */
public class VersionCheckTools {

    /**
     * 已安装的版本名
     */
    public static String getVersionName(Context context) {
        return PubUtils.getAppVersionName(context);
    }

    /**
     * versionCode 大于已安装版本时需要更新
     */
    public static boolean isNeedUpata(int versionCode, Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example, an offered 12 against an installed 11 gives true; an equal or lower
            // code, or a failed lookup, gives false.
            return versionCode > info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
