/*
 * Runs the screen that moves money from a bank card into the account. It picks a card from the
 * intent: the card flagged "Y" when the "bank_list" extra holds several, the only card when it
 * holds one, and otherwise the "BankBean" extra. It then shows that card and requests its limits
 * and the expected earning dates. Typing an amount normalises the text, converts it to fen and
 * enables the apply button. Apply runs a chain of calls: qianyue, then zhuanru for an order id,
 * then SMS code verification, then polling the turn-in result, ending on ZhuanZhangResultActivity,
 * with the order id, amount and poll counter kept in fields across the callbacks.
 */
package com.ralsarex.hjb.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.framework.db.utils.DateTimeUtil;
import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.OnQueryListener;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.bean.SendSmsResponseVo;
import com.ralsarex.hjb.bean.ThirdInputDetailDto;
import com.ralsarex.hjb.bean.TurnInResultQueryResponseDto;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.net.HjbHttpDataSource;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.widget.FramedRelativeLayout;
import com.ralsarex.hjb.widget.PhoneNumVerifyDialog;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZhuanRuActivity extends VehicleActivity implements View.OnClickListener , TextWatcher{

	private FramedRelativeLayout frame_bank_wrapper;
	private TextView tv_bank_name;
	private TextView tv_income_done;
	private Button btn_apply;
	private ImageView iv_icon;
	private TextView tv_acount_abstract;
	
	private HjbHttpDataSource mDataSource;
	private HjbBankBean mBankBean;
	/**
	 * Cards passed in the "bank_list" extra; null when the extra is absent, in which case only the
	 * "BankBean" extra supplies the card.
	 */
	private ArrayList<HjbBankBean> mBankBeanList;
	private int mZhuanruAmount;//单位：分
	/**
	 * Order id returned by zhuanru; the SMS resend, the code check and result polling all send it,
	 * so they only work after zhuanru has answered.
	 */
	private String mOrderId;
	private PhoneNumVerifyDialog mPhoneNumVerifyDialog;
	/**
	 * Loading indicator created in the first poll's prepared callback and reused by every later
	 * poll; the result handler calls isShowing on it.
	 */
	private Action.DefaultOnDataGainBeforeAfterListener mDefaultOnDataGainBeforeAfterListener;
	/**
	 * Number of finished result queries for the current order; reset to 0 after a successful code
	 * check, and polling stops once it passes 1.
	 */
	private int mTryQueryTurnInResultCount;
	private Handler handler;
	private TextView tv_limit;
	private EditText et_money;

	/* 最低金额（单位：分） */
	private int mMinAmount = 10000;

	/**
	 * Amount in fen as text, written by judgeMoney; amount holds the raw field text.
	 */
	private String f_amount;
	private String amount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_zhuanru);
		initView();
		mDataSource = new HjbHttpDataSource(this);
		mBankBeanList = (ArrayList<HjbBankBean>) getIntent().getSerializableExtra("bank_list");
		if (mBankBeanList != null) {
			// With several cards, only one whose default flag is "Y" is taken; if none is flagged,
			// mBankBean stays null and the else branch below reads the "BankBean" extra.
			if (mBankBeanList.size() > 1) {
				for(HjbBankBean bean : mBankBeanList) {
					if ("Y".equals(bean.getDefaultFlag())) {
						mBankBean = bean;
						break;
					}
				}
			} else if (mBankBeanList.size() == 1) {
				mBankBean = mBankBeanList.get(0);
			}
			if (mBankBean != null) {
				initData(mBankBean);
			}
		}
		if (mBankBean != null) {
			initData(mBankBean);
			setBankCardLimit();
			setPredictIncomeTime();
		} else {
			// initData and both requests below dereference mBankBean, so one of the two extras
			// must supply a card.
			mBankBean = (HjbBankBean) getIntent().getSerializableExtra("BankBean");
			initData(mBankBean);
			setBankCardLimit();
			setPredictIncomeTime();
		}
	}
	
	private void setPredictIncomeTime() {
		
		// Asks for the expected timeline with "0" as the amount; on code 200 it shows the start
		// and payout dates, without the year, in orange.
		mDataSource.getZhuanruYujiDetail(mBankBean.getBankCardNo(), "0", new OnQueryListener<ThirdInputDetailDto>() {
			@Override
			public void onSuccess(Response<ThirdInputDetailDto> response, ThirdInputDetailDto t) {
				if (response.getResponseCode() == 200 && t != null) {
					tv_income_done.setText(Html.fromHtml("预计<font color=\"#fc6e08\">" + 
							DateTimeUtil.getDateNoYear(t.getStartCalculationTime()) + 
							"</font>开始计算收益，<font color=\"#fc6e08\">" + 
							DateTimeUtil.getDateNoYear(t.getShowCalculationTime()) + "收益到账</font>"));
				}
			}
		});
	}
	
	private void setBankCardLimit() {
		
		// Limits arrive in fen and are divided by 100 and truncated to whole yuan, e.g. a day
		// limit of 5000000.0 shows 50000 and 12345.0 shows 123; failures leave the text as it was.
		mDataSource.getDefaultBankCardInfo(mBankBean.getBankCardNo(), "in", new OnQueryListener<HjbBankBean>() {
			
			@Override
			public void onSuccess(Response<HjbBankBean> response, HjbBankBean t) {
				if (response.getResponseCode() == 200
						&& t != null
						&& t.getDayAmt() != null
						&& t.getSingleAmt() != null) {
					tv_limit.setText(Html.fromHtml("该卡单日限额<font color=\"#fc6e08\">" + (int) (t.getDayAmt() / 100) + "</font>元,单笔限额<font color=\"#fc6e08\">" + (int) (t.getSingleAmt() / 100) + "元</font>"));
				}
			}
			@Override
			public void onFailure(int errorCode, String msg) {}
		});
	}
	
	/**
	 * Fetches the user's card list with no request parameters and applies the same choice rule as
	 * onCreate.
	 */
	private void init() {
		
		//查询银行卡信息
		HjbDateInterface.getIntance().getMyBankCardList(new RequestInputer<List<HjbBankBean>>(this) {
			
			@Override
			public void setReqPar(Map<String, String> reqParam) {
				
			}
		}, new OnResponseAdapter<List<HjbBankBean>>() {
			public void onResponseFinished(Request<List<HjbBankBean>> request, Response<List<HjbBankBean>> response) {
				// A null response or body leaves the current card and labels unchanged.
				if (response == null || response.getT() == null) {
					return;
				}
				List<HjbBankBean> list = response.getT();
				if (list.size() == 1) {//只有一张
					mBankBean = list.get(0);
				} else if (list.size() > 1) {//多张时取默认卡
					for(HjbBankBean bean : list) {
						if ("Y".equals(bean.getDefaultFlag())) {
							mBankBean = bean;
							break;
						}
					}
				}
				
				// If no card was chosen from the list, initData gets whatever mBankBean already
				// holds.
				initData(mBankBean);
			};
		});
	}
	
	private void initData(HjbBankBean bean) {
		// The generic icon shows until the logo image finishes loading over it.
		iv_icon.setImageResource(R.drawable.yinlian);
		ImageLoaderUtil.getInstance().displayImage(mBankBean.getLogoImg(), iv_icon); 
		tv_bank_name.setText(bean.getBankName());
		String bankNo = bean.getBankCardNo();
		String cardType = bean.getCardType();
		// Shows the last four digits and card kind, e.g. "6222020012345678" with type "1" gives
		// "尾号5678 借记卡"; a number of four characters or fewer gives an empty tail.
		tv_acount_abstract.setText("尾号" + (bankNo != null && bankNo.length() > 4 ? bankNo.substring(bankNo.length() - 4) : "") + " " + ("1".equals(cardType) ? "借记卡" : "非借记卡"));
	}
	/**
	 * 初始化视图
	 */
	private void initView(){
		super.initTop();
		setTitle("转入");
		frame_bank_wrapper = (FramedRelativeLayout) findViewById(R.id.frame__bank_wrapper);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_acount_abstract = (TextView) findViewById(R.id.tv_acount_abstract);
		
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_income_done = (TextView) findViewById(R.id.tv_income_done);
		tv_limit = (TextView) findViewById(R.id.tv_limit);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		et_money = (EditText) findViewById(R.id.et_jine);
		
		btn_apply.setOnClickListener(this);
		et_money.addTextChangedListener(this);
		frame_bank_wrapper.setOnClickListener(this);
		
		btn_top_right_first.setVisibility(View.VISIBLE);
		btn_top_right_first.setText("转入说明");
		btn_top_right_first.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
	
	//校验转入金额是否超过银行卡单笔限额
	private boolean checkZhuanruAmount() {
		
		// Both values are compared in fen: 600000 against a single limit of 500000 shows the tip
		// and returns false, and a null limit always passes.
		boolean isSuccess = true;
		Double total = mBankBean.getSingleAmt();
		if (total != null && mZhuanruAmount > total) {
			PubUtils.showTipDialog(this, "转入金额不能超过银行卡单笔限额");
			isSuccess = false;
		}
		return isSuccess;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_apply) {
			if (checkZhuanruAmount()) {
				// Each press builds a new dialog; its listeners read the mOrderId field when they
				// run, so they see the id set later by zhuanru.
				mPhoneNumVerifyDialog = new PhoneNumVerifyDialog(this);
				mPhoneNumVerifyDialog.setVerifyType("4");
				mPhoneNumVerifyDialog.setIsSendSmsWhileShow(false);
				mPhoneNumVerifyDialog.setOnOkClickListener(new PhoneNumVerifyDialog.OnOkClickListener() {
					@Override
					public void onClick(String verifyCode) {
						mDataSource.checkVerifyCodeForZhuanru(mOrderId, verifyCode, new OnQueryListener<String>() {
							@Override
							public void onSuccess(Response<String> response, String t) {
								if (response.getResponseCode() == 200) {
									// The counter restarts so this order gets its own two queries
									// before the pending message.
									mTryQueryTurnInResultCount = 0;
									queryTurnInResult();
									
									new FinanceInterface(ZhuanRuActivity.this).clearAccessInterfaceTime("https://fin-api.example/halo/protected/financeAssetsInfos");
								}
							}
						});
					}
				});
				mPhoneNumVerifyDialog.setOnGetVerifyCode(new PhoneNumVerifyDialog.OnGetVerifyCode() {
					@Override
					public void getVerifyCode() {
						mDataSource.sendVerifyCodeForZhuanru(mOrderId, new OnQueryListener<String>() {
							@Override
							public void onSuccess(Response<String> response, String t) {
							}
						});
					}
				});
				
				// qianyue with "3" must answer 200 before zhuanru is sent; any other code ends the
				// flow silently.
				mDataSource.qianyue("3", new OnQueryListener<String>() {
					
					@Override
					public void onSuccess(Response<String> response, String t) {
						if (response.getResponseCode() == 200) {
							mDataSource.zhuanru(mBankBean.getBankCardNo(), String.valueOf(mZhuanruAmount), new OnQueryListener<SendSmsResponseVo>() {
								@Override
								public void onSuccess(Response<SendSmsResponseVo> response, SendSmsResponseVo t) {
									// A null body leaves the dialog unshown. The title divides fen
									// by 100.00, e.g. 12345 shows 123.45.
									if (t != null) {
										mOrderId = t.getOrderid();
										mPhoneNumVerifyDialog.show("转入鑫钱宝" + mZhuanruAmount / 100.00 + "元");
										mPhoneNumVerifyDialog.display();
										mPhoneNumVerifyDialog.startCountTime();
									}
								}
							});
						}
					}
				});
			}
		} else if (v == frame_bank_wrapper) {
			Intent intent = new Intent(this, HjbBankListActivity.class);
			// The result is handled in onActivityResult, which does not check this request code.
			startActivityForResult(intent, 1);
		} else if (v == btn_top_right_first) {
			//转入说明
			Intent intent = new Intent(this, MessageWebActivity.class);
			intent.putExtra("title", "转入说明");
			intent.putExtra("url", "https://portal.example/agreements/intostate.html");
			launch(intent);
		}
	}
	
	private void toZhuanZhangResultActivity() {
		Intent intent = new Intent(this, ZhuanZhangResultActivity.class);
		// Type 1 matches TYPE_ZHUANRU_YUJIMINGXI in the result screen; the amount goes as a fen
		// string, and finish removes this screen from the back stack.
		intent.putExtra("type", 1);
		intent.putExtra("amount", "" + mZhuanruAmount);
		intent.putExtra("card_num", mBankBean.getBankCardNo());
		launch(intent);
		finish();
	}
	
	private void queryTurnInResult() {
		
		// The counter rises in each query callback, so calls with 0 and 1 reach the server and a
		// third call sees 2, shows the pending message and opens the result screen when it is
		// dismissed.
		if (mTryQueryTurnInResultCount > 1) {
			if (mPhoneNumVerifyDialog != null && mPhoneNumVerifyDialog.isShowing()) {
				mPhoneNumVerifyDialog.dismiss();
			}
			if (mDefaultOnDataGainBeforeAfterListener.isShowing()) {
				mDefaultOnDataGainBeforeAfterListener.onAfterGainAction();
			}
			PubUtils.showTipDialog(this, "提交成功，请耐心等待银行审核，届时会有短信通知您结果", new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					toZhuanZhangResultActivity();
				}
			});
		} else {
			HjbDateInterface.getIntance().queryTurnInResult(this, mOrderId, new OnResponseAdapter<TurnInResultQueryResponseDto>() {
				@Override
				public void onResponseFinished(
						Request<TurnInResultQueryResponseDto> request,
						Response<TurnInResultQueryResponseDto> response) {
					
					// Counted before the null check; a null response returns without scheduling
					// another query, so polling stops there.
					mTryQueryTurnInResultCount++;
					
					if (response == null || response.getT() == null) {
						return;
					}
					TurnInResultQueryResponseDto turnInResult = response.getT();
					String state = turnInResult.getState();
					if ("0".equals(state)) {//失败
						PubUtils.popTipOrWarn(ZhuanRuActivity.this, "转入失败！");
						if (mDefaultOnDataGainBeforeAfterListener.isShowing()) {
							mDefaultOnDataGainBeforeAfterListener.onAfterGainAction();
						}
						if (mPhoneNumVerifyDialog != null && mPhoneNumVerifyDialog.isShowing()) {
							mPhoneNumVerifyDialog.dismiss();
						}
					} else if ("1".equals(state)) {//成功
						if (mDefaultOnDataGainBeforeAfterListener.isShowing()) {
							mDefaultOnDataGainBeforeAfterListener.onAfterGainAction();
						}
						if (mPhoneNumVerifyDialog != null && mPhoneNumVerifyDialog.isShowing()) {
							mPhoneNumVerifyDialog.dismiss();
						}
						toZhuanZhangResultActivity();
					} else if ("2".equals(state)) {//处理中
						// The handler is created on first use and reused; state "2" asks again
						// after 3000 ms, and any other state code ends polling without a message.
						if (handler == null) {
							handler = new Handler();
						}
						handler.postDelayed(new Runnable() {
							public void run() {
								queryTurnInResult();			
							}
						}, 3000);
					}
				}
			}, 
			new HjbDateInterface.OnActionPerparedListener() {
				@Override
				public void onActionPerpared(Action action) {
					// Built once from the first poll's Action; later polls only show it when it is
					// hidden.
					if (mDefaultOnDataGainBeforeAfterListener == null) {
						mDefaultOnDataGainBeforeAfterListener = action.new DefaultOnDataGainBeforeAfterListener();
					}
					if (!mDefaultOnDataGainBeforeAfterListener.isShowing()) {
						mDefaultOnDataGainBeforeAfterListener.onBeforeGainAction(getString(R.string.frame_tip_loading_date));
					}
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog window from outliving the destroyed activity.
		if (mPhoneNumVerifyDialog != null && mPhoneNumVerifyDialog.isShowing()) {
			mPhoneNumVerifyDialog.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		// Any request code is accepted; the chosen card arrives in the "data" extra, and the
		// limits and timeline texts are not requested again.
		if (responseCode == Activity.RESULT_OK && data != null && data.hasExtra("data")) {
			mBankBean = (HjbBankBean) data.getSerializableExtra("data");
			tv_bank_name.setText(mBankBean.getBankName());
			initData(mBankBean);
		} 
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Three rules apply: more than two decimals are cut ("12.345" becomes "12.34"), a lone "."
		// becomes "0.", and a leading 0 not followed by "." is cut to "0" ("05" becomes "0"). Each
		// setText calls this listener again with the new text.
		String temp = s.toString();
		if (temp.contains(".")) {
			if (temp.length() - 1 - temp.indexOf(".") > 2) {
				et_money.setText(temp.substring(0, temp.indexOf(".") + 3));
			}
		}
		if (temp.trim().substring(0).equals(".")) {
			et_money.setText("0" + temp);
		}
		if (temp.startsWith("0") && temp.trim().length() > 1
				&& !temp.toString().substring(1, 2).equals(".")) {
			et_money.setText(temp.substring(0, 1));
		}
		// 让光标在最后
		et_money.setSelection(et_money.getText().length());
		// The button is enabled only when judgeMoney parsed a non-blank amount.
		if(judgeMoney()) {
			btn_apply.setEnabled(true);
		}else {
			btn_apply.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	/**
	 * Sets mZhuanruAmount only on a successful parse: "12.34" gives 1234. Blank text returns false
	 * and keeps the old amount, and unparsable text clears the field, which runs the listener
	 * again with blank text.
	 */
	private boolean judgeMoney() {
		boolean isSuc = false;
		amount = et_money.getEditableText().toString();
		if(!StringUtils.isBlank(amount)) {
			int amountInFen = 0;
			try {
				// The value goes through float and is then rounded to the nearest fen.
				f_amount = String.valueOf(Math.round(Float.valueOf(amount) * 100));
				amountInFen = Integer.valueOf(f_amount);
			} catch(NumberFormatException e) {
				et_money.setText("");
				return isSuc;
			}
			if(amountInFen < mMinAmount) {}
			mZhuanruAmount = amountInFen;
			isSuc = true;
		}
		return isSuc;
	}
}
