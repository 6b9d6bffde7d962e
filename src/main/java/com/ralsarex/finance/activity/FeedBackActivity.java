package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

/**
 * 意见反馈：输入框和提交按钮。接口层没有反馈接口，提交时只校验内容并提示感谢。
 */
public class FeedBackActivity extends VehicleActivity {

    private EditText et_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("意见反馈");
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            String content = et_feedback.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                PubUtils.popTipOrWarn(this, "请输入您的意见");
                return;
            }
            PubUtils.popTipOrWarn(this, "感谢您的反馈");
            finish();
        }
    }
}
