/*
 * Lists the user's bank cards with an add-card footer row. onCreate wires the adapter to the datas
 * list, adds the footer and loads the cards. Each successful response replaces datas, and a
 * MessageEvent with code 9516 triggers the same reload. Tapping a card opens
 * ItemBankCardDetailActvity with that BankDto. Tapping the footer's ll_item opens
 * InputBankCardNumActivity with type 2.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.adapter.BankListAdapter;
import com.ralsarex.finance.bean.AcctBankInfoDto;
import com.ralsarex.finance.bean.BankDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.hjb.activity.InputBankCardNumActivity;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 银行卡列表页面
 */
public class FinanceBankListActivity extends VehicleActivity implements AdapterView.OnItemClickListener {

	/**
	 * Assigned directly by the generated view binder, so it cannot be private.
	 */
	@Bind(R.id.listview_bankitems) 		ListView listview_bankitems;
	private BankListAdapter adapter = null;
	private List<BankDto> datas = null;
	private FinanceInterface mFinanceInterface;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_bank_list);
		setTitle("银行卡");
		mFinanceInterface = new FinanceInterface(this);
		datas = new ArrayList<BankDto>();
		adapter = new BankListAdapter(this,R.layout.item_banklist, datas);
		View footerview = View.inflate(this, R.layout.item_banklist_add, null);
		LinearLayout ll= (LinearLayout)footerview.findViewById(R.id.ll_item);
		// The layout and the footer both route clicks to this activity, but onClick only acts on
		// R.id.ll_item.
		ll.setOnClickListener(this);
		footerview.setOnClickListener(this);
		// The footer is added before setAdapter, which older ListView versions require.
		listview_bankitems.addFooterView(footerview);
		listview_bankitems.setAdapter(adapter);
		listview_bankitems.setOnItemClickListener(this);
		FindQueryBankLists();//查询银行卡列表
	}


	@Override
	public void onEvent(MessageEvent event){
		super.onEvent(event);
		// Only code 9516 reloads the cards; every event still reaches the superclass first.
		if(event.code == 9516){
			FindQueryBankLists();//重新查询银行卡列表
		}
	}
	/**
	 * 查询银行卡列表
	 * */
	private void FindQueryBankLists() {
		mFinanceInterface.QueryBankLists(true, new NetCallback<AcctBankInfoDto>() {
			@Override
			public void onResult(AcctBankInfoDto response) {
				// A null response or null bank list leaves the shown cards unchanged.
				if(response != null && response.getBanks() != null){
				datas.clear();
				datas.addAll(response.getBanks());
				adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_item://添加银行卡
			Intent intent = new Intent(this, InputBankCardNumActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ItemBankCardDetailActvity.class);
		// The position indexes datas directly, since the list has no header rows ahead of the
		// cards.
		BankDto bean = datas.get(position);
		intent.putExtra("BankDto", bean);
		startActivity(intent);
	}
}
