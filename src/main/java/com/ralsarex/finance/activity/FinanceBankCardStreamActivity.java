/*
 * Shows a paged list of account transaction records in a pull-to-refresh list, loaded through
 * FinanceInterface.queryEAcNoTransDetails. initView builds the adapter over the shared list field
 * and starts a refresh. Pull-down resets currentPage to -1 and queries page 0 after a two-second
 * delay, while pull-up queries the next page. Each query bumps currentPage before the request and
 * steps it back on error. Page 0 replaces the list and later pages append to it; pull-up loading
 * stays on only while full pages of 15 keep arriving.
 */
package com.ralsarex.finance.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.jalriro.net.ext.NetCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsarex.finance.adapter.FinanceBankCardStreamAdapter;
import com.ralsarex.finance.bean.EAcNoTransDetailsDto;
import com.ralsarex.finance.bean.PageEAcNoTransDetailsDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;

public class FinanceBankCardStreamActivity extends VehicleActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	 
	private PullToRefreshListView plv_list;
	private ArrayList<EAcNoTransDetailsDto> list;
	private FinanceBankCardStreamAdapter adapter;
	/**
	 * Starts at -1 so the first increment in QueryeAcNoInfo requests page 0.
	 */
	private int currentPage = -1;
	private final static int PAGE_SIZE = 15;
	private FinanceInterface mFinanceInterface;
	/**
	 * Type filter sent as the first query argument; it stays "0" everywhere in this class.
	 */
	private String currentType="0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_bank_card_stream);
		mFinanceInterface = new FinanceInterface(this);
		initView();//初始化页面
	}
	/**
	 * 查询交易记录
	 */
	private void QueryeAcNoInfo(String sifi) {
		// Incremented before the request so the callbacks see the page number that was asked for.
		currentPage++;
		mFinanceInterface.queryEAcNoTransDetails(sifi, PAGE_SIZE, currentPage, new NetCallback<PageEAcNoTransDetailsDto>() {
			@Override
			public void onResult(PageEAcNoTransDetailsDto response) {
				// A page-0 result replaces the old rows, so a pull-down refresh does not duplicate
				// them.
				if (currentPage == 0) {
					list.clear();
				}
				List<EAcNoTransDetailsDto> content = null;
				if (response != null && response.getContent() != null)
				{
					content = response.getContent();
					if (content != null && content.size() > 0) {
						list.addAll(content);
					}
				}
				adapter.notifyDataSetChanged();
				plv_list.onRefreshComplete();
				//显示更多
				if (content != null && content.size() == PAGE_SIZE)
				{
					plv_list.setPullLoadEnabled(true);
				}
				else
				{
					plv_list.setPullLoadEnabled(false);
				}
				setEmptyView();
			}
			@Override
			public void onError(Exception error) {
				super.onError(error);
				// Rolls back the increment so the next pull-up asks for the same page again.
				currentPage--;
				plv_list.onRefreshComplete();
				setEmptyView();
			};
		});
	}
	private void initView() {
		setTitle("交易记录");
		plv_list = (PullToRefreshListView) findViewById(R.id.plv_list);
		plv_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		plv_list.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		list =new ArrayList<EAcNoTransDetailsDto>();
		adapter =new FinanceBankCardStreamAdapter(this, R.layout.hjb_item_moneystream,list);
		plv_list.setAdapter(adapter);
		plv_list.setOnRefreshListener(this);
		// Enters the refreshing state so the first page is loaded through the refresh listener.
		plv_list.setRefreshing();//默认刷新
	}

	/**
	 * 无交易记录
	 */
	private void setEmptyView() {
		// The empty view is inflated and attached only once and then reused.
		if (plv_list.getEmptyView() == null) {
			View view =View.inflate(this, R.layout.empty, null);
			((TextView) view.findViewById(R .id.tv_no)).setText(R.string.hjb_no_recond);
			((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.no_virtual_money);
			plv_list.setEmptyView(view);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset so the delayed query below requests page 0 and clears the list.
		currentPage = -1;
		// The query runs 2000 ms after the pull, not at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				QueryeAcNoInfo(currentType);
			}
		}, 2000);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests currentPage + 1 and appends the result to the rows already loaded.
		QueryeAcNoInfo(currentType);
	}
}
