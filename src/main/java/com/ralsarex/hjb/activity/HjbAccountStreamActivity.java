/*
 * Shows a paged, filterable list of account in/out records and opens a detail screen for a tapped
 * record. initView wires up the pull-to-refresh list, the type popup and the title bar, then
 * starts a refresh. Pull-down resets currentPage to -1 and pull-up keeps it; both then call
 * queryData, which advances the page, maps the selected label to a numeric type and merges the
 * response into list. Tapping a type "1" or "2" record fetches its detail before launching
 * HjbAccountStreamDetailActivity, while type "3" builds the detail from the row itself. The popup,
 * request builder and response handlers all share currentType and currentPage.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.adapter.HjbAccountStreamAdapter;
import com.ralsarex.hjb.bean.HjbIoHistoryDto;
import com.ralsarex.hjb.bean.HjbIoHistoryDtoPageVo;
import com.ralsarex.hjb.bean.ThirdDetailDto;
import com.ralsarex.hjb.bean.ThirdInputDetailDto;
import com.ralsarex.hjb.bean.ThirdOutputDetailDto;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.widget.HbjListSelectPopWindow;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  第三方账户明细流水
 * @fileName HjbAccountStreamActivity.java
 */
public class HjbAccountStreamActivity extends VehicleActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	/**
	 * Sent as "size", and also used to guess whether more pages exist: a full page of 15 rows
	 * enables pull-up, and a shorter page disables it.
	 */
	private static final int PAGE_SIZE = 15;
	private TextView tv_title_name;
	private RelativeLayout rl_title;

	private PullToRefreshListView plv_list;
	private HjbAccountStreamAdapter adapter;
	private ArrayList<HjbIoHistoryDto> list;
	private ArrayList<String> typeList;
	private HbjListSelectPopWindow<String> hlp;
	private String currentType;
	/**
	 * Index of the last page requested. At -1 the next queryData asks for page 0, and that
	 * response clears the old rows first.
	 */
	private int currentPage = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_activity_account_stream);
		initView();
	}

	private void initView() {
		initTop();
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		rl_title.setOnClickListener(this);

		plv_list = (PullToRefreshListView) findViewById(R.id.plv_list);
		plv_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// ColorDrawable(0) is fully transparent, so pressed rows show no highlight.
		plv_list.getRefreshableView().setSelector(new ColorDrawable(0));
		adapter = new HjbAccountStreamAdapter(this);
		list = new ArrayList<>();
		// The adapter holds this same list instance, so queryData changes it in place and only
		// calls notifyDataSetChanged.
		adapter.setList(list);
		plv_list.setAdapter(adapter);
		plv_list.setOnRefreshListener(this);
		plv_list.setOnItemClickListener(this);

		typeList = new ArrayList<>();
		typeList.add(getString(R.string.hjb_all));
		typeList.add(getString(R.string.hjb_income));
		typeList.add(getString(R.string.hjb_outcome));
		typeList.add(getString(R.string.hjb_earning));

		hlp = new HbjListSelectPopWindow<>(this);
		hlp.setDates(typeList);
		hlp.setOnPopListener(new HbjListSelectPopWindow.OnPopListener<String>() {

			@Override
			public void initTextView(TextView tv, String t) {
				tv.setText(t);
			}

			@Override
			public void onItemClick(int position, String t) {
				// Picking the type already shown does nothing. Otherwise the page resets to -1 and
				// setRefreshing triggers onPullDownToRefresh, which reloads from page 0 with the
				// new type.
				if (!currentType.equals(t)) {
					currentType = t;
					hlp.setSelect(position);
					tv_title_name.setText(currentType);
					currentPage = -1;
					plv_list.setRefreshing();
				}
			}

			@Override
			public void dismissPop() {
			}
		});

		// Label from the launching intent; null or empty falls back to the "all" label. A label
		// not in typeList gives indexOf -1, which is passed to setSelect as is.
		currentType = getIntent().getStringExtra("type");
		if (TextUtils.isEmpty(currentType)) {
			currentType = getString(R.string.hjb_all);
		}
		tv_title_name.setText(currentType);
		hlp.setSelect(typeList.indexOf(currentType));

		plv_list.setRefreshing();
	}

	private void queryData() {
		// Incremented before sending, so the first request is page 0; onResponseFailure rolls it
		// back.
		currentPage++;
		RequestInputer<HjbIoHistoryDtoPageVo> ri = new RequestInputer<HjbIoHistoryDtoPageVo>(this) {

			@Override
			public void setReqPar(Map<String, String> reqPar) {
				// Maps the label to the server code: all 0, income 1, outcome 2, consume 3,
				// earning 5; an unmatched label stays 0. The consume label is not in typeList, so
				// only the intent extra can select it.
				int type = 0;
				if (currentType.equals(getString(R.string.hjb_all))) {
					type = 0;
				} else if (currentType.equals(getString(R.string.hjb_income))) {
					type = 1;
				} else if (currentType.equals(getString(R.string.hjb_outcome))) {
					type = 2;
				} else if (currentType.equals(getString(R.string.hjb_consume))) {
					type = 3;
				} else if (currentType.equals(getString(R.string.hjb_earning))) {
					type = 5;
				}
				reqPar.put("type", "" + type);
				reqPar.put("page", "" + currentPage);
				reqPar.put("size", "" + PAGE_SIZE);
			}
		};

		HjbDateInterface.getIntance().getIoHistory(ri, new OnResponseAdapter<HjbIoHistoryDtoPageVo>() {
			@Override
			public void onResponseFinished(Request<HjbIoHistoryDtoPageVo> request, Response<HjbIoHistoryDtoPageVo> response) {
				// 下拉刷新需要移除前边数据，加载更多不需要
				if (currentPage == 0) {
					// Only a page-0 response replaces the rows; later pages are appended after
					// them.
					list.clear();
				}
				List<HjbIoHistoryDto> resultList = null;
				if (response != null && response.getT() != null) {
					resultList = response.getT().getContent();
					if (resultList != null) {
						list.addAll(resultList);
					}
				}

				adapter.notifyDataSetChanged();
				plv_list.onRefreshComplete();
				// For example, 15 of 15 rows keeps pull-up on, while 14 rows or a null result
				// means the last page was reached.
				plv_list.setPullLoadEnabled(resultList != null && resultList.size() == PAGE_SIZE);
				// Called after every response, so the empty placeholder is attached only once
				// loading has finished.
				setEmptyView();
			}

			@Override
			public void onResponseFailure(Request<HjbIoHistoryDtoPageVo> request, String errorType, Response.ErrorMsg errorMsg) {
				// Undoes the pre-increment so the next pull-up retries the same page. A failed
				// page 0 returns to -1 and leaves the old rows in place.
				currentPage--;
				plv_list.onRefreshComplete();
				setEmptyView();
			}
		});
	}

	private void setEmptyView() {
		// Inflates the placeholder only on the first call; later calls keep the attached view.
		if (plv_list.getEmptyView() == null) {
			View view = View.inflate(this, R.layout.empty, null);
			((TextView) view.findViewById(R.id.tv_no)).setText(R.string.hjb_no_recond);
			((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.no_virtual_money);
			plv_list.setEmptyView(view);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_title:
			// The popup opens anchored under the title bar.
			hlp.showPopWin(rl_title);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = -1;
		queryData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		queryData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of list indexes, so data row 0 is at position 1.
		final HjbIoHistoryDto bean = list.get(position - 1);
		// Types "1" and "2" need a server lookup by id, and a record with an empty id does nothing
		// when tapped. Types other than 1, 2 and 3 are ignored.
		if ("1".equals(bean.getType())) {// 转入
			// 转入详情
			if (!TextUtils.isEmpty(bean.getId())) {
				HjbDateInterface.getIntance().getRollInDetail(new RequestInputer<ThirdInputDetailDto>(this) {
					public void setReqPar(Map<String, String> reqPar) {
						reqPar.put("balanceLogId", bean.getId());
					}
				}, new OnResponseAdapter<ThirdInputDetailDto>() {
					public void onResponseFinished(Request<ThirdInputDetailDto> request, Response<ThirdInputDetailDto> response) {
						ThirdInputDetailDto item = response != null ? response.getT() : null;
						if (response != null && item != null) {
							Intent intent = new Intent(HjbAccountStreamActivity.this, HjbAccountStreamDetailActivity.class);
							// Stamping the type makes the detail screen pick the incoming layout
							// and cast to ThirdInputDetailDto.
							item.setType("1");
							intent.putExtra("item", item);
							launch(intent);
						} else {
							Toast.makeText(HjbAccountStreamActivity.this, R.string.query_fail, Toast.LENGTH_SHORT).show();
						}
					};
				});
			}
		} else if ("2".equals(bean.getType())) {// 转出
			if (!TextUtils.isEmpty(bean.getId())) {
				// 转出详情
				HjbDateInterface.getIntance().getRollOutDetail(new RequestInputer<ThirdOutputDetailDto>(this) {
					public void setReqPar(Map<String, String> reqPar) {
						reqPar.put("balanceLogId", bean.getId());
					}
				}, new OnResponseAdapter<ThirdOutputDetailDto>() {

					@Override
					public void onResponseFinished(Request<ThirdOutputDetailDto> request, Response<ThirdOutputDetailDto> response) {
						ThirdOutputDetailDto item = response != null ? response.getT() : null;
						if (response != null && item != null) {
							Intent intent = new Intent(HjbAccountStreamActivity.this, HjbAccountStreamDetailActivity.class);
							// Stamping the type makes the detail screen pick the outgoing layout
							// and cast to ThirdOutputDetailDto.
							item.setType("2");
							intent.putExtra("item", item);
							launch(intent);
						} else {
							Toast.makeText(HjbAccountStreamActivity.this, R.string.query_fail, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		} else if ("3".equals(bean.getType())) {
			// 消费
			ThirdDetailDto tdd = new ThirdDetailDto();
			// Consumption has no detail request: only amount, time and type are copied, so the
			// remark the detail screen shows is never set.
			tdd.setAmount(bean.getAmount());
			tdd.setDatetime(bean.getDatetime());
			tdd.setType(bean.getType());

			Intent intent = new Intent(this, HjbAccountStreamDetailActivity.class);
			intent.putExtra("item", tdd);
			launch(intent);
		}

	}
}
