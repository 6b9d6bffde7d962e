/*
 * Intro screen for applying to open the account; its open button starts HjbInputInfoActivity and
 * passes on this screen's "data" string extra unchanged.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

/*****
 * 申请和开通
 *
 */
public class HjbEstablishActivity extends VehicleActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjb_activity_establish);
        initView();
    }

    private void initView() {
        super.initTop();
        setTitle(R.string.hjb_establish);
        findViewById(R.id.btn_open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_open:
                Intent intent = new Intent(HjbEstablishActivity.this, HjbInputInfoActivity.class);
                // A missing "data" extra is passed on as null.
                intent.putExtra("data", getIntent().getStringExtra("data"));
                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
