/*
 * Describes one package download: the caller-given id, version code, source URL, target file path,
 * status and percentage. The download thread changes one instance and publishes copies of it. The
 * same class is also the stored record.
 */
package com.ralsarex.finance.service;

/**
 * 安装包下载记录，由 DownloadService 保存在 AfeiDb 中，并在下载过程中经 EventBus 发出。
 */
public class DownloadRecord {

    /** 下载中 */
    public static final int STATUS_DOWNLOADING = 1;
    /** 下载失败 */
    public static final int STATUS_FAILED = 2;
    /** 下载完成 */
    public static final int STATUS_FINISHED = 3;

    private int recordId;
    /**
     * Also names the target file, so records for the same version point at the same path.
     */
    private int versionCode;
    private String url;
    private String filePath;
    /**
     * Holds one of the three constants; a new instance holds 0, which matches none of them until a
     * status is set.
     */
    private int downloadStatus;
    /** 已下载的百分比 0~100 */
    private int progress;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
