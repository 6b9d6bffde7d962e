/*
 * Latest package version on the server: an int code for comparison, plus the name, download
 * address and release notes, all stored as given.
 */
package com.ralsarex.finance.bean;

/**
 * 服务器上的最新安装包版本信息。
 */
public class ApkUpdateInfo {

    /**
     * An int, so it compares numerically: 12 is newer than 9, which a text compare of "12" and "9"
     * would get wrong. Unset, it is 0.
     */
    private int versionCode;    // 版本号，与已安装版本比较
    private String versionName;    // 版本名
    private String apkUrl;    // 下载地址
    private String updateInstructions;    // 更新说明

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getUpdateInstructions() {
        return updateInstructions;
    }

    public void setUpdateInstructions(String updateInstructions) {
        this.updateInstructions = updateInstructions;
    }
}
