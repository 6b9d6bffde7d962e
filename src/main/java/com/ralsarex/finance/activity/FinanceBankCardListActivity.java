/*
 * Lists the banks supported for the insurance channel id passed as the "InsuranceChannelID" extra,
 * and returns the one the user taps. onCreate requests the list through FinanceInterface. The
 * callback parses the reply, shows it, and only then attaches the click listener. A tap stores the
 * index in Constant.BANK_CARD_SELECTED, returns the chosen item as the "bank" extra with RESULT_OK
 * and closes the screen.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.adapter.BankCardListAdapter;
import com.ralsarex.finance.bean.SupportBankListDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.hjb.constant.Constant;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表页面
 */
public class FinanceBankCardListActivity extends VehicleActivity {


    @Bind(R.id.lv_card)
    ListView lv_card;

    private List<SupportBankListDto> mDataList = new ArrayList<SupportBankListDto>();
    private BankCardListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_card_list);
        String insuranceChannelID = getIntent().getStringExtra("InsuranceChannelID");
        FinanceInterface financeInterface = new FinanceInterface(this);
        financeInterface.obtainInsuranceSupportBankLists(insuranceChannelID, new NetCallback<String>() {

            @Override
            public void onResult(String response) {
                // fastjson builds the DTO list from the reply. The adapter and the click handler
                // both read this list, so a tapped position indexes the same item that is shown.
                mDataList = JSON.parseArray(response, SupportBankListDto.class);
                mAdapter = new BankCardListAdapter(FinanceBankCardListActivity.this, R.layout.bank_card_list_item, mDataList);
                lv_card.setAdapter(mAdapter);
                lv_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Constant.BANK_CARD_SELECTED = position;
                        mAdapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        // The item travels as a Serializable extra, so SupportBankListDto must
                        // implement Serializable for this cast to succeed.
                        intent.putExtra("bank", (Serializable) mDataList.get(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });



    }
}
