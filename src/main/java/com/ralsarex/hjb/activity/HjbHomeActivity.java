/*
 * Shows an account home screen with a transparent title bar that fills in on scroll, an ad
 * carousel, a seven-day rate chart and labels for the account figures. onCreate builds the views,
 * then getHJBUserBean fetches the user status. When that status arrives it starts four independent
 * follow-ups: account figures, the rate series, promotional activities and the formatted card
 * number. Each follow-up fills its own views when its callback fires. Click handlers later read
 * shared state from those callbacks: roll-out needs bean, and ad taps index mHbjActivities by
 * carousel position.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jalriro.net.ext.JalriroNet;
import com.ralsarex.finance.activity.ExchangExplainActivity;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.Density;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.framework.view.ObservableScrollView;
import com.ralsarex.framework.view.OnScrollListener;
import com.ralsarex.framework.view.viewflow.CircleFlowIndicator;
import com.ralsarex.framework.view.viewflow.ViewFlow;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.adapter.ImageAdapter;
import com.ralsarex.hjb.bean.ActivityDto;
import com.ralsarex.hjb.bean.CoordinateKeyValueBean;
import com.ralsarex.hjb.bean.HjbActivitys;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.bean.HjbIncomeDto;
import com.ralsarex.hjb.bean.HjbInterestRateBean;
import com.ralsarex.hjb.bean.HjbUserBean;
import com.ralsarex.hjb.bean.IncomeDto;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.webview.SynCookieWebActivity;
import com.ralsarex.hjb.widget.LineChartView;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HjbHomeActivity extends VehicleActivity implements View.OnClickListener {
	private RelativeLayout rl_title;
	private ImageAdapter adsAdapter;
	private ArrayList<String> adsList;
	private ViewFlow vf_ads;
	private FrameLayout fl_ads;
	private LinearLayout ll_more;
	private TextView tv_yesterday_income, tv_money, tv_ten_thousand_income,
			tv_all_income, tv_account_can_use;
	private JalriroNet jalriroNet;
	private ImageView iv_warn;// 警告
	private TextView hjb_cardid;
	/**
	 * Request code used for the roll-out screen in startActivityForResult and matched again in
	 * onActivityResult.
	 */
	private static final int ROLL_OUT_REQ = 0;
	/**
	 * Set by the getUserInfo response and null until a non-null body arrives; the roll-out click
	 * checks it before using available money.
	 */
	private HjbInterestRateBean bean;
	private static final int ROLL_IN_REQ = 1;
	private LineChartView lcv_chart;
	private int moreViewHeight;
	private boolean isShowMore = true;
	/**
	 * Reloaded from the local database in showAds in the same order as adsList, so a carousel
	 * position indexes the matching activity.
	 */
	private List<ActivityDto> mHbjActivities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jalriroNet = new JalriroNet(this);
		checkAuthority();
		
		// The layout must be inflated before initView, because initView looks up every view by id.
		setContentView(R.layout.hjb_activity_home);
		
		initView();
	}
	private void checkAuthority(){
		if(getIntent().getBooleanExtra("check", false)){
		}
	}

	/**
	 * 得到绑定的汇聚宝的卡号
	 */
	private void getCardid() {
		if (hjbuserbean.getEAcctId() != null) {
			String cardid = hjbuserbean.getEAcctId();
			int lenth = cardid.length();
			int l;
			// l is the ceiling of lenth / 4, which is the number of groups.
			if (lenth % 4 > 0) {
				l = lenth / 4 + 1;
			} else {
				l = lenth / 4;
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i <= l; i++) {
				// Only a short final group skips the trailing space; a full final group still gets
				// one.
				if (lenth < i * 4) {
					String s = cardid.substring((i - 1) * 4, lenth);
					sb.append(s);
				} else {

					String s = cardid.substring((i - 1) * 4, i * 4);

					sb.append(s + " ");
				}

			}
			hjb_cardid.setText(sb.toString());
		}

	}

	private void initView() {
		// Runs the parent's top-bar setup before the inherited top buttons below are restyled.
		super.initTop();
		setTitle(getString(R.string.hjb_huijiabao_maintitle));
		ImageView iv_left= (ImageView)findViewById(R.id.back);
		iv_left.setImageResource(R.drawable.go_arrow_left);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		// Starts fully transparent so the scroll listener below can fade the title background in.
		rl_title.setBackgroundColor(0x00000000);
		findViewById(R.id.v_title_bottom_line).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_name)).setTextColor(getResources().getColor(android.R.color.white));
		btn_top_right_first.setLayoutParams(new RelativeLayout.LayoutParams(Density.of(this, 24), Density.of(this, 24)));
		btn_top_right_first.setBackgroundResource(R.drawable.hjb_iv_questtion);
		btn_top_right_first.setVisibility(View.VISIBLE);
		btn_top_right_first.setOnClickListener(this);
		btn_top_right.setVisibility(View.GONE);
		int size = Density.of(this, 24);
		// Changes the existing layout params in place; requestLayout makes the new 24dp square
		// take effect.
		RelativeLayout.LayoutParams temp = (RelativeLayout.LayoutParams) btn_top_right
				.getLayoutParams();
		temp.width = size;
		temp.height = size;
		btn_top_right.requestLayout();

		lcv_chart = (LineChartView) findViewById(R.id.lcv_chart);
		fl_ads = (FrameLayout) findViewById(R.id.fl_ads);
		// Stays hidden until showAds finds at least one picture.
		fl_ads.setVisibility(View.GONE);

		vf_ads = (ViewFlow) findViewById(R.id.vf_ads);

		adsAdapter = new ImageAdapter(this);

		// This is the same list instance the adapter holds; showAds clears and refills it rather
		// than replacing it.
		adsList = new ArrayList<String>();
		adsAdapter.setList(adsList);
		vf_ads.setAdapter(adsAdapter);
		vf_ads.setFlowIndicator((CircleFlowIndicator) findViewById(R.id.cfi_ad));

		btn_top_right.setOnClickListener(this);
		findViewById(R.id.tv_yesterday_income).setOnClickListener(this);
		tv_yesterday_income = (TextView) findViewById(R.id.tv_yesterday_income);
		tv_yesterday_income.setOnClickListener(this);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_money.setOnClickListener(this);
		hjb_cardid = (TextView) findViewById(R.id.hjb_cardid);
		iv_warn = (ImageView) findViewById(R.id.iv_warn);
		tv_ten_thousand_income = (TextView) findViewById(R.id.tv_ten_thousand_income);
		tv_all_income = (TextView) findViewById(R.id.tv_all_income);
		tv_account_can_use = (TextView) findViewById(R.id.tv_account_can_use);
		iv_warn.setOnClickListener(this);
		findViewById(R.id.ll_ten_thousand_income).setOnClickListener(this);
		findViewById(R.id.ll_income_count).setOnClickListener(this);
		findViewById(R.id.btn_roll_in).setOnClickListener(this);
		findViewById(R.id.btn_roll_out).setOnClickListener(this);
		lcv_chart.setOnClickListener(this);

		ObservableScrollView sv_content = (ObservableScrollView) findViewById(R.id.sv_content);
		sv_content.setOnScrollListener(new OnScrollListener() {
			// Fade threshold of 50dp converted to pixels, for example 150 px at density 3.
			int titleHeight = Density.of(HjbHomeActivity.this, 50);

			boolean isChanged = false;
			@Override
			public void onScrollChanged(int scrollX, int scrollY, int oldX,
					int oldY) {
				// Below the threshold, alpha grows as scrollY * 2 / 3; scrollY 30 gives alpha 20,
				// and at 150 px it peaks near 99. Past the threshold it jumps to a fixed 200.
				// isChanged stops that color from being set again on every scroll event, and it
				// resets whenever the view scrolls back above the threshold.
				if (scrollY < titleHeight) {
					rl_title.setBackgroundColor(Color.argb((scrollY * 2 / 3),
							255, 0x3d, 0x11));
					isChanged = false;
				} else if (!isChanged){
					rl_title.setBackgroundColor(Color.argb((200), 255, 0x3d,
							0x11));
					isChanged = true;
				}
			}

		});

		// Starts the request chain; everything else on the screen is loaded from this response's
		// callback.
		getHJBUserBean();

	}

	public void getHJBUserBean() {
		RequestInputer<HjbUserBean> userRequest = new RequestInputer<HjbUserBean>(this) {
			@Override
			public void setReqPar(Map<String, String> reqPar) {
			}
		};
		HjbDateInterface.getIntance().getUserStatue(
				userRequest,
				new OnResponseAdapter<HjbUserBean>() {
					@Override
					public void onResponseFinished(
							Request<HjbUserBean> request,
							Response<HjbUserBean> response) {
						// The four follow-ups run only when a user body arrives. getCardid must
						// come after the assignment, since it reads hjbuserbean. The bean is also
						// stored on the application object.
						if (response != null) {
							hjbuserbean = response.getT();
							if (hjbuserbean != null) {
								VehicleApp.getInstance().setHjbUserInfo(
										hjbuserbean);
								getUserInfo();
								getRate();
								getAdsPath();
								getCardid();
							}
						}

					}

				});
	}

	
	private void getRate() {
		HjbDateInterface dateInterface = HjbDateInterface.getIntance();
		RequestInputer<HjbIncomeDto> ri = new RequestInputer<HjbIncomeDto>(
				this) {
			@Override
			public void setReqPar(Map<String, String> reqPar) {
				// Asks the rate service for type "1" data.
				reqPar.put("type", "1");
			}
		};
		dateInterface.getSevenDaysAnnualRate(ri,
				new OnResponseAdapter<HjbIncomeDto>() {

					@Override
					public void onResponseFinished(
							Request<HjbIncomeDto> request,
							Response<HjbIncomeDto> response) {
						if (response != null) {
							HjbIncomeDto bean = response.getT();
							// An absent or empty series leaves the chart untouched.
							if (bean != null
									&& bean.getIncomeDtos() != null
									&& bean.getIncomeDtos().getContent().size() > 0) {
								ArrayList<CoordinateKeyValueBean> coordinateBeanList =
										new ArrayList<CoordinateKeyValueBean>();
								SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
								SimpleDateFormat outputDateFormat = new SimpleDateFormat("MM/dd");
								List<IncomeDto> tempIncomeDtos = bean.getIncomeDtos().getContent();
								// Reverses the response's list in place, so the chart gets points
								// in the opposite order from the server; the bean's own list
								// changes too.
								Collections.reverse(tempIncomeDtos);
								for (IncomeDto itemBean : tempIncomeDtos) {
									String xValue;
									try {
										// A yyyy-MM-dd string becomes an MM/dd axis label; text
										// that fails to parse is used unchanged as the label.
										xValue = outputDateFormat.format(inputDateFormat.parse(itemBean.getDate()));
									} catch (ParseException e) {
										xValue = itemBean.getDate();
									}
									// The income is formatted with the rate formatter and then
									// parsed back into a float for the y value.
									coordinateBeanList.add(new CoordinateKeyValueBean(xValue, Float.valueOf(StringUtils.decimalFormatHjbRate(itemBean.getIncome()))));
								}

								lcv_chart.setList(coordinateBeanList);
							}

						}
					}

				});
	}

	private void getAdsPath() {
		// A tap first fetches a share key and then opens the tapped activity's URL in a
		// cookie-synced web view.
		adsAdapter.setOnItemClick(new ImageAdapter.OnItemClickListener() {

			@Override
			public void onnItemClickListener(final int position) {
				// Taps do nothing until showAds has loaded activities from the database.
				if (mHbjActivities != null) {
					HjbDateInterface.getIntance().queryShareKey(HjbHomeActivity.this, new OnResponseAdapter<String>(){
						@Override
						public void onResponseFinished(
								Request<String> request,
								Response<String> response) {

							Intent intent = new Intent(HjbHomeActivity.this, SynCookieWebActivity.class);
							String activityUrl = mHbjActivities.get(position).getActivityUrl();
							// The key joins an existing query with &: "page?a=1" becomes
							// "page?a=1&shareKey=K", while "page" becomes "page?shareKey=K".
							if (activityUrl.contains("?")) {
								activityUrl = activityUrl + "&shareKey=" + response.getT();
							} else {
								activityUrl = activityUrl + "?shareKey=" + response.getT();
							}
							intent.putExtra("url", activityUrl);
							intent.putExtra("showHtmlTitle", true);
							launch(intent);

						}
					});

				}
			}
		});
		RequestInputer<HjbActivitys> ri = new RequestInputer<HjbActivitys>(this) {
			@Override
			public void setReqPar(Map<String, String> reqPar) {
			}
		};
		HjbDateInterface.getIntance().getFreeActivity(ri,
				new OnResponseAdapter<HjbActivitys>() {

					@Override
					public void onResponseFinished(
							Request<HjbActivitys> request,
							Response<HjbActivitys> response) {
						HjbActivitys t = response.getT();
						if (t != null) {
							List<ActivityDto> mHbjActivities = t.getActivities();
							// Clears the cached activity rows and saves the fetched ones, so the
							// database holds only the latest list.
							afeiDb.deleteByWhereStr(ActivityDto.class, "");
							for (ActivityDto ad : mHbjActivities) {
								afeiDb.save(ad);
							}
						}
						// showAds runs on both success and failure. After a failure the carousel
						// shows whatever activities were cached earlier.
						showAds();
					}

					@Override
					public void onResponseFailure(
							Request<HjbActivitys> request, String errorType,
							com.ralsarex.framework.net.fgview.Response.ErrorMsg errorMsg) {
						super.onResponseFailure(request, errorType, errorMsg);
						showAds();
					}
				});
	}

	private void showAds() {
		ArrayList<String> temp = new ArrayList<String>();
		// Replaces the field from the database so that ad tap positions line up with the pictures
		// added below.
		mHbjActivities = afeiDb.findAll(ActivityDto.class);
		if (mHbjActivities != null && mHbjActivities.size() > 0) {
			for (ActivityDto activityDto : mHbjActivities) {
				temp.add(activityDto.getActivityPictureUrl());
			}
			vf_ads.clearDisappearingChildren();
		}
		adsList.clear();
		adsList.addAll(temp);
		adsAdapter.setList(adsList);
		// The carousel frame is hidden when there are no pictures, and shown otherwise.
		if (adsList.size() <= 0) {
			fl_ads.setVisibility(View.GONE);
		} else {
			fl_ads.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Set only in the getHJBUserBean callback; getCardid depends on it.
	 */
	HjbUserBean hjbuserbean;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		

		 // Opens the help page in the web view, with the page's HTML title shown.
		 case R.id.btn_top_right_first:
			 Intent intent2 = new Intent(this,SynCookieWebActivity.class);
			 intent2.putExtra("showHtmlTitle", true);
			 intent2.putExtra("url", "https://portal.example/agreements/help.html");
			 launch(intent2);
			break;
			
			
		case R.id.tv_money:
			launch(HjbAccountStreamActivity.class);
			break;
		// The yesterday-income label and the income-count row both open the accumulated-income
		// screen with the same type string.
		case R.id.tv_yesterday_income:	
			Intent moneyIntent = new Intent(this,
					HjbAccumulateIncomeActivity.class);
				moneyIntent.putExtra("type", getString(R.string.hjb_accumelate_income));
				launch(moneyIntent);
			break;
		case R.id.iv_warn:
			Intent Intentiv_warn = new Intent(this,
					SynCookieWebActivity.class);
			Intentiv_warn.putExtra("showHtmlTitle",
					true);
			Intentiv_warn.putExtra("url", "https://portal.example/agreements/instructions.html");
			launch(Intentiv_warn);
			break;
		case R.id.ll_income_count:
			Intent incomeCountIntent = new Intent(this,
					HjbAccumulateIncomeActivity.class);
				incomeCountIntent.putExtra("type", getString(R.string.hjb_accumelate_income));
				launch(incomeCountIntent);
			break;
		// The ten-thousand-income row and the chart open the same screen, each with its own type
		// string.
		case R.id.ll_ten_thousand_income:
			Intent rateIntent = new Intent(this,
					HjbAccumulateIncomeActivity.class);

				rateIntent.putExtra("type", getString(R.string.hjb_tenthousand_income));
				launch(rateIntent);
			break;
		case R.id.lcv_chart:
			Intent sevendayIntent = new Intent(this,
					HjbAccumulateIncomeActivity.class);

				sevendayIntent.putExtra("type", getString(R.string.hjb_sevenday_incomerate));
				launch(sevendayIntent);
			break;
		// If account figures have not loaded yet, this only re-requests them, and the user must
		// tap again. Otherwise the bank cards are queried. With cards, the roll-out screen opens
		// for a result with the available money and the card list. Without cards, a sticky event
		// carrying the available money is posted before the card-entry screen opens with type 1.
		case R.id.btn_roll_out:// 转出
			 if(bean==null){
				 getUserInfo();
			 }else{
					new BankList(){
						@Override
						public void hasBankCard(List<HjbBankBean> list) {

					    Intent rollOutIntent = new Intent(HjbHomeActivity.this, ZhuanChuActivity.class);
					    rollOutIntent.putExtra("totalMoney", Double.valueOf(bean.getAvailableMoney()));
					    rollOutIntent.putExtra("bank_list", (ArrayList<HjbBankBean> )list);
						startActivityForResult(rollOutIntent, ROLL_OUT_REQ);
					}

					@Override
						public void hasNotBankCard() {
						  EventBus.getDefault().postSticky(new MessageEvent(501, String.valueOf(bean.getAvailableMoney())));
						  Intent intent = new Intent(HjbHomeActivity.this,InputBankCardNumActivity.class);
						  intent.putExtra("type", 1);
						  launch(intent);
					}}.queryBankList();
			 }
			break;
		case R.id.btn_roll_in:
			launch(ExchangExplainActivity.class);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, so other results are ignored; a successful roll-out currently
		// triggers no action.
		if (-1 == resultCode) {
			switch (requestCode) {
			case ROLL_OUT_REQ:
				break;
			}
		}
	}

	/**
	 * Fetches the user's bank cards and passes the result to one of two callbacks. A non-empty
	 * list goes to hasBankCard. A null response, a null body or an empty list goes to
	 * hasNotBankCard.
	 */
	abstract class BankList {
		public void queryBankList() {
			HjbDateInterface.getIntance().getMyBankCardList(
					new RequestInputer<List<HjbBankBean>>(
							HjbHomeActivity.this) {

						public void setReqPar(Map<String, String> map) {
							// Sends dialog "true" with the bank-card request.
							map.put("dialog", "true");
						};
					}, new OnResponseAdapter<List<HjbBankBean>>() {
						@Override
						public void onResponseFinished(
								Request<List<HjbBankBean>> request,
								Response<List<HjbBankBean>> response) {
							if (response != null && response.getT() != null
									&& response.getT().size() > 0) {

								hasBankCard(response.getT());
							} else {
								hasNotBankCard();
							}
						}
					});
		}

		public abstract void hasBankCard(
				List<HjbBankBean> paramBankList);

		public abstract void hasNotBankCard();
	}

	/**
	 * Fetches the account figures, stores them in bean for the roll-out click, and fills five
	 * labels. A null yesterday income shows placeholder text instead of a number. The ten-thousand
	 * income uses the four-decimal formatter plus a unit suffix. A null body leaves both the
	 * labels and bean's earlier value in place.
	 */
	private void getUserInfo(){
		HjbDateInterface.getIntance().getUserInfo(new RequestInputer<HjbInterestRateBean>(this) {
					@Override
					public void setReqPar(Map<String, String> reqPar) {
					}
				},

				new OnResponseAdapter<HjbInterestRateBean>() {
					@Override
					public void onResponseFinished(
							Request<HjbInterestRateBean> request,
							Response<HjbInterestRateBean> response) {

						if (response != null) {
							bean = response.getT();
							if (bean != null) {
								Double lastDaysIncome = bean.getLastDaysIncome();
								//昨日收益
								tv_yesterday_income.setText(lastDaysIncome == null ? "暂无收益 " : StringUtils.decimalFormatHjbPrice(lastDaysIncome));
								//账户总额
								tv_money.setText(StringUtils.decimalFormatHjbPrice(bean.getTotalMoney()));
								//万份收益
								tv_ten_thousand_income.setText(StringUtils.decimalFormatHjb4Price(bean.getLastDayThousandsIncome()) + "元");
								//累积收益
								tv_all_income.setText(StringUtils.decimalFormatHjbPrice(bean.getTotalIncome()));
								//可用余额
								tv_account_can_use.setText(StringUtils.decimalFormatHjbPrice(bean.getAvailableMoney()));
							}

						}
					}

				});
	}

	/**
	 * A REFRESH_HOME event re-requests only the account figures; the chart, ads and card number
	 * are not reloaded.
	 */
	@Override
	public void onEvent(MessageEvent event) {

		if (event.code == MessageEvent.REFRESH_HOME) {
			getUserInfo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
