/*
 * Shows the document at the intent's "pdfurl" extra inside a WebView under a fixed title. The
 * layout must be set before the view lookup, because findViewById searches the inflated content.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

/**
 * 产品文档（合同）页：在 WebView 中打开 "pdfurl" 给的地址
 */
public class PdfActivity extends VehicleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        setTitle("产品说明书");
        WebView wv_pdf = (WebView) findViewById(R.id.wv_pdf);
        // 页面内的链接仍在本页打开
        wv_pdf.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("pdfurl");
        // A missing extra leaves the WebView blank instead of failing.
        if (url != null) {
            wv_pdf.loadUrl(url);
        }
    }
}
