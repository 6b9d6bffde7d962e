/*
 * Screen for moving money out of the balance to a bank card, with all amounts kept in cents and
 * shown in yuan by dividing by 100. onCreate reads the available total and the card list from the
 * launching Intent, picks a card, then asks the server for the transfer limits. The limit callback
 * fills the limit texts, narrows mMaxAmount and starts a second query that appends the arrival
 * time. Pressing apply checks the entered amount, then opens a phone-code dialog whose
 * confirmation sends the transfer request and opens the result screen on success.
 */
package com.ralsarex.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsarex.framework.net.fgview.OnQueryListener;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.activity.HjbBankListActivity;
import com.ralsarex.hjb.activity.MessageWebActivity;
import com.ralsarex.hjb.activity.ZhuanZhangResultActivity;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.bean.ThirdOutputLimit;
import com.ralsarex.hjb.net.HjbHttpDataSource;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.widget.FramedRelativeLayout;
import com.ralsarex.hjb.widget.PhoneNumVerifyDialog;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;

/**
 * 转出
 */
public class FinanceZhuanChuActivity extends VehicleActivity implements
		View.OnClickListener {
	private ImageView iv_icon;
	private TextView tv_bank_name, tv_acount_abstract, tv_income_done,
			tv_limit;
	private Button btn_apply;
	private EditText et_money;
	private HjbBankBean mBankBean;
	private String amount;// 转出金额
	private String f_amount;
	private FramedRelativeLayout frame_bank_wrapper;
	/**
	 * Available balance in cents; entered amounts are checked against it.
	 */
	private double mTotleMoney;// 最多可转出
	/**
	 * Daily cap in cents, used until the server limit arrives in initComment.
	 */
	private double mMaxAmount = 5000000d;
	/**
	 * Set only when checkZhuanchuAmount passes, then read by the dialog callback.
	 */
	private int mZhuanchuAmount;// 转出金额
	private ArrayList<HjbBankBean> mBankBeanList;
	private HjbHttpDataSource mDataSource ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_zhuanchu);
		mDataSource = new HjbHttpDataSource(this);
		
		Intent intent = getIntent();
		// Falls back to 100 cents when the caller passes no total.
		mTotleMoney = intent.getDoubleExtra("totalMoney", 100d);
		// When the list is null or empty, no card is chosen, so apply does nothing until a card is
		// picked.
		mBankBeanList = (ArrayList<HjbBankBean>) intent.getSerializableExtra("bank_list");
		initView();
		init();
	
	}

	private void init() 
	{
		
		if (mBankBeanList != null && mBankBeanList.size() > 0) 
		{
			for (HjbBankBean item : mBankBeanList) {
				// The card flagged "Y" is the default. If none is flagged, the first card is
				// used.
				if ("Y".equals(item.getDefaultFlag()))
				{
					mBankBean = item;
					break;
				}
			}
			if (mBankBean == null) {
				mBankBean = mBankBeanList.get(0);
			}
			initData(mBankBean);// 初始化银行卡数据
		}
		
		/** 从服务器获取转出的上限，并显示状态信息 */
		 mDataSource.getZhuanchuLimit(new OnQueryListener<ThirdOutputLimit>() {
			 
			@Override
			public void onSuccess(Response<ThirdOutputLimit> resp,ThirdOutputLimit object) 
			{
				if (object != null) {
					initComment(object);
				}
			};
		});
	}
	/** 获取赎回的到账时间  */
	private void setDoneTime()
	{
		if (mBankBean == null) {
			return;
		}
		// The "out" direction asks for this card's transfer-out details; success appends the
		// arrival time to tv_limit, and failure is ignored.
		mDataSource.getDefaultBankCardInfo(mBankBean.getBankCardNo(),"out", new OnQueryListener<HjbBankBean>() {

				@Override
				public void onSuccess(Response<HjbBankBean> resp, HjbBankBean object) {
					if (resp.getResponseCode()==200 && object != null) {
						// Appends rather than sets, so it depends on initComment having written
						// the limit text first, which it does before calling setDoneTime.
						tv_limit.append(object.getPrompaVailableTime());
					}
				}

				@Override
				public void onFailure(int responseCode, String errMsg) {
				}
			});
	}
	
	private void initComment(ThirdOutputLimit obj)
	{
		// The allowed amount is the smaller of the single-transfer maximum and what is left of the
		// daily total. For example, max 5000000, daily 2000000, already used 500000 gives
		// min(5000000, 1500000) = 1500000 cents, or 15000 yuan.
		mMaxAmount = Math.min(obj.getTurnOutMax(), (obj.getTurnOutOneMax() - obj.getHaveMoney()));
		tv_limit.setText(Html.fromHtml("日累计小于<font color=\"#fc6e08\">"+obj.getTurnOutOneMax()/100+"</font>元 "));
		setDoneTime();
		tv_income_done.setText(Html.fromHtml("今日还可以转出<font color=\"#fc6e08\">"+(obj.getTurnOutCount()-obj.getHaveCount())+"</font>次"));
		// The hint shows the smaller of the balance and the single-transfer maximum, converted to
		// yuan.
		et_money.setHint("最多可转出" + (mTotleMoney > obj.getTurnOutMax()? obj.getTurnOutMax() : mTotleMoney)/100d + "元");
	}
	
	
	private void initData(HjbBankBean bean) {
		iv_icon.setImageResource(R.drawable.yinlian);
		// The bundled logo is set first, so it shows until the loader replaces it.
		ImageLoaderUtil.getInstance().displayImage(mBankBean.getLogoImg(), iv_icon);
		tv_bank_name.setText(bean.getBankName());
		
		String bankNo = bean.getBankCardNo();
		String cardType = bean.getCardType();// 卡类型 1. 储蓄卡 2 信用卡
		
		// Shows the last four digits, so "6222001234" gives "1234". Numbers of four characters or
		// fewer show no digits, and any card type other than "1" is labelled as a credit card.
		tv_acount_abstract.setText("尾号"
				+ (bankNo != null && bankNo.length() > 4 ? bankNo
						.substring(bankNo.length() - 4) : "") + " "
				+ ("1".equals(cardType) ? getString(R.string.hjb_deposit_card)
						: getString(R.string.hjb_credit_card)));
	}

	private void initView() {
		super.initTop();
		setTitle("转出");
		frame_bank_wrapper = (FramedRelativeLayout) findViewById(R.id.frame__bank_wrapper);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_acount_abstract = (TextView) findViewById(R.id.tv_acount_abstract);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_income_done = (TextView) findViewById(R.id.tv_income_done);
		tv_limit = (TextView) findViewById(R.id.tv_limit);
		et_money = (EditText) findViewById(R.id.et_jine);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		
		btn_apply.setOnClickListener(this);
		frame_bank_wrapper.setOnClickListener(this);
		btn_top_right_first.setVisibility(View.VISIBLE);
		btn_top_right_first.setText("转出说明");
		btn_top_right_first.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_apply) 
		{
			if (mBankBean != null && checkZhuanchuAmount()) 
			{
				final PhoneNumVerifyDialog dialog = new PhoneNumVerifyDialog(this);
				dialog.setVerifyType("1");
				dialog.setOnOkClickListener(new PhoneNumVerifyDialog.OnOkClickListener() {

					@Override
					public void onClick(String code) {
						// The amount is sent as a cents string, together with the code entered in
						// the dialog.
						mDataSource.zhuanchu(mBankBean.getBankCardNo(), String.valueOf(mZhuanchuAmount),
								code, new OnQueryListener<String>() 
								{
									public void onSuccess(com.ralsarex.framework.net.fgview.Response<String> resp,String accountId) 
									{
										if (resp.getResponseCode() == 200) 
										{
											Intent intent = new Intent(FinanceZhuanChuActivity.this,
													ZhuanZhangResultActivity.class);
											intent.putExtra("type",2);
											launch(intent);
											// The dialog closes only on a 200 response; on failure
											// it stays open and a tip shows the error.
											dialog.dismiss();
										}
									}
									public void onFailure(int responseCode, String errMsg) 
									{
										PubUtils.popTipOrWarn(FinanceZhuanChuActivity.this, errMsg);
									}
								});
					}
				});
				dialog.show("从鑫钱宝转出" + mZhuanchuAmount / 100d+ "元");
			}
		}else if (v == frame_bank_wrapper)
		{
			Intent intent = new Intent(this, HjbBankListActivity.class);
			// Any OK result that carries a "data" extra replaces the selected card in
			// onActivityResult.
			startActivityForResult(intent, 1);

		}else if(v == btn_top_right_first)
		{
			Intent intent = new Intent(this, MessageWebActivity.class);
			intent.putExtra("title", "转出说明");
			intent.putExtra("url", "https://portal.example/agreements/outstate.html");
			launch(intent);
		}
	}


	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			if (data != null && data.hasExtra("data")) 
			{
				// The returned card replaces mBankBean, so later transfers and arrival-time
				// queries use it.
				mBankBean = (HjbBankBean) data.getSerializableExtra("data");
				tv_bank_name.setText(mBankBean.getBankName());
				initData(mBankBean);
			}
		}
	}
	/**
	 * 检查转出金额
	 */
	private boolean checkZhuanchuAmount() 
	{
		amount = et_money.getEditableText().toString();
		if (StringUtils.isBlank(amount)) {
			PubUtils.showTipDialog(this, "请输入转出金额");
		} else {
			try 
			{
				// Yuan input becomes whole cents, rounded to the nearest cent, so "2.10" becomes
				// 210. Text that does not parse lands in the catch below, which clears the field.
				f_amount = String.valueOf(Math.round(Float.valueOf(amount) * 100));
				// This local name hides the amount field; from here on it holds cents.
				int amount = Integer.valueOf(f_amount);
				// Zero or negative amounts are rejected without a tip.
				if (amount <= 0) 
				{
					return false;
				} else if (amount > mTotleMoney) {
					PubUtils.showTipDialog(this, "转出金额不能超出余额~");
				} else if (amount > mMaxAmount)
				{
					PubUtils.showTipDialog(this, "不能超出您今日的可转出额度" + mMaxAmount / 100d +"元哦~");
				}else 
				{
					mZhuanchuAmount = amount;
					return true;
				}
			} catch (NumberFormatException e) {
				// Unparsable input clears the field and shows no tip; the method then returns
				// false.
				et_money.setText("");
			}

		}
		return false;
	}

	
	
}
