/*
 * Shows the payment settings page and keeps its pay-password entry in step with the user's status
 * from the server. getpaystatus fetches the user record, stores it and sets the entry's text from
 * the pay-password flag. The same stored record then decides where a tap on that entry leads. The
 * request runs once in onCreate and again whenever a broadcast with the settings action arrives,
 * through a receiver registered in onCreate and unregistered in onDestroy.
 */
package com.ralsarex.finance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.activity.HjbBankListActivity;
import com.ralsarex.hjb.bean.HjbUserBean;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.widget.MySwitchBtn;
import com.ralsarex.jrhj.R;

import java.util.Map;

public class FinanceMyPaySettingActivity extends VehicleActivity implements View.OnClickListener {
    private TextView tv_title = null;
    private MySwitchBtn sb_assistant = null;
    private LinearLayout ll_totalamount, ll_noset;
    private HjbUserBean hjbuserbean;

    /**
     * On a broadcast with this action, the status is fetched again, so both the title text and the
     * tap target are recomputed from a fresh user record.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("cm.huijia.setting")) {

                getpaystatus();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjb_my_paysetting);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cm.huijia.setting");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(myReceiver, filter);
        super.initTop();
        super.setTitle(getString(R.string.title_setting));
        findViewById(R.id.ll_banklistmanager).setOnClickListener(this);

        ll_totalamount = (LinearLayout) findViewById(R.id.ll_totalamount);
        ll_noset = (LinearLayout) findViewById(R.id.ll_noset);
        tv_title = (TextView) findViewById(R.id.tv_title);
        sb_assistant = (MySwitchBtn) findViewById(R.id.sb_assistant);

        sb_assistant.setImageResource(R.drawable.order_check_green,
                R.drawable.order_check_white, R.drawable.order_check);
        sb_assistant.setSwitchState(false);
        sb_assistant.setOnSwitchListener(new MySwitchBtn.OnSwitchListener() {

            @Override
            public void onSwitched(boolean isSwitchOn) {
            }
        });

        ll_noset.setOnClickListener(this);


        getpaystatus();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_banklistmanager:
                Intent inte = new Intent(this, HjbBankListActivity.class);
                inte.putExtra("title", getString(R.string.tip_bankcard_manager));
                inte.putExtra("from", HjbBankListActivity.class.getSimpleName());
                launch(inte);
                break;
            case R.id.ll_noset:
                // Flag 0 opens the validation flow with TypeCode 2 and typepwd setpwd, and flag 1
                // opens the change-or-reset menu. The tap does nothing before getpaystatus has
                // returned a user, or when the flag has any other value.
                if (hjbuserbean != null && "0".equals(hjbuserbean.getPayPasswordFlag())) {
                    Intent intent = new Intent(this, FinanceSetPayValidateActivity.class);
                    intent.putExtra("TypeCode", "2");
                    intent.putExtra("typepwd", "setpwd");
                    startActivity(intent);
                } else if (hjbuserbean != null && "1".equals(hjbuserbean.getPayPasswordFlag())) {
                    Intent intent = new Intent(this, FinanceMychange_resetPaypwdActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /****
     * 用户信息
     ****/
    private void getpaystatus() {

        // This request takes no parameters, so setReqPar adds nothing to the map.
        RequestInputer<HjbUserBean> inputer = new RequestInputer<HjbUserBean>(this) {
            @Override
            public void setReqPar(Map<String, String> requstParam) {
            }
        };
        HjbDateInterface.getIntance().getUserStatue(inputer, new OnResponseAdapter<HjbUserBean>() {
            @Override
            public void onResponseFinished(Request<HjbUserBean> request, Response<HjbUserBean> fResponse) {

                // The record is stored even when it is null, which makes later taps on the entry
                // do nothing. Flag 0 shows the not-set text and any other non-null flag shows the
                // change-or-reset text; a null record or flag leaves the previous text in place.
                hjbuserbean = fResponse.getT();
                if (hjbuserbean != null && hjbuserbean.getPayPasswordFlag() != null) {

                    if (hjbuserbean.getPayPasswordFlag().equals("0")) {
                        tv_title.setText(getResources()
                                .getString(R.string.no_setting_toast));
                    } else {
                        tv_title.setText(getResources()
                                .getString(R.string.changeandret_toast));
                    }
                }
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it, the receiver's registration would
        // outlive this activity.
        unregisterReceiver(myReceiver);

    }


}
