/*
 * Downloads an update package over HTTP in the background for bound clients. A client binds, gets
 * MyBinder from onBind and calls download. That call fills a DownloadRecord with the status,
 * target path and URL and starts a DownloadThread. The thread streams the response into the file
 * and posts a copy of the record to EventBus each time the whole percentage changes. At the end it
 * marks the record finished or failed, replaces the stored record in AfeiDb and posts the final
 * copy.
 */
package com.ralsarex.finance.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.ralsarex.framework.db.AfeiDb;
import com.ralsarex.framework.log.L;
import com.ralsarex.hjb.VehicleApp;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 安装包下载服务（绑定使用）：在后台线程下载给定地址的 apk，
 * 进度和结果以 DownloadRecord 经 EventBus 发出，结束后记录到 AfeiDb。
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";

    /**
     * Each download call starts an independent thread with no queue and no cancel, so two calls
     * for the same versionCode write the same file at the same time.
     */
    public class MyBinder extends Binder {
        /**
         * 开始下载
         *
         * @param recordId    记录 id，保存到数据库的 recordId
         * @param versionCode 安装包版本号
         * @param url         安装包地址
         */
        public void download(int recordId, int versionCode, String url) {
            DownloadRecord record = new DownloadRecord();
            record.setRecordId(recordId);
            record.setVersionCode(versionCode);
            record.setUrl(url);
            record.setDownloadStatus(DownloadRecord.STATUS_DOWNLOADING);
            // getExternalFilesDir returns null when shared storage is unavailable; the internal
            // files directory is then used.
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = getFilesDir();
            }
            // For example, versionCode 25 gives update_25.apk; a later download of that version
            // overwrites the file.
            record.setFilePath(new File(dir, "update_" + versionCode + ".apk").getAbsolutePath());
            new DownloadThread(record).start();
        }
    }

    private final MyBinder mBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private class DownloadThread extends Thread {

        private final DownloadRecord mRecord;

        DownloadThread(DownloadRecord record) {
            mRecord = record;
        }

        @Override
        public void run() {
            File file = new File(mRecord.getFilePath());
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(mRecord.getUrl()).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // A non-200 reply is thrown so that it takes the same failure path as a network
                // error.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IllegalStateException("HTTP " + conn.getResponseCode());
                }
                // getContentLength returns -1 when the server sends no length; then no progress
                // events are posted and receivers see only the final record.
                long total = conn.getContentLength();
                long done = 0;
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Example: with 3,000,000 bytes in total and 1,530,000 done,
                            // 153,000,000 / 3,000,000 = 51; long arithmetic keeps done * 100 from
                            // overflowing.
                            int progress = (int) (done * 100 / total);
                            // Posting only on a change caps the events at about one per percent,
                            // however many buffers are read.
                            if (progress != mRecord.getProgress()) {
                                mRecord.setProgress(progress);
                                post();
                            }
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                mRecord.setProgress(100);
                mRecord.setDownloadStatus(DownloadRecord.STATUS_FINISHED);
            } catch (Exception e) {
                L.e(TAG, "下载失败: " + e);
                // Removes the partial file so that a failed download leaves nothing at the target
                // path.
                file.delete();
                mRecord.setDownloadStatus(DownloadRecord.STATUS_FAILED);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Saved before the final post, so the stored record already reflects the outcome when
            // listeners receive it.
            saveRecord();
            post();
        }

        /**
         * 只保留一条下载记录
         */
        private void saveRecord() {
            AfeiDb afeiDb = VehicleApp.getInstance().getAfeiDb();
            if (afeiDb == null) {
                afeiDb = AfeiDb.create(DownloadService.this, "MARACANA_DB.db", true);
            }
            // Dropping the whole table removes every earlier record, whatever its recordId.
            afeiDb.dropTableIfTableExist(DownloadRecord.class);
            afeiDb.save(mRecord);
        }

        /**
         * 发出当前状态的副本，接收方在主线程读取时不受后续更新影响
         */
        private void post() {
            DownloadRecord copy = new DownloadRecord();
            copy.setRecordId(mRecord.getRecordId());
            copy.setVersionCode(mRecord.getVersionCode());
            copy.setUrl(mRecord.getUrl());
            copy.setFilePath(mRecord.getFilePath());
            copy.setDownloadStatus(mRecord.getDownloadStatus());
            copy.setProgress(mRecord.getProgress());
            EventBus.getDefault().post(copy);
        }
    }
}
