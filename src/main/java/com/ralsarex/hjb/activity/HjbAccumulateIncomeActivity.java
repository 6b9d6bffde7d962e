/*
 * Shows a dated income list for one of three metrics (seven-day rate, income per ten thousand,
 * accumulated income), with a summary figure above the list. The metric comes first from the
 * "type" intent extra and later from a popup list opened by tapping the title. Each choice calls
 * queryDateByItemName, which picks the request and the top-text formatter by comparing currentType
 * with the three string resources. Responses go through MyOnResponseAdapter, which rebuilds the
 * list with refreshListView before the metric-specific setTopText runs. initView must run before
 * initData, because initData uses hlp and tv_title_name.
 */
package com.ralsarex.hjb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.adapter.HjbAccumulateIncomeAdapter;
import com.ralsarex.hjb.bean.HjbDateMoneyRateBean;
import com.ralsarex.hjb.bean.HjbIncomeDto;
import com.ralsarex.hjb.bean.IncomeDto;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.widget.HbjListSelectPopWindow;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HjbAccumulateIncomeActivity extends VehicleActivity {

    private RelativeLayout rl_title;
    private TextView tv_title_name;
    private TextView tv_total_num_tip;
    private TextView tv_total_num;
    private PullToRefreshListView plv_list;
    private LinearLayout ll_top_part;

    private HjbAccumulateIncomeAdapter adapter;
    private ArrayList<HjbDateMoneyRateBean> list;
    private HbjListSelectPopWindow<String> hlp;

    /**
     * The order here matches the indices passed to hlp.setSelect; currentType holds one of these
     * strings, or whatever raw text the caller put in the "type" extra.
     */
    private ArrayList<String> typeList;
    // 当前的选择
    private String currentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjb_activity_accumulate_income);
        initView();
        initData();
    }

    private void initData() {
        typeList = new ArrayList<String>();
        typeList.add(getString(R.string.hjb_sevenday_incomerate));
        typeList.add(getString(R.string.hjb_tenthousand_income));
        typeList.add(getString(R.string.hjb_accumelate_income));

        hlp.setDates(typeList);
        // With no extra, nothing is queried and the list stays empty until the user picks from the
        // popup. A value that is not one of the three strings passes -1 from indexOf to setSelect
        // and matches no branch in queryDateByItemName, so no request is sent.
        currentType = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(currentType)) {
            tv_title_name.setText(currentType);
            hlp.setSelect(typeList.indexOf(currentType));
            queryDateByItemName();
        }
    }

    private void initView() {
        initTop();
        ll_top_part = (LinearLayout) findViewById(R.id.ll_top_part);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_total_num_tip = (TextView) findViewById(R.id.tv_total_num_tip);
        tv_total_num = (TextView) findViewById(R.id.tv_total_num);

        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_title.setOnClickListener(this);
        plv_list = (PullToRefreshListView) findViewById(R.id.plv_list);
        list = new ArrayList<HjbDateMoneyRateBean>();
        adapter = new HjbAccumulateIncomeAdapter(this);
        adapter.setList(list);
        plv_list.setAdapter(adapter);
        // Pull gestures are off; the list only changes when a metric is chosen.
        plv_list.setMode(PullToRefreshBase.Mode.DISABLED);
        // 0x00 is a fully transparent colour, so the layout background shows through the list.
        plv_list.getRefreshableView().setBackgroundColor(0x00);

        hlp = new HbjListSelectPopWindow<String>(this);
        hlp.setOnPopListener(new HbjListSelectPopWindow.OnPopListener<String>() {
            public void onItemClick(int p, String item) {
                // Picking the metric that is already shown is ignored, so it sends no duplicate
                // request.
                if (!item.equals(currentType)) {
                    currentType = item;
                    hlp.setSelect(p);
                    tv_title_name.setText(currentType);
                    queryDateByItemName();
                }
            }

            @Override
            public void initTextView(TextView tv, String t) {
                tv.setText(t);

            }

            @Override
            public void dismissPop() {

            }
        });

    }

    /**
     * The empty placeholder is created only once, on the first response; until then the list has
     * no empty view at all.
     */
    private void setEmptyView() {
        if (plv_list.getEmptyView() == null) {
            View view = View.inflate(this, R.layout.empty, null);
            ((TextView) view.findViewById(R.id.tv_no)).setText(R.string.hjb_no_recond);
            ((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.no_virtual_money);
            plv_list.setEmptyView(view);
        }
    }

    /**
     * Each branch sends its own fixed parameter ("type"=2, "dayNum"=30 or "buyId"=1) to a
     * different endpoint, but all three share the same response handling. A currentType that
     * matches none of the branches sends nothing.
     */
    private void queryDateByItemName() {
        HjbDateInterface hi = HjbDateInterface.getIntance();
        if (getString(R.string.hjb_sevenday_incomerate).equals(currentType)) {
            RequestInputer<HjbIncomeDto> ri = new RequestInputer<HjbIncomeDto>(this) {
                public void setReqPar(Map<String, String> reqPar) {
                    reqPar.put("type", "2");
                }
            };
            hi.getSevenDaysAnnualRate(ri, new MyOnResponseAdapter() {
                @Override
                public void setTopText(HjbIncomeDto hjbIncomeDto) {
                    // For the rate metric the formatted average gets a "%" suffix; a null dto
                    // blanks the number.
                    tv_total_num.setText(hjbIncomeDto == null ? "" : StringUtils.decimalFormatHjbRate(hjbIncomeDto.getIncomeAvg()
                            .doubleValue())
                            + "%");
                    tv_total_num_tip.setText(HjbAccumulateIncomeActivity.this.getString(R.string.hjb_sevenday_incomerate_tip));
                }
            });
        }
        else if (getString(R.string.hjb_tenthousand_income).equals(currentType)) {
            RequestInputer<HjbIncomeDto> ri = new RequestInputer<HjbIncomeDto>(this) {
                public void setReqPar(Map<String, String> reqPar) {
                    reqPar.put("dayNum", "30");
                }
            };
            hi.getThousandsIncome(ri, new MyOnResponseAdapter() {
                @Override
                public void setTopText(HjbIncomeDto hjbIncomeDto) {
                    tv_total_num.setText(hjbIncomeDto == null ? "" : StringUtils.decimalFormatHjb4Price(hjbIncomeDto.getIncomeAvg()
                            .doubleValue()));
                    tv_total_num_tip.setText(HjbAccumulateIncomeActivity.this.getString(R.string.hjb_tenthousand_income_tip));
                }
            });
        }
        else if (getString(R.string.hjb_accumelate_income).equals(currentType)) {
            RequestInputer<HjbIncomeDto> ri = new RequestInputer<HjbIncomeDto>(this) {
                public void setReqPar(Map<String, String> reqPar) {
                    reqPar.put("buyId", "1");
                }
            };
            hi.getTotalIncome(ri, new MyOnResponseAdapter() {
                @Override
                public void setTopText(HjbIncomeDto hjbIncomeDto) {
                    // Accumulated income shows incomeTotal, converted with Double.valueOf, instead
                    // of incomeAvg as the other two metrics do.
                    tv_total_num.setText(hjbIncomeDto == null ? "" : StringUtils.decimalFormatHjbPrice(Double.valueOf(hjbIncomeDto.getIncomeTotal())
                            .doubleValue()));
                    tv_total_num_tip.setText(HjbAccumulateIncomeActivity.this.getString(R.string.hjb_accumelate_income_tip));
                }
            });
        }
    }

    /**
     * Rebuilds the shared list from the response. Each IncomeDto becomes a bean with the raw
     * income in dataNum and a formatted string picked by currentType. The largest income goes to
     * adapter.setMaxNum; for incomes 1.2, 3.5 and 2.0 that is 3.5. Because max starts at 0, it
     * stays 0 if every income is zero or negative.
     */
    private void refreshListView(HjbIncomeDto bean) {
        list.clear();
        if (bean != null && bean.getIncomeDtos() != null && bean.getIncomeDtos().getContent().size() > 0) {
            ll_top_part.setVisibility(View.VISIBLE);
            List<IncomeDto> resultList = bean.getIncomeDtos().getContent();
            ArrayList<HjbDateMoneyRateBean> tempList = new ArrayList<HjbDateMoneyRateBean>();
            double max = 0;
            for (IncomeDto itemBean : resultList) {
                HjbDateMoneyRateBean hr = new HjbDateMoneyRateBean();
                hr.setDate(itemBean.getDate());

                hr.setDataNum(itemBean.getIncome());
                // The final else covers accumulated income and also any other currentType.
                if (getString(R.string.hjb_sevenday_incomerate).equals(currentType)) {
                    hr.setMoneyOrRate(StringUtils.decimalFormatHjbRate(itemBean.getIncome()));
                }
                else if (getString(R.string.hjb_tenthousand_income).equals(currentType)) {
                    hr.setMoneyOrRate(StringUtils.decimalFormatHjb4Price(itemBean.getIncome()));

                }
                else {
                    hr.setMoneyOrRate(StringUtils.decimalFormatHjbPrice(itemBean.getIncome()));

                }

                tempList.add(hr);
                // update max
                if (max < itemBean.getIncome()) {
                    max = itemBean.getIncome();
                }
            }
            // list is the same instance the adapter already holds, so setList below passes back
            // the same object.
            list.addAll(tempList);

            adapter.setMaxNum(max);
            adapter.setList(list);

        }
        else {
            // A null dto, null incomeDtos or empty content hides the summary block; the list was
            // already cleared, so the empty view shows.
            ll_top_part.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        setEmptyView();
    }

    /**
     * Shared callback for all three metric requests: subclasses only supply setTopText. On success
     * the list is refreshed first, then the summary text. A null response counts as an empty
     * result.
     */
    abstract class MyOnResponseAdapter extends OnResponseAdapter<HjbIncomeDto> {

        @Override
        public void onResponseFinished(Request<HjbIncomeDto> request, Response<HjbIncomeDto> response) {
            HjbIncomeDto dto;
            if (response == null) {
                dto = null;
            }
            else {
                dto = response.getT();
            }
            refreshListView(dto);
            setTopText(dto);

        }

        @Override
        public void onResponseFailure(Request<HjbIncomeDto> request, String errorType, Response.ErrorMsg errorMsg) {
            // Failure only clears the list and hides the summary; setTopText is not called, so the
            // summary text keeps its previous value.
            refreshListView(null);
        }

        public abstract void setTopText(HjbIncomeDto dto);
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_title:
                // The metric popup is anchored to the title bar that was tapped.
                hlp.showPopWin(rl_title);
                break;

            default:
                break;
        }
    }
}
