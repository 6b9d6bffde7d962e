/*
 * Shows one featured finance product under a banner carousel and sends a buy tap to the matching
 * detail or purchase screen. onViewCreated sizes the carousel and starts two requests. The
 * activity list fills parallel lists of image URLs, click URLs and descriptions for the carousel,
 * while the featured-product response fills the text views and stores the product id and type.
 * onBuy reads that stored type, checks the user's status and calls one of four buy methods;
 * onEvent calls the same methods when a MessageEvent with the matching code arrives. The gold path
 * first queries the user's bound bank cards through BankList.
 */
package com.ralsarex.finance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.activity.GushouDetailActivity;
import com.ralsarex.finance.activity.GushouDetailOldActivity;
import com.ralsarex.finance.activity.InsuranceDetailActivity;
import com.ralsarex.finance.activity.TicketDetailActivity;
import com.ralsarex.finance.bean.FancySelectedProductDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.service.OnFragmentRefresh;
import com.ralsarex.finance.service.OnTopTitleChange;
import com.ralsarex.framework.log.L;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.framework.view.ImgViewPager;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.activity.InputBankCardNumActivity;
import com.ralsarex.hjb.activity.ZhuanRuActivity;
import com.ralsarex.hjb.bean.ActivityDto;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleFragment;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.pub.webview.SynCookieWebActivity;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChoicenessFragment extends VehicleFragment
    implements OnFragmentRefresh
{
    /**
     * Created in onViewCreated and used there for both the activity query and the featured-product
     * query.
     */
    private FinanceInterface mFinanceInterface;

    /**
     * Three drawables the carousel shows in place of remote images when the activity query fails.
     */
    private int mDefaultAdIcon[] =
        {R.drawable.bar_01, R.drawable.bar_01, R.drawable.bar_01};

    /**
     * 图片点击跳转的url
     */
    private List<String> mCompaignUrls;

    /**
     * mPicWidth and mPicTopHeight are a 640 by 240 design size that
     * PubUtils.getDefScreenRealHeight uses to work out the carousel height for this screen.
     */
    private int mPicWidth = 640;

    private int mPicTopHeight = 240;

    /**
     * 顶部图片地址
     */
    private List<String> mPicUrls;

    /**
     * Holds one entry per carousel image, in the same order as mPicUrls, and is kept so that
     * refreshAdPics can push both lists again.
     */
    private List<String> mPicDescs;

    @Bind(R.id.ivp_ad)
    ImgViewPager ivp_ad;

    /**
     * 购买
     */
    @Bind(R.id.btn_buy)
    Button btn_buy;

    /**
     * 产品id
     */
    private String mProductId;

    /**
     * 产品类型
     */
    private String mProductType;

    /**
     * 年化利率
     */
    @Bind(R.id.tv_annualized_rate)
    TextView tv_annualized_rate;

    /**
     * 理财名称
     */
    @Bind(R.id.tv_titletype)
    TextView tv_titletype;

    /**
     * Filled from the product response's title name.
     */
    @Bind(R.id.tv_titlename)
    TextView tv_titlename;

    /**
     * 标题logo
     */
    @Bind(R.id.iv_titlelog)
    ImageView iv_titlelog;

    /**
     * 年利率
     */
    @Bind(R.id.tv_annualized_ratename)
    TextView tv_annualized_ratename;

    /**
     * 左侧产品描述第一行
     */
    @Bind(R.id.tv_leftproductdesc1)
    TextView tv_leftproductdesc1;

    /**
     * 左侧产品描述第2行
     */
    @Bind(R.id.tv_leftproductdesc2)
    TextView tv_leftproductdesc2;

    /**
     * 右侧产品描述第一行
     */
    @Bind(R.id.tv_rightproductdesc1)
    TextView tv_rightproductdesc1;

    /**
     * 右侧产品描述第2行
     */
    @Bind(R.id.tv_rightproductdesc2)
    TextView tv_rightproductdesc2;

    /**
     * 资金安全保障
     */
    @Bind(R.id.tv_security_desc)
    TextView tv_security_desc;

    /**
     * 投资期限
     */
    @Bind(R.id.tv_prod_limit)
    TextView tv_prod_limit;

    /**
     * 预计年收益
     */
    @Bind(R.id.tv_year_income)
    TextView tv_year_income;

    /**
     * 新手专享加息率
     */
    @Bind(R.id.tv_new_user_subsidy_income)
    TextView tv_new_user_subsidy_income;

    /**
     * 起投金额
     */
    @Bind(R.id.tv_start_amount)
    TextView tv_start_amount;

    /**
     * 新手专享加息率
     */
    @Bind(R.id.tv_annualized_ratename2)
    TextView tv_annualized_ratename2;

    /**
     * 左侧下面预计年收益
     */
    @Bind(R.id.tv_annualized_ratename1)
    TextView tv_annualized_ratename1;

    /**
     * 投资期限
     */
    @Bind(R.id.tv_tip_1)
    TextView tv_tip_1;

    /**
     * 起投金额
     */
    @Bind(R.id.tv_tip_4)
    TextView tv_tip_4;

    /**
     * A second tap target that shares onBuy with btn_buy.
     */
    @Bind(R.id.ll_baifen)
    LinearLayout ll_baifen;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_choiceness, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Registering in onAttach and unregistering in onDestroy keeps onEvent receiving
        // MessageEvents for the fragment's whole life; without the unregister the default bus
        // would keep holding this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_buy, R.id.ll_baifen})
    public void onBuy(View v)
    {
    	//黄金
    	if("4".equals(mProductType)){
    		// mProductType stays null until the featured-product response arrives, so a tap before
    		// then matches no branch and does nothing. Each status check passes the event code
    		// that onEvent uses to resume the same purchase.
    		if (PubUtils.checkUserStatus(getActivity(), "0", 9100)) {
    			buyHjb();
            }
    	}else if("0".equals(mProductType)){
    		// 保险
            if (PubUtils.checkUserStatus(getActivity(),
                    "1", 9101))
            {
                buyInsuranceProduct();
            }
    	}else if("2".equals(mProductType)){
    		// 固收
            if (PubUtils.checkUserStatus(getActivity(),
                    "0", 9103))
            {
                buyFixIncomeProduct();
            }
    	}else{
    		// Types "1" and "3" share the ticket or fund screen; any other type value leaves the
    		// tap without effect.
    		if ("1".equals(mProductType) || "3".equals(mProductType))
            {
                if (PubUtils.checkUserStatus(getActivity(),
                        "0", 9102))
                {
                    buyTicketOrFundProduct();
                }
            }
    	}
    }

    private void buyFixIncomeProduct()
    {
        Intent intent = null;
        // The app-wide new-procedure flag chooses between two detail screens, and both receive the
        // product id under "id".
        if (VehicleApp.getInstance().isUserNewProcedure())
        {
            intent = new Intent(getActivity(), GushouDetailActivity.class);
        }
        else
        {
            intent = new Intent(getActivity(), GushouDetailOldActivity.class);
        }
        intent.putExtra("id", mProductId);
        launch(intent);
    }

    private void buyTicketOrFundProduct()
    {
        Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
        intent.putExtra("id", mProductId);
        launch(intent);
    }

    private void buyInsuranceProduct()
    {
        Intent intent = new Intent(getActivity(), InsuranceDetailActivity.class);
        intent.putExtra("id", mProductId);
        launch(intent);
    }

    private void buyHjb()
    {
    	// A non-empty bound-card list opens the transfer screen with that list, and no cards or a
    	// failed lookup opens the card-entry screen with type 0.
    	new BankList() {
			@Override
			public void hasBankCard(List<HjbBankBean> data) {
				Intent intent = new Intent(getActivity(), ZhuanRuActivity.class);
			    // The cast lets the list go into the intent as a Serializable extra. It holds only
			    // if the response list really is an ArrayList.
			    intent.putExtra("bank_list", (ArrayList<HjbBankBean>)data);
			    startActivity(intent);
			}

			@Override
			public void hasNotBankCard() {
				final Intent intent = new Intent(getActivity(), InputBankCardNumActivity.class);
			    intent.putExtra("type", 0);
			    launch(intent);
			}
		}.queryBankList();
    }

    /*
     * 用户状态校验通过后继续购买:
     * 9100 buyHjb, 9101 buyInsuranceProduct,
     * 9102 buyTicketOrFundProduct, 9103 buyFixIncomeProduct
     */
    public void onEvent(final MessageEvent event)
    {
        // Codes other than these four are ignored. Each branch reads mProductId as it stands when
        // the event arrives, so it follows the latest product response.
        if (9100 == event.code)
        {
        	buyHjb();
        }
        else if (9101 == event.code)
        {
        	buyInsuranceProduct();
        }
        else if (9102 == event.code)
        {
        	buyTicketOrFundProduct();
        }
        else if (9103 == event.code)
        {
        	buyFixIncomeProduct();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Created before either request is sent so the click listener below can index it at once;
        // until the activity list arrives it is empty and taps do nothing.
        mCompaignUrls = new ArrayList<String>();
        ivp_ad.setFlag(5);
        // 动态设置顶部View图片的高度
        int height = PubUtils.getDefScreenRealHeight(mPicWidth, mPicTopHeight);
        // Replaces the carousel's layout params so its height keeps the 640:240 design proportion
        // computed above, while its width fills the parent.
        ivp_ad.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            height));

        // 图片点击跳转url
        ivp_ad.setOnImgClickListener(new ImgViewPager.OnImgClickListener()
        {
            public void onImgClick(int position)
            {
                // The size and blank checks skip images that have no click URL, such as the
                // default drawables shown after a failed query, which never add entries here.
                if (position < mCompaignUrls.size()
                    && !StringUtils.isBlank(mCompaignUrls.get(position)))
                {
                    Intent i = new Intent(getActivity(), SynCookieWebActivity.class);
                    String activityUrl = mCompaignUrls.get(position);
                    i.putExtra("url", activityUrl);
                    i.putExtra(
                        "showHtmlTitle",
                        true);
                    launch(i);
                }
            }
        });
        
        mFinanceInterface = new FinanceInterface(getActivity());
        
        // 顶部活动图片
        mFinanceInterface.queryFreeActivity(false, "1", new NetCallback<String>()
        {
            public void onResult(String response)
            {
                List<ActivityDto> activities = null;
                // An empty response is treated as no activities, so the carousel is cleared and
                // shown with empty lists instead of parsing an empty string.
                if (TextUtils.isEmpty(response))
                {
                    activities = new ArrayList<ActivityDto>();
                }
                else
                {
                    activities = JSON.parseArray(response, ActivityDto.class);
                }

                // One entry is added to each of the three lists per activity, keeping them
                // index-aligned; three activities give three image URLs, three click URLs and
                // three single-space descriptions.
                mPicUrls = new ArrayList<String>();
                mPicDescs = new ArrayList<String>();
                for (ActivityDto activityDto : activities)
                {
                    L.e("------> 首页图片:" + activityDto.getActivityPictureUrl());
                    mPicUrls.add(activityDto.getActivityPictureUrl());
                    mCompaignUrls.add(activityDto.getActivityUrl());
                    // 首页广告位默认为空
                    mPicDescs.add(" ");
                }
                showTopPics(mPicUrls, mPicDescs);
            }

            public void onError(Exception error)
            {
                // ivp_ad is null once the view binding has been cleared, so a late failure after
                // the view is gone does nothing.
                if (ivp_ad != null)
                {
                    ivp_ad.removeAllViews();
                    ivp_ad.removeAllData();
                    ivp_ad.setImageIds(mDefaultAdIcon);
                    ivp_ad.setImageDescriptions(getResources()
                        .getStringArray(R.array.ad_defalut_descriptions));
                    ivp_ad.invalidate();
                    ivp_ad.show(getActivity());
                }
            }
        });

        // The product query is sent only when the views are bound, because its callback writes
        // into them without checking.
        if (tv_titletype != null)
        {
            mFinanceInterface.getFancyChoicenessProduct(true, new NetCallback<FancySelectedProductDto>()
            {
                public void onResult(FancySelectedProductDto response)
                {
                    tv_titletype.setText(response.getTitleType());
                    tv_titlename.setText(response.getTitleName());

                    ImageLoaderUtil.getInstance().displayImage(response.getTitleLogo(),
                        iv_titlelog);

                    String annualizedRate1 = response.getAnnualizedRate();
                    String activityIncomeRate = response.getActivityIncomeRate();
                    String annualizedRateStr = "";

                    // Example: annualized rate "8.5" with activity rate "1.5" gives a total of
                    // 10.0. The base rate is formatted for tv_annualized_rate and the total for
                    // both yearly-income views. If the base rate is empty, none of these rate
                    // views change even when an activity rate is present. A value that is not a
                    // number makes Double.valueOf throw NumberFormatException.
                    if (!TextUtils.isEmpty(annualizedRate1))
                    {
                        // 基础利率
                        Double basicRate = Double.valueOf(annualizedRate1);
                        annualizedRateStr = StringUtils.decimalFormatFor2Rate(basicRate);
                        //基础利率
                        tv_annualized_rate.setText(annualizedRateStr + "%");

                        double totalRate = basicRate; // 预计年利率
                        if (!TextUtils.isEmpty(activityIncomeRate))
                        {
                            Double activityRate = Double.valueOf(activityIncomeRate); // 加息率
                            totalRate = basicRate + activityRate;
                            // The activity rate is shown as the raw response string, not passed
                            // through decimalFormatFor2Rate like the base and total rates.
                            tv_new_user_subsidy_income.setText(activityIncomeRate + "%");
                            tv_annualized_ratename2.setText(activityIncomeRate + "%");
                        }

                        String annualizedRateStr1 = StringUtils.decimalFormatFor2Rate(totalRate);
                        tv_year_income.setText(annualizedRateStr1 + "%");
                        tv_annualized_ratename1.setText(annualizedRateStr1+ "%");
                    }

                    tv_annualized_ratename.setText(response.getAnnualizedRateName());

                    String leftProductDescs = response.getLeftProductDesc();
                    // The default two-element array of nulls means that, with no description,
                    // TextUtils.isEmpty skips both views and they keep their layout text.
                    String leftDescs[] = new String[2];
                    if (!TextUtils.isEmpty(leftProductDescs))
                    {
                        leftDescs = leftProductDescs.split("n");
                    }
                    if (!TextUtils.isEmpty(leftDescs[0]))
                    {
                        tv_leftproductdesc1.setText(StringUtils.removeLastSign(leftDescs[0]));

                        tv_tip_1.setText(StringUtils.removeLastSign(leftDescs[0]));
                    }
                    // The length check is needed because the split can return a single element,
                    // and reading index 1 would then throw.
                    if (leftDescs.length > 1 && !TextUtils.isEmpty(leftDescs[1]))
                    {
                        tv_leftproductdesc2.setText(leftDescs[1]);

                        tv_prod_limit.setText(leftDescs[1]);
                    }

                    String rightProductDescs = response.getRightProductDesc();
                    // Right-hand descriptions are handled the same way as the left-hand ones: the
                    // first part goes to two views with removeLastSign applied, and the second
                    // part goes to two more views as is.
                    String rightDescs[] = new String[2];
                    if (!TextUtils.isEmpty(rightProductDescs))
                    {
                        rightDescs = rightProductDescs.split("n");
                    }
                    
                    if (!TextUtils.isEmpty(rightDescs[0]))
                    {
                        tv_rightproductdesc1.setText(StringUtils.removeLastSign(rightDescs[0]));

                        tv_tip_4.setText(StringUtils.removeLastSign(rightDescs[0]));
                    }
                    if (rightDescs.length > 1 && !TextUtils.isEmpty(rightDescs[1]))
                    {
                        tv_rightproductdesc2.setText(rightDescs[1]);

                        tv_start_amount.setText(rightDescs[1]);
                    }

                    tv_security_desc.setText(response.getSecurityDesc());

                    // These two values are what onBuy and the buy methods read, so a later
                    // response changes which screen the next tap opens.
                    mProductId = response.getProductId();
                    mProductType = response.getProductType();
                    
                    // 记录产品Id
                    VehicleApp.getInstance().setIndexProductId(mProductId);
                }
            });
        }
    }

    /**
     * 刷新图片
     */
    private void refreshAdPics()
    {
        // Posts one carousel reload 6000 ms after the images are first shown; each call to
        // showTopPics schedules a new one.
        Handler h = new Handler();
        Runnable r = new Runnable()
        {

            @Override
            public void run()
            {
                // 顶部图片
                if (ivp_ad != null)
                {
                	
                    // Sets the refresh flag on the carousel before reloading it with the stored
                    // lists; onDestroyView clears this flag.
                    ivp_ad.setFlagRefresh(true);
                    ivp_ad.removeAllViews();
                    ivp_ad.removeAllData();
                    ivp_ad.setPicUrls(mPicUrls);
                    ivp_ad.setImageDescriptions(mPicDescs);
                    ivp_ad.invalidate();
                    ivp_ad.show(getActivity());
                }
            }
        };
        h.postDelayed(r, 6000);
    }

    private void showTopPics(List<String> picUrls, List<String> descs)
    {
        // 顶部图片

        if (ivp_ad != null)
        {
            ivp_ad.removeAllViews();
            ivp_ad.removeAllData();
            ivp_ad.setPicUrls(picUrls);
            ivp_ad.setImageDescriptions(descs);
            ivp_ad.invalidate();
            ivp_ad.show(getActivity());

            // Reached only when ivp_ad is non-null, so the delayed reload is scheduled only while
            // the view exists.
            refreshAdPics();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (ivp_ad != null)
        {
            // Clears the refresh flag that refreshAdPics sets on the carousel.
            ivp_ad.setFlagRefresh(false);
        }
    }

    @Override
    public void onRefresh()
    {
        // The host activity must implement OnTopTitleChange or this cast throws; the null check
        // only covers a fragment that is not attached.
        OnTopTitleChange titleChange = (OnTopTitleChange)getActivity();
        if (titleChange != null)
        {
            titleChange.onTitle("精选");
        }
    }
    
    /**
     * Wraps the bound-card query so a caller supplies just the two outcomes; buyHjb builds a fresh
     * anonymous instance on each call.
     */
    abstract class BankList {
    	
	    public void queryBankList() {
	
	        // 查询已绑定银行卡列表
	        HjbDateInterface
	            .getIntance()
	            .getMyBankCardList(
	        		new RequestInputer<List<HjbBankBean>>(getActivity()) {
	        			@Override
	        			public void setReqPar(Map<String, String> reqPar) {
	        			    // Adds a "dialog" parameter set to "true" to the card-list request.
	        			    reqPar.put("dialog", "true");
	        			}
	        		},
	                new OnResponseAdapter<List<HjbBankBean>>() {
	    
	        			@Override
	        			public void onResponseFinished(
	        			        Request<List<HjbBankBean>> request,
	        			        Response<List<HjbBankBean>> resp) {
	        			    // A null response, a null list and an empty list all go to
	        			    // hasNotBankCard, so exactly one of the two callbacks runs for each
	        			    // finished request.
	        			    if (resp != null && resp.getT() != null
	        			        && resp.getT().size() > 0) { // 显示已绑定银行卡列表界面
	        			    	
	                            hasBankCard(resp.getT());
	
	        			    }
	        			    else { // 显示绑定银行卡界面 InputBankCardNumActivity
	        			        hasNotBankCard();
	        			    }
	        			}
	                });
	    }
	    
	    public abstract void hasBankCard(List<HjbBankBean> data);
	    
	    public abstract void hasNotBankCard();
	}
}
