/*
 * Renders the product list for product types "0", "1" and "2", each with its own rate title, term
 * display and buy target. A per-row countdown clock ends at a server-supplied offset plus the
 * currentTime passed in. When it fires, it turns a not-yet-open product into a buyable one. Buy
 * taps are forwarded to the OnBuyClickListener with the type, row position and activity class. The
 * status then chooses between the countdown, the buy button and the sold-out state.
 */
package com.ralsarex.finance.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.ralsarex.finance.activity.FinanceEnterInfoActivity;
import com.ralsarex.finance.activity.GushouTicketPayActivity;
import com.ralsarex.finance.bean.ProductsDto;
import com.ralsarex.finance.widget.CustomDigitalClock;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import java.util.List;

public class FinanceListAdapter extends HelperAdapter<ProductsDto> {

	// 产品类型
	public static final String NUMBER_0 = "0";
	public static final String NUMBER_1 = "1";
	public static final String NUMBER_2 = "2";
	
    private OnBuyClickListener  mOnBuyClickListener;

	/**
	 * Holds the row currently being bound. getTotalProfit reads its activity rate, so this field
	 * must be assigned before that call for the same row.
	 */
	private ProductsDto product;
	/**
	 * The base time that countdown offsets are added to. It is fixed at construction, so a list
	 * kept open for a long time adds offsets to an older base.
	 */
	private long currentTime = 0;
	public FinanceListAdapter(Context context, int layoutId,
			List<ProductsDto> datas,long currentTime) {
		super(context, layoutId, datas);
		this.currentTime = currentTime;
	}

	@Override
	protected void inflateViewData(ViewHolder viewHolder, int position) {
		product = datas.get(position);
		viewHolder.setTextView(R.id.tv_finance_name, product.getProductName());
		
		TextView tv_huijianli = (TextView)viewHolder.getView(R.id.tv_huijianli);
		TextView tv_interest_title = (TextView)viewHolder.getView(R.id.tv_interest_title);
		TextView tv_type = (TextView)viewHolder.getView(R.id.tv_type);
		TextView tv_activity_prompt = (TextView)viewHolder.getView(R.id.tv_activity_prompt);
		
		TextView tv_deadline_desc = (TextView)viewHolder.getView(R.id.tv_deadline_desc);
		TextView tv_days = (TextView)viewHolder.getView(R.id.tv_days);
		TextView tv_days_unit = (TextView)viewHolder.getView(R.id.tv_days_unit);
		
		LinearLayout ll_buy = (LinearLayout)viewHolder.getView(R.id.ll_buy);
		TextView tv_buy = (TextView)viewHolder.getView(R.id.tv_buy);
		LinearLayout ll_countdown = (LinearLayout)viewHolder.getView(R.id.ll_countdown);
		final CustomDigitalClock cdr_countdown = (CustomDigitalClock)viewHolder.getView(R.id.cdr_countdown);
		// A final copy for the listener, needed because product is overwritten as other rows bind.
		final ProductsDto countdownProduct = product;
		// Each bind replaces the listener left on a recycled clock. When the clock ends, the
		// listener shows a tip, swaps the countdown for an enabled buy button and sets the bean's
		// status to "1", so a later rebind draws this row as buyable instead of counting down
		// again.
		cdr_countdown.setClockListener(new CustomDigitalClock.ClockListener() {
			@Override
			public void timeEnd() {
				PubUtils.popTipOrWarn(cdr_countdown.getContext(), "抢购开始");
				ll_buy.setVisibility(View.VISIBLE);
				ll_buy.setClickable(true);
				ll_countdown.setVisibility(View.GONE);
				tv_buy.setText("立即购买");
				countdownProduct.setStatus("1");//立即购买
			}

			@Override
			public void remainFiveMinutes() {

			}
		});
		//活动标记
		if(product.isActivityFlag()){
			tv_huijianli.setVisibility(View.VISIBLE);
			tv_huijianli.setText(product.getActivityLogo());
			//活动提示
			tv_activity_prompt.setVisibility(View.VISIBLE);
			tv_activity_prompt.setText("("+product.getActivityPrompt()+")");
		}else{
			tv_huijianli.setVisibility(View.GONE);
			tv_activity_prompt.setVisibility(View.GONE);
		}
		
		// Type "0" shows the deadline description in red in place of the days value and its unit,
		// which are hidden.
		if (NUMBER_0.equals(product.getProductType())) {
			
			tv_interest_title.setText("历史年化结算利率");
			tv_type.setText(product.getProductTypeDesc());
			ll_buy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// mOnBuyClickListener is read at tap time, so it may be set after binding but
					// must be non-null by the first tap. position is captured at each bind, so a
					// recycled row launches with its current row.
					mOnBuyClickListener.launch(0,position,FinanceEnterInfoActivity.class);
				}
			});
			
			tv_deadline_desc.setText(product.getProductDeadlineDesc());
			tv_deadline_desc.setTextColor(Color.parseColor("#ff4342"));
			tv_days.setVisibility(View.GONE);
			tv_days_unit.setVisibility(View.GONE);
			
			viewHolder.setTextView(R.id.tv_interest, getTotalProfit(product.getAnnualizedYield(),product.isActivityFlag()));
			
			// Besides empty, the literal text "null" also shows the 充足 (sufficient) label.
			// Otherwise the remaining amount is divided by 100 and shown with 元; for example,
			// "150000" is passed as divide("150000", "100").
			if(StringUtils.isEmpty(product.getSurplusAmount()) || "null".equals(product.getSurplusAmount())){
				viewHolder.setTextView(R.id.tv_left, "充足");
			}else{
				//剩余金额
				String left_amount = StringUtils.divide(product.getSurplusAmount(), "100");
				viewHolder.setTextView(R.id.tv_left, left_amount+"元");
			}
		} else if (NUMBER_1.equals(product.getProductType())) {
			
			tv_interest_title.setText("预期年化收益率");
			tv_type.setText(product.getProductTypeDesc());
			ll_buy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mOnBuyClickListener.launch(1,position,GushouTicketPayActivity.class);
				}
			});
			
			viewHolder.setTextView(R.id.tv_interest, getTotalProfit(product.getAnnualizedYield(),product.isActivityFlag()));
			viewHolder.setTextView(R.id.tv_days, product.getDeadline());
			viewHolder.setTextView(R.id.tv_days_unit, product.getDeadlineUnit());
			
			tv_deadline_desc.setText("期限");
			tv_days.setVisibility(View.VISIBLE);
			tv_days_unit.setVisibility(View.VISIBLE);
			
			if(StringUtils.isEmpty(product.getSurplusAmount())){
				viewHolder.setTextView(R.id.tv_left, "充足");
			}else{
				//剩余金额
				String left_amount = StringUtils.divide(product.getSurplusAmount(), "100");
				viewHolder.setTextView(R.id.tv_left, left_amount+"元");
			}
				
		} else if (NUMBER_2.equals(product.getProductType())) {
			
			// An empty activity rate counts as 0, and a non-empty one must parse as a double or
			// Double.valueOf throws.
			String activityIncomeRate = product.getActivityIncomeRate();
			Double doubleActivityIncomeRate = new Double(0);
			
			if(!TextUtils.isEmpty(activityIncomeRate))
				doubleActivityIncomeRate = Double.valueOf(activityIncomeRate);

			//有活动收益率时
			if(doubleActivityIncomeRate > 0.00001d){
				tv_interest_title.setText("本轮合计");
			}else{
				tv_interest_title.setText("预期年化收益");
			}
			
			tv_type.setText(product.getProductTypeDesc());
			
			ll_buy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mOnBuyClickListener.launch(2,position,GushouTicketPayActivity.class);
				}
			});
			
			viewHolder.setTextView(R.id.tv_interest, getTotalProfit(product.getAnnualizedYield(), product.isActivityFlag()));
			viewHolder.setTextView(R.id.tv_days, product.getDeadline());
			viewHolder.setTextView(R.id.tv_days_unit, product.getDeadlineUnit());
			
			tv_deadline_desc.setText("期限");
			tv_days.setVisibility(View.VISIBLE);
			tv_days_unit.setVisibility(View.VISIBLE);
			
			if(StringUtils.isEmpty(product.getSurplusAmount())){
				viewHolder.setTextView(R.id.tv_left, "充足");
			}else{
				String left_amount = StringUtils.divide(product.getSurplusAmount(), "100");
				viewHolder.setTextView(R.id.tv_left, left_amount+"元");
			}
			
		}
		
		//0：未开始，显示倒计时；1：可购买；2：已售罄
		if("0".equals(product.getStatus())){
			// Status "0" hides the buy button and shows the countdown. The end time is the offset
			// plus currentTime; for example, offset 60000 with currentTime 1000000 gives 1060000.
			// When no offset is given, setEndTime is not called.
			ll_buy.setVisibility(View.GONE);
			ll_countdown.setVisibility(View.VISIBLE);

			long endTime = 0;
			if(!StringUtils.isEmpty(product.getCountDownTime())){
				long distanceTime = Long.parseLong(product.getCountDownTime());
				endTime = distanceTime + currentTime;
				cdr_countdown.setEndTime(endTime);
			}

		}else if("1".equals(product.getStatus())){
			// Status "1" re-enables the button, which matters for a row recycled from a sold-out
			// item that had been disabled.
			ll_buy.setVisibility(View.VISIBLE);
			ll_countdown.setVisibility(View.GONE);
			ll_buy.setClickable(true);
			ll_buy.setEnabled(true);
			ll_countdown.setVisibility(View.GONE);
			tv_buy.setText("立即购买");
		}else if("2".equals(product.getStatus())){
			// The sold-out row keeps the button visible but disabled, labeled 已售罄. A status other
			// than "0", "1" or "2" changes none of these views.
			ll_buy.setVisibility(View.VISIBLE);
			ll_countdown.setVisibility(View.GONE);
			ll_buy.setEnabled(false);
			tv_buy.setText("已售罄");
			ll_countdown.setVisibility(View.GONE);
		}
	}
	
	 /**
	  * type matches the product type (0, 1 or 2), position is the row, and the class is
	  * FinanceEnterInfoActivity for type 0 and GushouTicketPayActivity for the other two types.
	  */
	 public interface OnBuyClickListener {
		   void launch(int type,int position,Class<?extends Activity> awardReitreReportActivity);
	  }
	  
	  public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
		    this.mOnBuyClickListener = onBuyClickListener;
	  }
	  
	  /**
	   * When the activity flag is set, this adds the product's activity rate to the base yield
	   * through StringUtils.add on strings; for example, "5.0" and "1.2" are passed to add. It
	   * reads the product field, so it is correct only while that field holds the row being bound.
	   */
	  private String getTotalProfit(String profit,boolean isActivityFlag){
		 String result = "";
		if(isActivityFlag ){
			result = StringUtils.add(profit, product.getActivityIncomeRate());
		}else{
			result = profit;
		}
		return result;
	 }
	
}
