/*
 * Collects an introducer entry and submits it. Empty input only shows a warning and sends nothing.
 * Non-empty input is URL-encoded as UTF-8 and sent with the R.string.source value through
 * userInfoIntroducer. On success the app-wide introducer flag is cleared, a tip is shown,
 * MessageEvent 9532 is posted and the screen closes.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Function: 推荐人输入
 */
public class IntroducerInputActivity extends VehicleActivity {

    private FinanceInterface mFinanceInterface;

    @Bind(R.id.et_introducer)
    EditText et_introducer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introducerinput);
        mFinanceInterface = new FinanceInterface(this);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitIntroducer(View view) {
        String introducerContent = et_introducer.getEditableText().toString();

        if(TextUtils.isEmpty(introducerContent))
        {
            PubUtils.popTipOrWarn(this, getString(R.string.title_introducer) + "不能为空");
        }else
        {
            try {
                // URLEncoder turns, for example, "a b" into "a+b". Java requires UTF-8 support, so
                // the catch branch is not expected to run; if it did, the raw text would be sent.
                introducerContent =  URLEncoder.encode(introducerContent,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Read from string resources and sent as the first argument to userInfoIntroducer.
            final String introducerPhone = getString(R.string.source);
            mFinanceInterface.userInfoIntroducer(introducerPhone, introducerContent, new NetCallback<String>() {
                @Override
                public void onResult(String s) {
                    // The app flag is cleared and the event posted before finish, so subscribers
                    // see the new state while this screen is closing.
                    VehicleApp.getInstance().setNeedVisiableIntroducer(false);
                    PubUtils.popTipOrWarn(IntroducerInputActivity.this, getString(R.string.input_introducer) + "成功!");
                    EventBus.getDefault().post(new MessageEvent(9532, ""));
                    finish();
                }
            });
        }
    }
}
