/*
 * Collects feedback text and sends it through FinanceInterface. The page closes only after the
 * request succeeds, so on failure the text stays for another try.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

/**
 * 意见反馈：输入框和提交按钮。内容不为空时提交，收到应答后提示感谢并关闭。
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
            // Trimming first means input made only of spaces counts as empty and is rejected with
            // a tip.
            String content = et_feedback.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                PubUtils.popTipOrWarn(this, "请输入您的意见");
                return;
            }
            // Only onResult is overridden, so a failure only logs through NetCallback's default
            // and leaves the page open.
            new FinanceInterface(this).feedback(content, new NetCallback<String>() {
                @Override
                public void onResult(String result) {
                    PubUtils.popTipOrWarn(FeedBackActivity.this, "感谢您的反馈");
                    finish();
                }
            });
        }
    }
}
