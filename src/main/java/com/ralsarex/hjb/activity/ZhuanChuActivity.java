/*
 * Transfers money out of the account to a bank card. The available balance comes from the
 * "totalMoney" extra; when that is zero, it comes from the first entry of an account-info query or
 * from a sticky MessageEvent with code 501. init then picks the card and fetches the transfer
 * limits, which set mMaxAmount and the limit texts. The apply button validates the amount with
 * checkZhuanchuAmount, then opens a phone verification dialog whose code is sent with the card
 * number and scaled amount; success opens the result screen. The card row opens a bank list whose
 * result replaces mBankBean.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jalriro.net.ext.NetCallback;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.bean.AccountEAcNoInfoDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.framework.log.L;
import com.ralsarex.framework.net.fgview.OnQueryListener;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.bean.ThirdOutputLimit;
import com.ralsarex.hjb.net.HjbHttpDataSource;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.widget.FramedRelativeLayout;
import com.ralsarex.hjb.widget.PhoneNumVerifyDialog;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 拿钱吧的转出界面
 *
 */
public class ZhuanChuActivity extends VehicleActivity implements View.OnClickListener{
	private Button btn_apply;
	private ImageView iv_icon;
	private TextView tv_acount_abstract;
	private TextView tv_bank_name;
	private TextView tv_income_done;
	private FramedRelativeLayout frame_bank_wrapper;
	private HjbHttpDataSource mDataSource;
	private TextView tv_limit;
	private HjbBankBean mBankBean;
	private double mTotleMoney;
	private ArrayList<HjbBankBean> mBankBeanList;
	private EditText et_money;
	private String amount, f_amount;
	/**
	 * Upper bound used by checkZhuanchuAmount until initComment replaces it with the server
	 * limits.
	 */
	private double mMaxAmount = 5000000;
	private FinanceInterface mFinanceInterface;
	/**
	 * Scaled amount stored only when checkZhuanchuAmount passes; it is what the transfer request
	 * sends.
	 */
	private int mZhuanchuAmount;
	AccountEAcNoInfoDto bean = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unregistering first keeps registerSticky from meeting an existing registration; a sticky
		// registration also delivers the last posted MessageEvent straight away.
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().registerSticky(this);
		mFinanceInterface = new FinanceInterface(this);
		setContentView(R.layout.hjb_zhuanchu);
		mDataSource = new HjbHttpDataSource(this);

		Intent intent = getIntent();
		mTotleMoney = intent.getDoubleExtra("totalMoney", 0);
		mBankBeanList = (ArrayList<HjbBankBean>) intent.getSerializableExtra("bank_list");

		initView();
		// A zero balance means none was passed in, so init waits until the query result arrives.
		if(mTotleMoney == 0){
			QueryeAcNoInfo();
		}else {
			init();
		}
	}
	/**
	  *查询e账户账户信息
	  */
	private void QueryeAcNoInfo() {
		mFinanceInterface.FindQueryeAcNoInfo(true, new NetCallback<String>() {

			@Override
			public void onResult(String result) {
				// A null result or an empty list returns without calling init, so neither the card
				// nor the limits load.
				if(result == null || JSON.parseArray(result,AccountEAcNoInfoDto.class) == null
						|| !(JSON.parseArray(result,AccountEAcNoInfoDto.class).size() > 0))return;
				List<AccountEAcNoInfoDto> list = JSON.parseArray(result,AccountEAcNoInfoDto.class);
				bean = list.get(0);
				mTotleMoney = Double.valueOf(bean.getEAcctAvailableBal());

				init();
			}
			
			@Override
			public void onError(Exception error) {
				L.e(error+"");
				L.e(error+"");
				L.e(error+"");
				super.onError(error);
			}
		});
		
	}
	
	@Override
	public void onEvent(MessageEvent event){
		// The event only fills a balance that is still zero and never overwrites one from the
		// intent or the query.
		if(event.code == 501 && mTotleMoney == 0){
			mTotleMoney =Double.valueOf(event.message);
		}
	}

	private void init(){
		// The first card flagged "Y" wins; if the list is non-empty but none is flagged, no card
		// is shown and the "BankBean" extra is not consulted.
		if(mBankBeanList != null && mBankBeanList.size()>0){
			for(HjbBankBean bean : mBankBeanList){
				if("Y".equals(bean.getDefaultFlag())){
					mBankBean = bean;
					break;
				}
			}
			if(mBankBean != null){
				initData(mBankBean);
			}
		}else {
			mBankBean = (HjbBankBean) getIntent().getSerializableExtra("BankBean");
			if(mBankBean != null){ 
				initData(mBankBean);
			}
		}
		// Limits are requested whether or not a card was found.
		mDataSource.getZhuanchuLimit(new OnQueryListener<ThirdOutputLimit>() {
			@Override
			public void onSuccess(Response<ThirdOutputLimit> response,
					ThirdOutputLimit result) {
				if(result != null){
					initComment(result);
				}
			}
		});
	}


	private void setDoneTime(){
		if(mBankBean == null) return;
		// The available time is appended after initComment has set the daily-limit text, so the
		// two appear on one line.
		mDataSource.getDefaultBankCardInfo(mBankBean.getBankCardNo(), "out", new OnQueryListener<HjbBankBean>() {

			@Override
			public void onSuccess(Response<HjbBankBean> response, HjbBankBean result) {
				if(response.getResponseCode() == 200){
					if(result != null){
						tv_limit.append(result.getPrompaVailableTime());
					}
				}
			}

			@Override
			public void onFailure(int code, String msg) {}
		});
	}

	private void initComment(ThirdOutputLimit limit){
		//获取当前允许的最大转出金额
		mMaxAmount = Math.min(limit.getTurnOutMax(), limit.getTurnOutOneMax()-limit.getHaveMoney());

		double dodouble_money = limit.getTurnOutOneMax();
		tv_limit.setText(Html.fromHtml("日累计小于<font color=\"#fc6e08\">"+StringUtils.decimalFormatHjbPrice(dodouble_money)+"</font>元 "));
		setDoneTime();
		// Remaining count is the allowed count minus the count used, e.g. 5 - 2 = 3.
		tv_income_done.setText(Html.fromHtml("今日还可以转出<font color=\"#fc6e08\">"+(limit.getTurnOutCount()-limit.getHaveCount())+"</font>次"));
		// The hint shows the smaller of the balance and the single maximum.
		double displayMoney = mTotleMoney > limit.getTurnOutMax() ? limit.getTurnOutMax() : mTotleMoney;
		et_money.setHint("最多可转出"+StringUtils.decimalFormatHjbPrice(displayMoney)+"元");
	}

	private void initData(HjbBankBean bean){
		// The bundled icon shows until the image loader replaces it with the bank logo.
		iv_icon.setImageResource(R.drawable.yinlian);
		ImageLoaderUtil.getInstance().displayImage(mBankBean.getLogoImg(), iv_icon);
		tv_bank_name.setText(bean.getBankName());
		String bankNo = bean.getBankCardNo();
		String cardType = bean.getCardType();
		// Shows the last four characters of the card number, e.g. "6222001234" gives "1234";
		// numbers of four characters or fewer show nothing. Card type "1" selects the deposit
		// label, and any other value the credit label.
		tv_acount_abstract.setText("尾号"+ (bankNo!=null&&bankNo.length()>4 ? bankNo.substring(bankNo.length()-4) : "")+" "+("1".equals(cardType)? getString(R.string.hjb_deposit_card):getString(R.string.hjb_credit_card)));
	}

	private void initView(){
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

		//转出说明按钮
		btn_top_right_first.setVisibility(View.VISIBLE);
		btn_top_right_first.setText("转出说明");
		btn_top_right_first.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == btn_apply){
			// The dialog opens only when a card is selected and the amount passes validation.
			if(mBankBean != null && checkZhuanchuAmount()){
				final	PhoneNumVerifyDialog dialog = new PhoneNumVerifyDialog(this);
				dialog.setVerifyType("1");
				dialog.setOnOkClickListener(new PhoneNumVerifyDialog.OnOkClickListener() {
					@Override
					public void onClick(String editText) {
						mDataSource.zhuanchu(mBankBean.getBankCardNo(), String.valueOf(mZhuanchuAmount), editText, new OnQueryListener<String>() {
							@Override
							public void onSuccess(Response<String> response,
									String result) {
								if(response.getResponseCode() == 200){
									Intent intent = new Intent(ZhuanChuActivity.this,
											ZhuanZhangResultActivity.class);
									intent.putExtra("type", 2);
									launch(intent);
									// The dialog is dismissed only on 200; on failure a tip is
									// shown and the dialog stays open for another try.
									dialog.dismiss();
									new FinanceInterface(ZhuanChuActivity.this).clearAccessInterfaceTime("https://fin-api.example/halo/protected/financeAssetsInfos");
								}
							}

							@Override
							public void onFailure(int code, String msg) {
								PubUtils.popTipOrWarn(ZhuanChuActivity.this, msg);
							}
						});
					}
				});
				dialog.show("从账户转出"+StringUtils.decimalFormatHjbPrice(mZhuanchuAmount)+"元");
			}
		}else if (v==frame_bank_wrapper) {
			Intent intent = new Intent(this,HjbBankListActivity.class);
			// Request code 1; onActivityResult does not check it, and relies on the result code
			// and the "data" extra.
			startActivityForResult(intent, 1);
		}else if (v == btn_top_right_first) {
			Intent intent = new Intent(this,MessageWebActivity.class);
			intent.putExtra("title", "转出说明");
			intent.putExtra("url", "https://docs.example/agreements/outstate.html");
			launch(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK.
		if(resultCode == -1 && data != null && data.hasExtra("data")){
			mBankBean = (HjbBankBean) data.getSerializableExtra("data");
			tv_bank_name.setText(mBankBean.getBankName());
			initData(mBankBean);
		}
	}

	/**校验转出金额*/
	private boolean checkZhuanchuAmount(){
		boolean result = false;
		amount = et_money.getEditableText().toString();
		if (StringUtils.isBlank(amount)) {
			String message = "请输入转出金额";
			PubUtils.showTipDialog(ZhuanChuActivity.this, message);
		} else {
			try {
				// The amount is scaled by 100 and rounded to int. For example, "12.5" gives
				// 1250. This scaled value is what gets compared below and sent as the transfer
				// amount.
				f_amount = String.valueOf(Math.round(Float.valueOf(amount) * 100));

				int apply = Integer.valueOf(f_amount);
				// Zero or negative amounts fail silently without a tip.
				if (apply <= 0) {
					return result;
				}else if(apply > mTotleMoney){
					//转出金额不能超出余额
					String message = "转出金额不能超出余额~";
					PubUtils.showTipDialog(ZhuanChuActivity.this, message);
				}else if(apply > mMaxAmount) {
					String message = "不能超出您今日的可转出额度"
							+ mMaxAmount + "元哦~";
					PubUtils.showTipDialog(ZhuanChuActivity.this, message);
				}else {
					mZhuanchuAmount = apply;
					result = true;
				}
			} catch (NumberFormatException e) {
				et_money.setText("");
				return result;
			}
		}


		return result;
	}

}
