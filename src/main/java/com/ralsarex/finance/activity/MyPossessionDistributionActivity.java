/*
 * Shows the user's holdings by product type as a swipeable chart of three pages (total assets,
 * total income, latest income) above a list with one row per type. onCreate builds five zeroed
 * rows with fixed colors in initDefaultStatisticData, then overlays them with figures from
 * CalculatePossessionDataInterface, matched by type name. It splits one type's holding across two
 * rows and feeds per-row percentage arrays to the chart adapter. The display extra picks the
 * measure listed first, and each later page selection picks it again through displayProductInfo.
 * mDataList and mPercentColor are filled once and shared by both paths.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralsarex.finance.adapter.MyPossessionDistributionAdapter;
import com.ralsarex.finance.bean.CalculatePossessionData;
import com.ralsarex.finance.bean.ChartModel;
import com.ralsarex.finance.bean.MyPossessionStatisticModel;
import com.ralsarex.finance.utils.ProductUtil;
import com.ralsarex.finance.widget.FramedAttributeListView;
import com.ralsarex.framework.util.CommonUtils;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.framework.util.ViewUtils;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;

/**
 * 我的持仓分布
 *
 */
public class MyPossessionDistributionActivity extends VehicleActivity {

	/**
	 * Intent extra key; displayProductInfo only fills the list for the three codes below, and any
	 * other value leaves the list empty.
	 */
	public static final String DISPLAY = "display";
	public static final String DISPLAY_TOTAL_POSSESSION = "903";
	public static final String DISPLAY_ALL_INCOME = "301";
	public static final String DISPLAY_LAST_INCOME = "602";

	@Bind(R.id.vp_chart)
	ViewPager vp_chart;

	@Bind(R.id.flv_tiyanjin)
	FramedAttributeListView flv_tiyanjin;

	@Bind(R.id.flv_product_distribution)
	FramedAttributeListView flv_product_distribution;

	private MyPossessionDistributionAdapter mChartAdapter;
	private ArrayList<ChartModel> mChartModelList = new ArrayList<>();
	/**
	 * Five rows in the fixed order set up by initDefaultStatisticData; onCreate indexes it
	 * directly, for example row 4.
	 */
	private ArrayList<MyPossessionStatisticModel> mDataList;
	private CalculatePossessionData mStatisticData;
	/**
	 * One color per row of mDataList in the same order, shared by all three chart pages.
	 */
	private int[] mPercentColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lc_activity_my_possession_distribution);

		mChartAdapter = new MyPossessionDistributionAdapter(this);

		// 获取要显示的产品类型
		Intent intent = getIntent();
		String type = intent.getStringExtra(DISPLAY);

		mStatisticData = CalculatePossessionDataInterface.getCalculatedData();
		// Must run before the merge below, which walks mDataList and overwrites its rows.
		initDefaultStatisticData();

		ArrayList<MyPossessionStatisticModel> tempList = mStatisticData
				.getProductStatisticList();

		// Part of the matched type's holding that stays on its own row; the remainder is moved to
		// row 4 after the merge.
		long monFundSmartVal = mStatisticData.getMonFundSmartVal();
		long FundSmartVal = 0;
		int ordpro = 0,pro = 0;
		// Each default row takes the values of the first statistic with an equal type name; rows
		// with no match keep their zeros, and a statistic matching no row is dropped.
		if (tempList != null && tempList.size() > 0) {

			for(MyPossessionStatisticModel model:mDataList){
				for(MyPossessionStatisticModel statisticModel:tempList){
					if(model.getProductTypeName().equals(statisticModel.getProductTypeName())){
						if(model.getProductTypeName().equals("鑫钱宝")){
							model.setLastIncomePercent(statisticModel.getLastIncomePercent());
							model.setLastIncome(statisticModel.getLastIncome());
							// Example: a holding of 10000 at 2500 (25.00%) with monFundSmartVal
							// 4000 gives FundSmartVal 6000 and pro = 2500*4000/10000 = 1000, so
							// 10.00% stays on this row and 15.00% goes to row 4; a zero holding
							// skips the division and leaves pro at 0.
							FundSmartVal = statisticModel.getPossession()-monFundSmartVal;
							model.setPossession(monFundSmartVal);
							ordpro = statisticModel.getPossessionPercent();
							if(statisticModel.getPossession() != 0 ){
								pro = (int) (ordpro*monFundSmartVal/(statisticModel.getPossession()));
							}
							model.setPossessionPercent(pro);
							model.setTotalIncomePersent(statisticModel.getTotalIncomePersent());
							model.setTotalIncome(statisticModel.getTotalIncome());
						}else{
							model.setLastIncomePercent(statisticModel.getLastIncomePercent());
							model.setLastIncome(statisticModel.getLastIncome());
							model.setPossessionPercent(statisticModel.getPossessionPercent());
							model.setPossession(statisticModel.getPossession());
							model.setTotalIncomePersent(statisticModel.getTotalIncomePersent());
							model.setTotalIncome(statisticModel.getTotalIncome());
						}
						break;
					}

				}
			}

		}

		// Row 4 is the last row built; this overwrites any holding the merge gave it, and with no
		// matching row both FundSmartVal and ordpro-pro are 0, so it stays zeroed.
		MyPossessionStatisticModel model = mDataList.get(4);
		model.setPossession(FundSmartVal);
		model.setPossessionPercent(ordpro-pro);

		// 初始化图表数据
		int size = mDataList.size();
		int[] possession_percent = new int[size];
		int[] income_percent = new int[size];
		int[] last_income_percent = new int[size];
		for (int i = 0; i < size; i++) {
			MyPossessionStatisticModel item = mDataList.get(i);
			possession_percent[i] = item.getPossessionPercent();
			income_percent[i] = item.getTotalIncomePersent();
			last_income_percent[i] = item.getLastIncomePercent();
		}

		// Pages are added as total assets, total income, latest income; each title carries its
		// formatted total after a line break.
		mChartModelList.add(new ChartModel("总资产(元)\n"
				+ StringUtils.decimalFormatPrice(mStatisticData
				.getTotalPossession()), mPercentColor,
				possession_percent));
		mChartModelList.add(new ChartModel("总收益(元)\n"
				+ StringUtils.decimalFormatPrice(mStatisticData
				.getTotalIncome()), mPercentColor,
				income_percent));
		mChartModelList.add(new ChartModel("最新收益(元)\n"
				+ StringUtils.decimalFormatPrice(mStatisticData
				.getTotalLastIncome()), mPercentColor,
				last_income_percent));
		mChartAdapter.setData(mChartModelList);

		vp_chart.setAdapter(mChartAdapter);
		vp_chart.setCurrentItem(CommonUtils.getInt(type));
		vp_chart.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0,float arg1,int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// 页码按真实页数取余后映射为显示类型：1→301，2→602，0→903
				arg0 = arg0 % mChartAdapter.getRealCount();
				if(arg0 == 0){
					arg0 = 3;
				}
				// Worked: remainder 1 gives 1*300+1 = 301, 2 gives 602, and 0 turned into 3 gives
				// 903, matching the DISPLAY_ constants.
				String type = String.valueOf(arg0*300+arg0);
				displayProductInfo(type);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Needed because the listener was attached after setCurrentItem, so it did not fire for
		// the initial page.
		displayProductInfo(type);

		flv_tiyanjin.setValueRight(true);
	}

	/**
	 * 显示产品信息
	 */
	private void displayProductInfo(String type) {
		// Clears earlier rows so switching pages replaces the list instead of appending to it.
		flv_product_distribution.removeAllViews();
		switch (type) {
			case DISPLAY_TOTAL_POSSESSION:
				setTitle("总资产");

				for (MyPossessionStatisticModel model : mDataList) {
					flv_product_distribution.addView(getItemView(model.getIcon(),
							model.getProductTypeName(),
							model.getPossessionPercent(), model.getPossession()));
				}
				break;
			case DISPLAY_ALL_INCOME:
				setTitle("总收益");
				for (MyPossessionStatisticModel model : mDataList) {
					flv_product_distribution.addView(getItemView(model.getIcon(),
							model.getProductTypeName(),
							model.getTotalIncomePersent(), model.getTotalIncome()));
				}
				break;
			case DISPLAY_LAST_INCOME:
				setTitle("最新收益");
				for (MyPossessionStatisticModel model : mDataList) {
					flv_product_distribution.addView(getItemView(model.getIcon(),
							model.getProductTypeName(),
							model.getLastIncomePercent(), model.getLastIncome()));
				}

				break;
		}
	}

	/**
	 * 生成单个产品的分布条目视图
	 */
	private View getItemView(int icon, String name, int percent, long amount) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.lc_item_possession_distribution, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_product_type);

		tv_name.setText(name);
		ViewUtils.setCompoundDrawable(this, tv_name, icon);

		((TextView) view.findViewById(R.id.tv_persent))
				.setText(percent / 100d + "%");
		((TextView) view.findViewById(R.id.tv_amount)).setText(StringUtils
				.decimalFormatPrice(amount) + "元");

		return view;
	}

	/**
	 * Builds five rows in fixed order: the type keyed "-1", then "2", "1", "0" and "4", each with
	 * its name, icon and color from ProductUtil and all amounts and percentages at zero. The color
	 * index is always i+1, so colors stay aligned with row positions.
	 */
	private void initDefaultStatisticData() {
		mDataList = new ArrayList<>();
		mPercentColor = new int[5];

		for (int i = -1; i < 4; i++) {
			MyPossessionStatisticModel model = new MyPossessionStatisticModel();
			if (i == 0) {
				model.setProductTypeName(ProductUtil.getProductTypeName("2"));
				model.setIcon(ProductUtil.getProductTypeColorIcon("2"));
				mPercentColor[1] = getResources().getColor(ProductUtil.getProductTypeColor("2"));
			} else if (i == 1) {
				model.setProductTypeName(ProductUtil.getProductTypeName("1"));
				model.setIcon(ProductUtil.getProductTypeColorIcon("1"));
				mPercentColor[2] = getResources().getColor(ProductUtil.getProductTypeColor("1"));
			} else if (i == 2) {
				model.setProductTypeName(ProductUtil.getProductTypeName("0"));
				model.setIcon(ProductUtil.getProductTypeColorIcon("0"));
				mPercentColor[3] = getResources().getColor(ProductUtil.getProductTypeColor("0"));
			} else if (i == -1) {
				model.setProductTypeName(ProductUtil.getProductTypeName(i+""));
				model.setIcon(ProductUtil.getProductTypeColorIcon(i+""));
				mPercentColor[0] = getResources().getColor(ProductUtil.getProductTypeColor(i+""));
			} else {
				model.setProductTypeName(ProductUtil.getProductTypeName("4"));
				model.setIcon(ProductUtil.getProductTypeColorIcon("4"));
				mPercentColor[4] = getResources().getColor(ProductUtil.getProductTypeColor("4"));
			}

			model.setTotalIncome(0);
			model.setTotalIncomePersent(0);
			model.setLastIncome(0);
			model.setLastIncomePercent(0);
			model.setPossession(0);
			model.setPossessionPercent(0);
			mDataList.add(model);
		}
	}
}
