/*
 * Shows install-package download progress in a dialog that cannot be cancelled. It registers with
 * EventBus while started and receives each DownloadRecord posted by the download service on the
 * main thread. Each record updates the bar and the percentage. On any status other than
 * downloading, the dialog closes itself and hands the record to the listener.
 */
package com.ralsarex.finance.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsarex.finance.service.DownloadRecord;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.widget.BaseDialog;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

/**
 * 安装包下载进度框：显示 DownloadService 经 EventBus 发出的进度，
 * 下载结束（成功或失败）时关闭并回调 OnFinishListener。
 */
public class DownloadDialog extends BaseDialog {

    public interface OnFinishListener {
        void onFinish(DownloadRecord downloadRecord);
    }

    private OnFinishListener mOnFinishListener;
    private ProgressBar pb_download;
    private TextView tv_progress;

    public DownloadDialog(Context context) {
        super(context);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        pb_download = (ProgressBar) findViewById(R.id.pb_download);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        // Matches the 0 to 100 percentage carried in DownloadRecord.progress.
        pb_download.setMax(100);
        // 下载进行中不能关掉，结束时自动关闭
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop; records posted outside that window are not
        // received, including a final one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus 在主线程回调
     */
    public void onEventMainThread(DownloadRecord record) {
        pb_download.setProgress(record.getProgress());
        tv_progress.setText(record.getProgress() + "%");
        if (record.getDownloadStatus() == DownloadRecord.STATUS_DOWNLOADING) {
            return;
        }
        if (record.getDownloadStatus() == DownloadRecord.STATUS_FAILED) {
            PubUtils.popTipOrWarn(getContext(), "下载失败,请稍后重试");
        }
        // The dialog closes before the listener runs, for both finished and failed records; the
        // listener tells them apart with getDownloadStatus.
        dismiss();
        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish(record);
        }
    }
}
