/*
 * Asks the user to update, showing the latest version name and the change notes. The text setters
 * may run before or after the dialog is built. Values are kept in fields, and showTexts copies
 * them into the views whenever both exist, so onCreate repeats the copy for values set earlier.
 * Either button dismisses the dialog; only the enter button then calls the listener.
 */
package com.ralsarex.finance.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsarex.hjb.widget.BaseDialog;
import com.ralsarex.jrhj.R;

/**
 * 新版本提示框：显示最新版本号和更新说明，"更新"回调 OnUpdateListener，"取消"关闭。
 */
public class VersionUpateTipDialog extends BaseDialog implements View.OnClickListener {

    public interface OnUpdateListener {
        void onUpdate();
    }

    private OnUpdateListener mOnUpdateListener;
    private TextView tv_latest_version;
    private TextView tv_update_content;
    private String mLatestVersion;
    private String mUpdateContent;

    public VersionUpateTipDialog(Context context) {
        super(context);
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        mOnUpdateListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        tv_latest_version = (TextView) findViewById(R.id.tv_latest_version);
        tv_update_content = (TextView) findViewById(R.id.tv_update_content);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.btn_enter).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        showTexts();
    }

    /**
     * show() 之前或之后调用都可以
     */
    public void setLatestVersion(String latestVersion) {
        mLatestVersion = latestVersion;
        showTexts();
    }

    public void setUpdateContent(String updateContent) {
        mUpdateContent = updateContent;
        showTexts();
    }

    /**
     * Each view is skipped while it is still null (before onCreate), and each value while it is
     * unset, so a later call fills in whatever was missing.
     */
    private void showTexts() {
        if (tv_latest_version != null && mLatestVersion != null) {
            tv_latest_version.setText(mLatestVersion);
        }
        if (tv_update_content != null && mUpdateContent != null) {
            tv_update_content.setText(mUpdateContent);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the update callback runs with the dialog already closed; cancel
        // does nothing more.
        dismiss();
        if (v.getId() == R.id.btn_enter && mOnUpdateListener != null) {
            mOnUpdateListener.onUpdate();
        }
    }
}
