/*
 * Shows the bind-card success screen and routes the user onward from its single button according
 * to the "TYPE" extra. Type 2 ends in the bank list, 1 in transfer-out, and 0 in transfer-in, with
 * the card bean from the intent passed on to the transfer screens.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralsarex.finance.activity.FinanceBankListActivity;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

public class BindCardResultActivity extends VehicleActivity implements
        View.OnClickListener {
    private Button   btn_ok;
    private HjbBankBean mBankBean;
    private int      type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjb_bind_card_result);
        type = getIntent().getIntExtra("TYPE", 0);
        mBankBean = (HjbBankBean) getIntent().
                getSerializableExtra("bank_card_info");
        initView();

    }

    private void initView() {
        super.initTop();
        btn_ok = (Button) findViewById(R.id.btn_apply);
        btn_ok.setOnClickListener(this);
        // Only the label is chosen here; the destination is picked again in onClick.
        if (type == 2) {
            btn_ok.setText("完成");

        } else if (type == 1) {
            btn_ok.setText("马上转出");
        } else {
            btn_ok.setText("马上转入");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_apply) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent homeIntent = new Intent();
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.setClass(this, HjbHomeActivity.class);
            if (type == 1) {
                intent.setClass(this, ZhuanChuActivity.class);
                intent.putExtra("BankBean", mBankBean);
                // Home is launched first with CLEAR_TOP, and the transfer screen after it, so the
                // transfer screen ends up above home.
                launch(homeIntent);
            } else if (type == 0) {
                intent.setClass(this, ZhuanRuActivity.class);
                intent.putExtra("BankBean", mBankBean);
                launch(homeIntent);
            }else{
                // Any type other than 0 or 1 opens the bank list alone, without the home screen or
                // the card bean.
                intent.setClass(this, FinanceBankListActivity.class);
            }

            launch(intent);
        }
    }
}
