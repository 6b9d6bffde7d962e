/*
 * Lets the user pick a city within the area whose code arrives as the "areacode" extra. onCreate
 * resets the shared selection index, then requests the city list through FinanceInterface. When
 * the list arrives, it is parsed into ResArea items and shown. Tapping a row writes the chosen
 * index, name and area code to static fields in Constant, posts a province-and-city selection
 * event on the default EventBus, returns RESULT_OK and closes the screen.
 */
package com.ralsarex.finance.activity;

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
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.constant.Constant;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表页面
 */
public class CityListActivity extends VehicleActivity {


    @Bind(R.id.lv_location)
    ListView lv_location;

    private List<ResArea> mDataList = new ArrayList<ResArea>();
    private FinanceInterface mInterface;
    private String mAreaCode;
    private ProvinceCityAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.province_city_list);
        // Clears any index left from an earlier visit before the list loads.
        Constant.CITY_ID_SELECTED = -1;
        setTitle("选择市");
        mAreaCode = getIntent().getStringExtra("areacode");
        mInterface = new FinanceInterface(this);
        mInterface.getCityList(mAreaCode, new NetCallback<String>() {

            @Override
            public void onResult(String response) {
                // The list is replaced as a whole. The click handler reads from this new list, so
                // each tapped position maps to the parsed item in the same order.
                mDataList = JSONArray.parseArray(response, ResArea.class);
                mAdapter = new ProvinceCityAdapter(CityListActivity.this, R.layout.province_city_list_item, mDataList, 2);
                lv_location.setAdapter(mAdapter);
            }
        });

        // The listener is attached before the data arrives, but the list has no adapter and no
        // rows until the callback runs, so clicks can only land on loaded items.
        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Constant.CITY_ID_SELECTED = position;
                Constant.CITY_NAME_SELECTED = mDataList.get(position).getAreaName();
                Constant.CITY_AREACODE_SELECTED = mDataList.get(position).getAreaCode();
                mAdapter.notifyDataSetChanged();
                setResult(RESULT_OK);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.FINANCEENTERINFOACTIVITY_SELECT_PROVICEANDCITY, ""));
                finish();
            }
        });


    }
}
