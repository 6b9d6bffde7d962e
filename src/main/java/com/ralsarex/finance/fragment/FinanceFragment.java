/*
 * Shows a pull-to-refresh list of financial products and opens detail or purchase screens from it.
 * showData fetches one page of products through FinanceInterface, rebuilds the adapter from the
 * response, and installs a buy-click handler and a row-click handler. Each buy click stores the
 * chosen product id in mProductId, so onEvent can later repeat the matching purchase step for that
 * product when an EventBus event arrives. Type 2 purchases first fetch the account's
 * risk-assessment state and pick the pay page, a face assessment or bank face signing from its
 * flags.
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
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsarex.finance.activity.FaceAssessmentActivity;
import com.ralsarex.finance.activity.FinanceEnterInfoActivity;
import com.ralsarex.finance.activity.GushouDetailActivity;
import com.ralsarex.finance.activity.GushouTicketPayActivity;
import com.ralsarex.finance.activity.InsuranceDetailActivity;
import com.ralsarex.finance.activity.TicketDetailActivity;
import com.ralsarex.finance.adapter.FinanceListAdapter;
import com.ralsarex.finance.bean.AccountRiskAssessState;
import com.ralsarex.finance.bean.FinanceListBean;
import com.ralsarex.finance.bean.InsuranceProductDetailDto;
import com.ralsarex.finance.bean.ProductDetailDto;
import com.ralsarex.finance.bean.ProductsDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.service.OnFragmentRefresh;
import com.ralsarex.finance.service.OnTopTitleChange;
import com.ralsarex.finance.utils.PageJumpUtil;
import com.ralsarex.framework.log.L;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleFragment;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements two refresh callbacks: the no-argument onRefresh from OnFragmentRefresh only retitles
 * the host, while the pull-gesture onRefresh reloads the list.
 */
public class FinanceFragment extends VehicleFragment implements OnFragmentRefresh, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Each list request in showData sends all four filters unchanged, and all four hold the same
     * value.
     */
    public static final String PRODUCT_TYPE = "0";
    public static final String VOUCHER_CHANNEL = "0";
    public static final String INSURANCE_CHANNEL = "0";
    public static final String FIXED_INCOME_CHANNEL = "0";
    /**
     * Set by FinanceFragment$$ViewBinder from the layout's list id, and cleared by its unbind.
     */
    @Bind(R.id.ptrlv_selected_finance) PullToRefreshListView ptrlv_selected_finance;


    /**
     * Created in onCreateView; showData, onEvent and every purchase handler send their requests
     * through it, so it must exist before any of them run.
     */
    private FinanceInterface mInterface;
    private FinanceListAdapter mAdapter;
    /**
     * Replaced by the response content on each successful load; both click handlers index into it,
     * so it must stay the list that the current adapter shows.
     */
    private List<ProductsDto> mDataList = new ArrayList<ProductsDto>();
    /**
     * Holds the wall-clock time at which the latest list response arrived; it is passed to each
     * new adapter along with the data.
     */
    private long mCurrentTime = 0;

    /**
     * Nothing here changes mPage or mSize, so every load, pull refreshes included, asks for page 0
     * with up to 50 items and replaces the whole list.
     */
    private int mPage = 0;
    private int mSize = 50;

    /**
     * Written on every buy click before the type switch; onEvent reads it to repeat a purchase
     * step for the last clicked product.
     */
    private String mProductId;// 存放产品Id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; greenrobot EventBus then delivers posted
        // MessageEvents to the onEvent method below.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finance, container, false);
        // Built before showData is called because the first load uses it.
        mInterface = new FinanceInterface(getActivity());
        L.d("---------onCreateView---------", "onCreateView");


        // The first load passes false, so its completion never collapses a refresh header.
        showData(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 只允许下拉刷新
        ptrlv_selected_finance.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A pull gesture calls onRefresh(PullToRefreshBase), which schedules the reload.
        ptrlv_selected_finance.setOnRefreshListener(this);
        L.d("---------onViewCreated---------", "onViewCreated");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's code picks the action, and each purchase branch acts on mProductId, the product
     * from the most recent buy click; codes not tested here are ignored.
     */
    public void onEvent(MessageEvent event) {
        if (MessageEvent.FINANCE_FRAGMENT_BUY_INSURANCE == event.code) {

            // Same as buy type 0: fetch the insurance details and open the entry screen with the
            // whole detail object under the key "date".
            mInterface.getInsuranceProductDetail(mProductId, new NetCallback<InsuranceProductDetailDto>() {
                @Override
                public void onResult(InsuranceProductDetailDto response) {
                    Intent intent = new Intent(getActivity(), FinanceEnterInfoActivity.class);
                    intent.putExtra("date", response);
                    getActivity().startActivity(intent);
                }
            });
        } else if (MessageEvent.FINANCE_FRAGMENT_BUY_TICKET == event.code) {
            // Same as buy type 1, except that the id extra is read from mProductId when the
            // response arrives, not from a value captured at click time.
            mInterface.getProductDetail(mProductId, new NetCallback<ProductDetailDto>() {
                @Override
                public void onResult(ProductDetailDto response) {
                    Intent intent = new Intent(getActivity(), GushouTicketPayActivity.class);
                    intent.putExtra("expectRate", response.getExpectIncomeRate());
                    intent.putExtra("name", response.getProductName());
                    intent.putExtra("id", mProductId);
                    intent.putExtra("startprice", response.getStartPrice());
                    intent.putExtra("increAmout", response.getIncreAmount());
                    intent.putExtra("productType", response.getProductType());
                    intent.putExtra("deadline", response.getDeadline());
                    intent.putExtra("data", response);

                    getActivity().startActivity(intent);
                }
            });
        } else if (MessageEvent.FINANCE_FRAGMENT_BUY_GUSHOU == event.code) {
            // 调用接口
            mInterface.getRiskAssessState(true, "1", "1", "2",mProductId, new NetCallback<AccountRiskAssessState>() {
                @Override
                public void onResult(AccountRiskAssessState response) {
                    // 判断用户风险测评等级
                    String counterFlag = response.getCounterFlag();
                    String productLevel = response.getProductLevel();
                    // Null becomes "" so the equals calls below cannot fail.
                    if (TextUtils.isEmpty(counterFlag))
                        counterFlag = "";

                    // As in the buy-click path, an empty flag or isOverdue "0" opens the face
                    // assessment, or bank face signing for flag "2" with a productLevel other than
                    // "1". Otherwise flag "2" decides by productLevel alone, and flags "1" and "0"
                    // by isEnoughLevel, where any value besides "1" or "0" opens nothing. Any
                    // other flag opens nothing.
                    if (counterFlag.isEmpty() || "0".equals(response.getIsOverdue())) {
                        if (counterFlag.equals("2") && !"1".equals(productLevel)) {
                            PageJumpUtil.jumpBankFaceSignPage(getActivity(), response, mProductId);
                        } else {
                            Intent intent = new Intent(getActivity(), FaceAssessmentActivity.class);
                            intent.putExtra("riskState", response);
                            intent.putExtra("id", mProductId);
                            getActivity().startActivity(intent);
                        }
                    } else if (counterFlag.equals("2")) {
                        if ("1".equals(productLevel)) {

                            // Details are fetched first because the pay page needs them as extras.
                            mInterface.getProductDetail(mProductId, new NetCallback<ProductDetailDto>() {
                                @Override
                                public void onResult(ProductDetailDto response) {
                                    Intent intent = new Intent(getActivity(), GushouTicketPayActivity.class);
                                    intent.putExtra("expectRate", response.getExpectIncomeRate());
                                    intent.putExtra("name", response.getProductName());
                                    intent.putExtra("id", mProductId);
                                    intent.putExtra("startprice", response.getStartPrice());
                                    intent.putExtra("increAmout", response.getIncreAmount());
                                    intent.putExtra("productType", response.getProductType());
                                    intent.putExtra("deadline", response.getDeadline());
                                    intent.putExtra("data", response);
                                    getActivity().startActivity(intent);
                                }
                            });

                        } else {
                            PageJumpUtil.jumpBankFaceSignPage(getActivity(), response, mProductId);
                        }
                    } else if (counterFlag.equals("1") || counterFlag.equals("0")) {
                        if ("1".equals(response.getIsEnoughLevel())) {
                            // 跳转到购买页
                            mInterface.getProductDetail(mProductId, new NetCallback<ProductDetailDto>() {
                                @Override
                                public void onResult(ProductDetailDto response) {
                                    Intent intent = new Intent(getActivity(), GushouTicketPayActivity.class);
                                    intent.putExtra("expectRate", response.getExpectIncomeRate());
                                    intent.putExtra("name", response.getProductName());
                                    intent.putExtra("id", mProductId);
                                    intent.putExtra("startprice", response.getStartPrice());
                                    intent.putExtra("increAmout", response.getIncreAmount());
                                    intent.putExtra("productType", response.getProductType());
                                    intent.putExtra("deadline", response.getDeadline());
                                    intent.putExtra("data", response);
                                    getActivity().startActivity(intent);
                                }
                            });
                        }else if ("0".equals(response.getIsEnoughLevel())) {
                            // 跳转到人脸识别测评界面
                            Intent intent = new Intent(getActivity(),
                                    FaceAssessmentActivity.class);
                            intent.putExtra("riskState", response);
                            intent.putExtra("id", mProductId);
                            getActivity().startActivity(intent);
                        }
                    }
                }
            });
        }else if(MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST_REFRESH == event.code){
            // A refresh event posted on the bus reloads the list without collapsing any pull
            // header.
            showData(false);
        }
    }

    /**
     * 动态填充数据
     */
    private void showData(final boolean isShowHeader) {
        mInterface.getFinanceList(isShowHeader, mPage, mSize, PRODUCT_TYPE, VOUCHER_CHANNEL, INSURANCE_CHANNEL,
                FIXED_INCOME_CHANNEL, new NetCallback<FinanceListBean>() {
                    @Override
                    public void onResult(FinanceListBean response) {
                        // Taken before the adapter is built, so the adapter gets the time this
                        // response came in.
                        mCurrentTime = System.currentTimeMillis();

                        // 刷新完成,收起刷新view
                        if (isShowHeader) {
                            ptrlv_selected_finance.onRefreshComplete();
                        }

                        // The old list object is dropped, not cleared; the new adapter and both
                        // handlers below read from this one.
                        mDataList = response.getContent();
                        // A new adapter is made for each response rather than updating the old
                        // one, so the buy listener has to be set again each time.
                        mAdapter = new FinanceListAdapter(getActivity(), R.layout.fragment_finance_item2, mDataList,
                                mCurrentTime);
                        mAdapter.setOnBuyClickListener(new FinanceListAdapter.OnBuyClickListener() {
                            @Override
                            public void launch(int type, int position, final Class<? extends Activity> clazz) {
                                // 获取选中位置的产品id
                                final String productId = mDataList.get(position).getProductId();
                                // Stored before the switch so that onEvent can repeat the step for
                                // this product, whatever its type.
                                mProductId = productId;
                                // 注意购买的时候需要进行接口请求
                                switch (type) {
                                    case 0:
                                        // 先判断-接口-是否可以购买
                                        if(PubUtils.checkUserStatus(getActivity(), "1",
                                                MessageEvent.FINANCE_FRAGMENT_BUY_INSURANCE))
                                        mInterface.getInsuranceProductDetail(productId,
                                                new NetCallback<InsuranceProductDetailDto>() {
                                                    @Override
                                                    public void onResult(InsuranceProductDetailDto response) {
                                                        Intent intent = new Intent(getActivity(), FinanceEnterInfoActivity.class);
                                                        intent.putExtra("date", response);
                                                        getActivity().startActivity(intent);
                                                    }
                                                });
                                        break;
                                    case 1:
                                        // 票
                                        // 先判断-接口-是否可以购买
                                        if(PubUtils.checkUserStatus(getActivity(), "0",
                                                MessageEvent.FINANCE_FRAGMENT_BUY_TICKET))
                                        mInterface.getProductDetail(productId, new NetCallback<ProductDetailDto>() {
                                            @Override
                                            public void onResult(ProductDetailDto response) {
                                                // Every pay-page launch in this class puts the same
                                                // keys, and the receiving activity must read them
                                                // under these exact names; "data" carries the whole
                                                // detail object.
                                                Intent intent = new Intent(getActivity(), GushouTicketPayActivity.class);
                                                intent.putExtra("expectRate", response.getExpectIncomeRate());
                                                intent.putExtra("name", response.getProductName());
                                                intent.putExtra("id", productId);
                                                intent.putExtra("startprice", response.getStartPrice());
                                                intent.putExtra("increAmout", response.getIncreAmount());
                                                intent.putExtra("productType", response.getProductType());
                                                intent.putExtra("deadline", response.getDeadline());
                                                intent.putExtra("data", response);
                                                getActivity().startActivity(intent);
                                            }
                                        });
                                        break;
                                    case 2:
                                        // 股
                                        // 先判断-接口-是否可以购买
                                        if(PubUtils.checkUserStatus(getActivity(), "0",
                                                MessageEvent.FINANCE_FRAGMENT_BUY_GUSHOU)){
                                            // 调用接口
                                            mInterface.getRiskAssessState(true, "1", "1","2", productId,
                                                    new NetCallback<AccountRiskAssessState>() {
                                                        @Override
                                                        public void onResult(AccountRiskAssessState response) {
                                                            // 判断用户风险测评等级
                                                            String counterFlag = response.getCounterFlag();
                                                            // A null or empty flag becomes "", so the empty
                                                            // check below catches both and the equals calls
                                                            // after it never see null.
                                                            if (TextUtils.isEmpty(counterFlag))
                                                                counterFlag = "";

                                                            String productLevel = response.getProductLevel();
                                                            // With no flag, the face assessment always opens,
                                                            // whatever isOverdue holds.
                                                            if (TextUtils.isEmpty(counterFlag)) {
                                                                // 跳转到人脸识别测评界面
                                                                Intent intent = new Intent(getActivity(),
                                                                        FaceAssessmentActivity.class);
                                                                intent.putExtra("riskState", response);
                                                                intent.putExtra("id", productId);
                                                                getActivity().startActivity(intent);
                                                                return;
                                                            }
                                                            // Past the empty-flag check, only isOverdue "1" or
                                                            // "0" opens anything; any other value, null
                                                            // included, opens nothing.
                                                            if("1".equals(response.getIsOverdue())){
                                                                // 已过期
                                                                if (counterFlag.equals("2")) {
                                                                    if ("1".equals(productLevel)) {
                                                                        // 跳转到购买页
                                                                        mInterface.getProductDetail(productId,
                                                                                new NetCallback<ProductDetailDto>() {
                                                                                    @Override
                                                                                    public void onResult(ProductDetailDto response) {
                                                                                        Intent intent = new Intent(
                                                                                                getActivity(), GushouTicketPayActivity.class);
                                                                                        intent.putExtra("expectRate", response.getExpectIncomeRate());
                                                                                        intent.putExtra("name", response.getProductName());
                                                                                        intent.putExtra("id", productId);
                                                                                        intent.putExtra("startprice", response.getStartPrice());
                                                                                        intent.putExtra("increAmout", response.getIncreAmount());
                                                                                        intent.putExtra("productType", response.getProductType());
                                                                                        intent.putExtra("deadline", response.getDeadline());
                                                                                        intent.putExtra("data", response);
                                                                                        getActivity().startActivity(intent);
                                                                                    }
                                                                                });
                                                                    } else {
                                                                        PageJumpUtil.jumpBankFaceSignPage(getActivity(), response,
                                                                                productId);

                                                                    }
                                                                } else if (counterFlag.equals("1")
                                                                        || counterFlag.equals("0")) {
                                                                    if ("1".equals(response.getIsEnoughLevel())) {
                                                                        // 跳转到购买页
                                                                        mInterface.getProductDetail(productId,
                                                                                new NetCallback<ProductDetailDto>() {
                                                                                    @Override
                                                                                    public void onResult(ProductDetailDto response) {
                                                                                        Intent intent = new Intent(
                                                                                                getActivity(), GushouTicketPayActivity.class);
                                                                                        intent.putExtra("expectRate", response.getExpectIncomeRate());
                                                                                        intent.putExtra("name", response.getProductName());
                                                                                        intent.putExtra("id", productId);
                                                                                        intent.putExtra("startprice", response.getStartPrice());
                                                                                        intent.putExtra("increAmout", response.getIncreAmount());
                                                                                        intent.putExtra("productType", response.getProductType());
                                                                                        intent.putExtra("deadline", response.getDeadline());
                                                                                        intent.putExtra("data", response);
                                                                                        getActivity().startActivity(intent);
                                                                                    }
                                                                                });
                                                                    } else if ("0".equals(response.getIsEnoughLevel())) {
                                                                        // 跳转到人脸识别测评界面
                                                                        Intent intent = new Intent(getActivity(),
                                                                                FaceAssessmentActivity.class);
                                                                        intent.putExtra("riskState", response);
                                                                        intent.putExtra("id", productId);
                                                                        getActivity().startActivity(intent);
                                                                    }
                                                                }
                                                                // 未过期
                                                            } else if("0".equals(response.getIsOverdue())){
                                                                // With isOverdue "0" the pay page is never reached:
                                                                // flag "2" with productLevel "1" opens the face
                                                                // assessment, flag "2" with any other level opens
                                                                // bank face signing, and every other flag opens the
                                                                // face assessment. For example, flag "1" with
                                                                // isOverdue "0" ends in the final else.
                                                                if (counterFlag.equals("2")) {
                                                                    if ("1".equals(productLevel)) {// 跳转到人脸识别测评界面
                                                                        Intent intent = new Intent(getActivity(), FaceAssessmentActivity.class);
                                                                        intent.putExtra("riskState", response);
                                                                        intent.putExtra("id", productId);
                                                                        getActivity().startActivity(intent);
                                                                    } else {
                                                                        PageJumpUtil.jumpBankFaceSignPage(getActivity(), response,
                                                                                productId);
                                                                    }
                                                                } else {
                                                                    // 跳转到人脸识别测评界面
                                                                    Intent intent = new Intent(getActivity(),
                                                                            FaceAssessmentActivity.class);
                                                                    intent.putExtra("riskState", response);
                                                                    intent.putExtra("id", productId);
                                                                    getActivity().startActivity(intent);
                                                                }
                                                            }
                                                        }// end onResult
                                                    });
                                        }
                                        break;
                                }
                            }
                        });
                        // The new adapter replaces the previous one, and the item listener below
                        // is also set again on every load.
                        ptrlv_selected_finance.setAdapter(mAdapter);
                        // 设置item点击事件
                        ptrlv_selected_finance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // 减去一个header
                                final ProductsDto dto = mDataList.get(position - 1);
                                // 获取点击的产品自己ID
                                final String productId = dto.getProductId();
                                // A product with status "2" only shows a tip through PubUtils and
                                // opens no screen.
                                if ("2".equals(dto.getStatus())) {
                                    PubUtils.popTipOrWarn(getActivity(), "该产品已售罄");
                                    return;
                                }

                                // 根据项目类型跳转界面,0保险,1票,2股
                                String productType = dto.getProductType();
                                // Product types other than "0", "1" and "2" open no screen.
                                if (productType.equals("0")) {
                                    Intent intent = new Intent(getActivity(), InsuranceDetailActivity.class);
                                    intent.putExtra("id", productId);
                                    launch(intent);
                                } else if (productType.equals("1")) {
                                    Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
                                    intent.putExtra("id", productId);
                                    launch(intent);
                                } else if (productType.equals("2")) {
                                    Intent intent = new Intent(getActivity(), GushouDetailActivity.class);
                                    intent.putExtra("id", productId);
                                    launch(intent);
                                }
                            }
                        });// end setOnItemClickListener
                    }


                    @Override
                    public void onError(Exception error) {
                        // After the base error handling, only a pull refresh collapses its header;
                        // a failed load leaves mDataList and the adapter as they were.
                        super.onError(error);
                        // 刷新完成,收起刷新view
                        if (isShowHeader) {
                            ptrlv_selected_finance.onRefreshComplete();
                        }
                    }
                });// end 获取数据
    }

    /**
     * Called through OnFragmentRefresh; it only sets the host activity's title and does not reload
     * the list.
     */
    @Override
    public void onRefresh() {
        // Casting a null activity gives null, so the check below skips the title update when the
        // fragment has no activity; a non-null host must implement OnTopTitleChange or the cast
        // throws.
        OnTopTitleChange titleChange = (OnTopTitleChange) getActivity();
        if (titleChange != null)
            titleChange.onTitle("理财");
    }

    /**
     * Waits 2000 ms on a Handler bound to the calling thread, then reloads with isShowHeader true
     * so that the header collapses when the response or the error arrives.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showData(true);
            }
        }, 2000);
    }
}
