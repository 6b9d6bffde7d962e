/*
 * Shows one push message in full: onCreate reads the PushMessageDto that MessageCenterActivity
 * puts in the intent under the key "PushMessageDto" and writes its title, creation time and
 * content into three text views.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.ralsarex.finance.bean.PushMessageDto;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

/**
 * 系统消息详情页面
 */
public class MessageDetailActivity extends VehicleActivity {
    @Bind(R.id.tv_message_title)
    TextView tv_message_title;
    @Bind(R.id.tv_message_time)
    TextView tv_message_time;
    @Bind(R.id.tv_message_content)
    TextView tv_message_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail);
        Intent intent = getIntent();
        // With no intent, or no extra under that key, the views keep what the layout gives them.
        if (intent != null) {
            PushMessageDto dto = (PushMessageDto) intent.getSerializableExtra("PushMessageDto");
            if (dto != null) {
                tv_message_title.setText(dto.getMessageTitle());
                tv_message_time.setText(dto.getCreateTime());
                tv_message_content.setText(dto.getMessageContent());
            }
        }
    }

}
