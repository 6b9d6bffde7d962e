/*
 * Offers two pay-password paths from one menu. Each row opens its own validation screen with a
 * typepwd extra: resetpw from the change row and find from the modify row.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

public class FinanceMychange_resetPaypwdActivity extends VehicleActivity implements View.OnClickListener {
    private LinearLayout ll_changepwd, ll_modifypwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjb_chaneresetpaypwd);
        super.initTop();
        super.setTitle(getString(R.string.title_paypwd));
        ll_changepwd = (LinearLayout) findViewById(R.id.ll_changepwd);
        ll_modifypwd = (LinearLayout) findViewById(R.id.ll_modifypwd);
        ll_changepwd.setOnClickListener(this);
        ll_modifypwd.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {


            // Opens FinanceSetPayValidateActivity, the same screen the settings page opens for a
            // user whose flag is 0, but here with typepwd resetpw and no TypeCode.
            case R.id.ll_changepwd:

                Intent intent = new Intent(this, FinanceSetPayValidateActivity.class);
                intent.putExtra("typepwd", "resetpw");
                startActivity(intent);
                break;
            case R.id.ll_modifypwd:

                Intent intent1 = new Intent(this, FinanceForgetpaypwdValidateActivity.class);
                intent1.putExtra("typepwd", "find");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
