/*
 * Shows a list of provinces fetched from the server and records the one the user picks. onCreate
 * clears the previous selection, requests the list, and fills lv_location once the JSON reply is
 * parsed into ResArea objects. A tap stores the position, area code and name in static fields on
 * Constant. It then opens CityListActivity with that area code under request code 100. When that
 * screen returns RESULT_OK for this code, this screen finishes as well.
 */
package com.ralsarex.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.alibaba.fastjson.JSONArray;
import com.ralsarex.finance.adapter.ProvinceCityAdapter;
import com.ralsarex.finance.bean.ResArea;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.hjb.constant.Constant;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListActivity extends VehicleActivity {
    @Bind(R.id.lv_location)
    ListView lv_location;

    private List<ResArea> mDataList = new ArrayList<ResArea>();
    private ProvinceCityAdapter mAdapter;
    private FinanceInterface mInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.province_city_list);
        // Resets to -1 so that no row counts as selected until a tap sets a position.
        Constant.PROVINCE_ID_SELECTED = -1;
        mInterface = new FinanceInterface(this);
        mInterface.getProvinceList(new NetCallback<String>() {
            @Override
            public void onResult(String response) {
                // Replaces the list field itself; the click listener reads mDataList at tap time,
                // so it sees this parsed list rather than the empty initial one.
                mDataList = JSONArray.parseArray(response, ResArea.class);
                mAdapter = new ProvinceCityAdapter(ProvinceListActivity.this, R.layout.province_city_list_item, mDataList, 1);
                lv_location.setAdapter(mAdapter);
            }
        });

        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Constant.PROVINCE_ID_SELECTED = position;
                Constant.PROVINCE_AREACODE_SELECTED = mDataList.get(position).getAreaCode();
                Constant.PROVINCE_NAME_SELECTED = mDataList.get(position).getAreaName();
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent(ProvinceListActivity.this, CityListActivity.class);
                intent.putExtra("areacode", mDataList.get(position).getAreaCode());
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && Activity.RESULT_OK == resultCode) {
            finish();
        }
    }

}
