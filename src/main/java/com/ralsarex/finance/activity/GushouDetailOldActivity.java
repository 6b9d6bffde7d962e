/*
 * Shows one fixed-income product and gates its purchase behind a user-status check and a
 * risk-assessment check. onCreate reads the product id and requests the detail; the callback
 * stores it in mDto and fills the views. mDto stays null until then, so both purchase paths do
 * nothing before data arrives. A buy press, or the matching event once the status check passes
 * later, fetches the risk state and opens either the payment screen with the product's fields or
 * the risk assessment screen. Several other events close the screen.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.AccountRiskAssessState;
import com.ralsarex.finance.bean.ProductDetailDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

/**
 * @Description:固收产品详情界面
 */
public class GushouDetailOldActivity extends VehicleActivity {
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_bank_name)
	TextView tv_bank_name;
	@Bind(R.id.tv_activity_prompt)
	TextView tv_activity_prompt;
	@Bind(R.id.tv_annual_interest)
	TextView tv_annual_interest;
	@Bind(R.id.tv_days)
	TextView tv_days;
	@Bind(R.id.tv_unit)
	TextView tv_unit;
	@Bind(R.id.tv_start_money)
	TextView tv_start_money;
	@Bind(R.id.tv_max_money)
	TextView tv_max_money;
	@Bind(R.id.tv_type)
	TextView tv_type;
	@Bind(R.id.tv_company)
	TextView tv_company;
	@Bind(R.id.tv_finance_type)
	TextView tv_finance_type;
	@Bind(R.id.tv_risk_level)
	TextView tv_risk_level;
	@Bind(R.id.tv_start_time)
	TextView tv_start_time;
	@Bind(R.id.tv_end_time)
	TextView tv_end_time;
	@Bind(R.id.tv_expire)
	TextView tv_expire;
	@Bind(R.id.tv_buy_info)
	TextView tv_buy_info;
	@Bind(R.id.tv_repay_info)
	TextView tv_repay_info;
	@Bind(R.id.btn_buy)
	Button btn_buy;
	@Bind(R.id.tv_rate_tip)
	TextView tv_rate_tip;

	/**
	 * Created in onCreate before any request; every server call in this class goes through it.
	 */
	private FinanceInterface mInterface;
	/**
	 * Holds the detail from the last non-null response. getTotalProfit reads it, so showData must
	 * run only after it is assigned.
	 */
	private ProductDetailDto mDto;

	@OnClick(R.id.btn_buy)
	public void buy(View view) {
		// The purchase flow continues only when checkUserStatus returns true. The same event code
		// comes back through onEvent, which runs the same check.
		if (mDto != null && PubUtils.checkUserStatus(this, "0", MessageEvent.GUSHOU_DETAIL_BUY_GUSHOU)) {
			// Uses the same arguments as the call in onEvent, so both purchase paths get the same
			// state for this product.
			mInterface.getRiskAssessState(true, "1", "1", "2", mDto.getProductId(), new NetCallback<AccountRiskAssessState>() {
				@Override
				public void onResult(AccountRiskAssessState response) {
					Intent intent = null;
					// The checks run in order: face-sign, then validity, then level. The first "0"
					// opens the risk assessment with the whole response and the product id, and a
					// value other than "0" or "1" at any step launches nothing.
					if (response.getIsFaceSign().equals("1")) {// 已签署风险告知书
						if (response.getIsOverdue().equals("1")) {// 风险告知书有效
							if (response.getIsEnoughLevel().equals("1")) {// 购买产品风险等级<=评估的风险等级
								// The payment screen gets single fields plus the whole dto under
								// "data"; a key renamed here must be renamed wherever these extras
								// are read.
								intent = new Intent(GushouDetailOldActivity.this, GushouTicketPayActivity.class);
								intent.putExtra("expectRate", mDto.getExpectIncomeRate());
								intent.putExtra("name", mDto.getProductName());
								intent.putExtra("id", mDto.getProductId());
								intent.putExtra("startprice", mDto.getStartPrice());
								intent.putExtra("increAmout", mDto.getIncreAmount());
								intent.putExtra("productType", mDto.getProductType());
								intent.putExtra("deadline", mDto.getDeadline());
								intent.putExtra("data", mDto);
								launch(intent);
							} else if (response.getIsEnoughLevel().equals("0")) {// 购买产品风险等级>评估的风险等级
								// 跳转风险评估界面
								intent = new Intent(GushouDetailOldActivity.this, RiskAssessmentActivity.class);
								intent.putExtra("riskState", response);
								intent.putExtra("id", mDto.getProductId());
								launch(intent);
							}

						} else if (response.getIsOverdue().equals("0")) {// 风险告知书过期
							// 跳转风险评估界面
							intent = new Intent(GushouDetailOldActivity.this, RiskAssessmentActivity.class);
							intent.putExtra("riskState", response);
							intent.putExtra("id", mDto.getProductId());
							launch(intent);
						}
					} else if (response.getIsFaceSign().equals("0")) {
						// 跳转风险评估界面
						intent = new Intent(GushouDetailOldActivity.this, RiskAssessmentActivity.class);
						intent.putExtra("riskState", response);
						intent.putExtra("id", mDto.getProductId());
						launch(intent);
					}
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gushou_detail);
		mInterface = new FinanceInterface(this);

		// FLAG_TRANSLUCENT_STATUS exists from API level 19, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		// A missing extra gives null, which is passed on to getProductDetail as is.
		String id = getIntent().getStringExtra("id");
		prepareData(id);
	}

	private void prepareData(String id) {
		mInterface.getProductDetail(id, new NetCallback<ProductDetailDto>() {
			@Override
			public void onResult(ProductDetailDto response) {
				// A null response leaves mDto and every view unchanged, so the buy button keeps
				// whatever state the layout gave it.
				if (response != null) {
					mDto = response;
					showData(response);
				}
			}
		});
	}

	private void showData(ProductDetailDto dto) {

		// With the flag on, the bank line shows the activity prompt without drawables, the subsidy
		// line appears and the rate label changes. Otherwise the subsidy line is INVISIBLE, so it
		// still keeps its space.
		if (dto.isActivityFlag()) {
			tv_bank_name.setText(dto.getActivityPrompt());
			tv_bank_name.setCompoundDrawables(null, null, null, null);
			tv_activity_prompt.setVisibility(View.VISIBLE);
			tv_activity_prompt.setText("含市民专享固定补贴年化"+ dto.getActivityIncomeRate()+"%");
			tv_rate_tip.setText("本轮合计");
		}else{
			tv_bank_name.setText("南京银行托管");
			tv_activity_prompt.setVisibility(View.INVISIBLE);
			tv_rate_tip.setText("预计年化收益");
		}

		tv_name.setText(dto.getProductName());
		// StringUtils.getProfit converts the rate, then getTotalProfit adds the activity rate only
		// when the flag is set. For example, a converted 5.0 with an activity rate of 1.0 and the
		// flag on shows the StringUtils.add sum followed by "%".
		tv_annual_interest.setText(getTotalProfit(StringUtils.getProfit(dto.getExpectIncomeRate()),dto.isActivityFlag())+"%");
		tv_days.setText(dto.getDeadline());
		tv_unit.setText(dto.getDeadlineUnit());
		// Both amounts pass through StringUtils.divide by 100 before display; the max field shows
		// the surplus amount.
		tv_start_money.setText(StringUtils.divide(dto.getStartPrice(), "100"));
		tv_max_money.setText(StringUtils.divide(dto.getSurplusAmount(), "100"));
		tv_company.setText(dto.getCompany());
		tv_start_time.setText(dto.getRaiseStartDate());
		tv_end_time.setText(dto.getRaiseEndDate());
		tv_finance_type.setText(dto.getFixedType());
		tv_buy_info.setText(getReplaceInfo(dto.getPurchaseInfo()));
		tv_repay_info.setText(dto.getRepayInfo());

		tv_type.setText(dto.getProductTypeDesc());
		tv_risk_level.setText(dto.getRiskLevelDsc());
		tv_expire.setText(dto.getExpireTime());
		
		// 产品是否可认购
		if (!"1".equals(dto.getProductStatus())) {// 1 可购买
			// Any status other than "1", null included, disables the button, so buy cannot fire
			// for this product.
			btn_buy.setEnabled(false);
		} else {
			btn_buy.setEnabled(true);
		}
	}

	@Override
	public void onEvent(MessageEvent event) {
		super.onEvent(event);
		// Three event codes close this screen. Only the purchase code, and only when mDto is set,
		// starts the risk check below.
		if (MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST_REFRESH == event.code) {
			finish();
		} else if (MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST == event.code) {
			finish();
		} else if (9001 == event.code) {
			finish();
		}else if (MessageEvent.GUSHOU_DETAIL_BUY_GUSHOU == event.code && mDto != null) {
			// As in buy(), payment opens only when isFaceSign, isOverdue and isEnoughLevel are all
			// "1". A "0" at the first failing step opens the risk assessment.
			mInterface.getRiskAssessState(true, "1", "1", "2", mDto.getProductId(), new NetCallback<AccountRiskAssessState>() {
				@Override
				public void onResult(AccountRiskAssessState response) {
					Intent intent = null;
					// These flat conditions match buy's nested branches one for one, so a rule
					// changed in one path needs the same change in the other.
					if (response.getIsFaceSign().equals("1") && response.getIsOverdue().equals("1")
							&& response.getIsEnoughLevel().equals("1")) {// 购买产品风险等级<=评估的风险等级
						intent = new Intent(GushouDetailOldActivity.this, GushouTicketPayActivity.class);
						intent.putExtra("expectRate", mDto.getExpectIncomeRate());
						intent.putExtra("name", mDto.getProductName());
						intent.putExtra("id", mDto.getProductId());
						intent.putExtra("startprice", mDto.getStartPrice());
						intent.putExtra("increAmout", mDto.getIncreAmount());
						intent.putExtra("productType", mDto.getProductType());
						intent.putExtra("deadline", mDto.getDeadline());
						intent.putExtra("data", mDto);
						launch(intent);
					} else if (response.getIsFaceSign().equals("0") || (response.getIsFaceSign().equals("1")
							&& (response.getIsOverdue().equals("0") || (response.getIsOverdue().equals("1")
							&& response.getIsEnoughLevel().equals("0"))))) {// 购买产品风险等级>评估的风险等级
						// 跳转风险评估界面
						intent = new Intent(GushouDetailOldActivity.this, RiskAssessmentActivity.class);
						intent.putExtra("riskState", response);
						intent.putExtra("id", mDto.getProductId());
						launch(intent);
					}
				}
			});
		}
	}

	/**
	 * Maps "0", "1" and "2" to type labels, with "1" and "2" giving the same label, and returns
	 * null for any other input.
	 */
	private String getTypeName(String text) {
		String name = null;
		if ("0".equals(text)) {
			name = "万能险";
		} else if ("1".equals(text)) {
			name = "银行理财";
		} else if ("2".equals(text)) {
			name = "银行理财";
		}
		return name;
	}

	private String getReplaceInfo(String info) {
		String result = null;
		// Only text containing "/" is processed, with each literal "/n" turned into a line break,
		// so "a/nb" shows on two lines. Text without "/" returns null, and showData hands that
		// null to the view.
		if (info.indexOf("/") != -1) {
			result = info.replace("/n", "\n");
		}
		return result;
	}
	
	/**
	 * 获取收益率 (默认收益率+补贴收益率)
	 */
	private String getTotalProfit(String profit,boolean flag) {
		// With the flag false, the converted rate is returned as is and mDto is not read.
		String totalProfit;
		if(flag)
			totalProfit = StringUtils.add(profit, mDto.getActivityIncomeRate());
		else
			totalProfit = profit;
		return totalProfit;
	}
}
