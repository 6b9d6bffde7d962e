/*
 * Binds rows of a product list screen to either currently held products or once-held products,
 * chosen by mType. A caller sets the type with setType, then passes a combined result to setData.
 * setData loads the matching list into the base adapter and scrolls back to the top. The type must
 * be set before setData, because inflateViewData casts each row using the same flag. Both branches
 * of inflateViewData set the labels, the expiry visibility and the status background, so reused
 * row views do not show another mode's look.
 */
package com.ralsarex.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralsarex.framework.db.utils.DateTimeUtil;
import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.ralsarex.finance.bean.AccountHoldProductsInfo;
import com.ralsarex.finance.bean.AccountOnceProductsInfo;
import com.ralsarex.finance.bean.MyNowHoldAndOnceHoldProduct;
import com.ralsarex.finance.utils.ProductUtil;
import com.ralsarex.framework.util.CommonUtils;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.jrhj.R;

import java.util.List;

public class MyLcAdapter extends HelperAdapter {

	/**
	 * 0 selects the held list with AccountHoldProductsInfo rows; any other value selects the
	 * once-held list with AccountOnceProductsInfo rows. As an int field it starts at 0.
	 */
	private int mType;

	/**
	 * Creates the adapter with the fixed row layout and no data; rows arrive later through
	 * setData.
	 */
	public static MyLcAdapter newInstance(Context context) {
		MyLcAdapter adapter = new MyLcAdapter(context,
				R.layout.lc_item_activity_my_lc, null);
		return adapter;
	}

	public MyLcAdapter(Context context, int layoutId, List datas) {
		super(context, layoutId, datas);
	}

	public void setType(int type) {
		this.mType = type;
	}

	public int getType() {
		return mType;
	}

	/**
	 * Picks the list by mType at call time, so changing the type afterwards without calling
	 * setData again leaves the rows and the casts in inflateViewData out of step. The list view is
	 * reset to the first row only when the base adapter holds one.
	 */
	public void setData(MyNowHoldAndOnceHoldProduct data) {
		if (mType == 0) {// 持有中
			super.setDatas(data.getHoldProductList());
		} else {
			super.setDatas(data.getOnceProductList());
		}

		if (mListView != null)
			mListView.setSelection(0);
	}

	@Override
	protected void inflateViewData(ViewHolder viewHolder, int position) {

		TextView tv_product_type_icon = viewHolder
				.getView(R.id.tv_product_type_icon);
		TextView tv_product_name = viewHolder.getView(R.id.tv_product_name);
		TextView tv_act_comment = viewHolder.getView(R.id.tv_act_comment);
		TextView tv_expire_time = viewHolder.getView(R.id.tv_expire_time);
		TextView tv_amount_label = viewHolder.getView(R.id.tv_amount_label);
		TextView tv_amount = viewHolder.getView(R.id.tv_amount);
		TextView tv_status = viewHolder.getView(R.id.tv_status);
		TextView tv_date_label = viewHolder.getView(R.id.tv_date_label);
		TextView tv_date = viewHolder.getView(R.id.tv_date);
		TextView tv_comment = viewHolder.getView(R.id.tv_comment);
		TextView tv_comment_2 = viewHolder.getView(R.id.tv_comment_2);
		
		// Cleared up front because only insurance rows in the held branch write this view, and a
		// reused row view would otherwise keep an older row's text.
		tv_comment_2.setText("");

		if (mType == 0) {// 持有中
			AccountHoldProductsInfo data = (AccountHoldProductsInfo) datas
					.get(position);
			tv_amount.setText(StringUtils.decimalFormatPrice(data
					.getHoldAssets()));
			tv_product_name.setText(data.getProductName());
			tv_expire_time
					.setText(data.getDeadline() + data.getDeadlineUnit());

			// The shown rate is the sum of the activity rate, taken as 0 when empty, and the
			// annual rate. The two Doubles are added before "%" is appended, so "1.5" and "6.0"
			// give "7.5%".
			String activityIncomeRate = data.getActivityIncomeRate();
			Double douActivityIncomeRate = Double.valueOf(0);
			if (!TextUtils.isEmpty(activityIncomeRate))
				douActivityIncomeRate = new Double(activityIncomeRate);
			Double douAnnualEarnings = new Double(data.getAnnualEarnings());
			tv_date.setText(douActivityIncomeRate + douAnnualEarnings + "%");

			tv_comment.setText("购买日期:" + data.getBuyTime());
			tv_status.setText(ProductUtil.getHoldStatus(data.getHoldStatus(),
					data.getProductType()));
			setProductTypeIcon(tv_product_type_icon, data.getProductType());
			// Product type "0" marks insurance. Such rows also get a start-of-interest line and
			// the settlement-rate label instead of the expected-yield label.
			if ("0".equals(data.getProductType())) {// 保险
				tv_comment_2.setText("开始计息:" + data.getInterestTime());
			}
			if ("0".equals(data.getProductType())) {// 保险
				tv_date_label.setText("历史年化结算利率");
			} else {
				tv_date_label.setText("预期年化收益");
			}
			if (data.isActivityFlag()) {
				tv_act_comment.setText(data.getActivityPrompt());
			} else {
				tv_act_comment.setText("");
			}
			tv_amount_label.setText("持有金额(元)");
			tv_expire_time.setVisibility(View.VISIBLE);
			tv_status.setBackgroundResource(R.drawable.bg_skew_blue);
		} else {
			// Once-held rows show the redeemed amount and date, hide the expiry text and use the
			// gray status background.
			AccountOnceProductsInfo data = (AccountOnceProductsInfo) datas
					.get(position);
			// The redeemed amount arrives as text and is converted with CommonUtils.getLong before
			// formatting.
			tv_amount.setText(StringUtils.decimalFormatPrice(CommonUtils
					.getLong(data.getRevokeAmount())));
			tv_product_name.setText(data.getProductName());
			tv_date.setText(DateTimeUtil.getMonthDayFormat(data
					.getRevokeDate()));
			tv_comment.setText("3个工作日内,赎回至您购买时的支付账户");
			String statusName = ProductUtil.getOnceHoldStatus(data
					.getOnceHoldStatus());
			tv_status.setText(statusName);
			setProductTypeIcon(tv_product_type_icon, data.getProductType());
			if (data.isActivityFlag()) {
				tv_act_comment.setText(data.getActivityPrompt());
			} else {
				tv_act_comment.setText("");
			}
			// The date label is the status name minus its first character, followed by "日期". This
			// needs a status name of at least one character.
			tv_date_label.setText(statusName.substring(1) + "日期");
			tv_amount_label.setText("金额(元)");
			tv_expire_time.setVisibility(View.GONE);
			tv_status.setBackgroundResource(R.drawable.bg_skew_gray);
		}

	}

	/**
	 * Sets the round type badge. "0" gives the insurance style and a red circle, "1" gives the
	 * bill style and a blue circle, and "2" or any other code falls through to the bank style and
	 * a purple circle.
	 */
	private void setProductTypeIcon(TextView view, String productType) {
		switch (productType) {
		case "0":// 保险
			view.setTextAppearance(mContext,
					R.style.lc_product_type_icon_baoxian);
			view.setText("保险");
			view.setBackgroundResource(R.drawable.circle_red_solid);
			break;
		case "1":// 票据
			view.setTextAppearance(mContext,
					R.style.lc_product_type_icon_piaoju);
			view.setText("票据");
			view.setBackgroundResource(R.drawable.circle_blue_solid);
			break;
		case "2":// 银行
		default:
			view.setTextAppearance(mContext,
					R.style.lc_product_type_icon_gushou);
			view.setText("银行");
			view.setBackgroundResource(R.drawable.circle_purple_solid);
			break;
		}
	}
}
