/*
 * Loads a list of finance products into a pull-to-refresh list, sends taps on a row to detail
 * screens, and sends buy buttons to purchase flows. showData fetches the list through
 * FinanceInterface, then builds a new adapter and attaches the item and buy listeners again around
 * the new mDataList. A buy click stores mProductId before a user-status check. While the fragment
 * is registered on the default EventBus, onEvent answers the matching event codes by running the
 * same purchase flow for that stored id. Pulling the list down reloads it after a delay and ends
 * the refresh animation when the request returns.
 */
package com.ralsarex.finance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsarex.finance.activity.FinanceEnterInfoActivity;
import com.ralsarex.finance.activity.GushouDetailOldActivity;
import com.ralsarex.finance.activity.GushouTicketPayActivity;
import com.ralsarex.finance.activity.InsuranceDetailActivity;
import com.ralsarex.finance.activity.RiskAssessmentActivity;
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
import com.ralsarex.framework.log.L;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleFragment;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull listener, and as an OnFragmentRefresh target whose onRefresh() only changes
 * the host's title.
 */
public class FinanceOldFragment extends VehicleFragment implements OnFragmentRefresh,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * All four filter values sent to getFinanceList are "0". They are passed as separate arguments
     * in the order they are declared here.
     */
    public static final String PRODUCT_TYPE = "0";

    public static final String VOUCHER_CHANNEL = "0";

    public static final String FIXED_INCOME_CHANNEL = "0";

    public static final String INSURANCE_CHANNEL = "0";

    /**
     * Set by FinanceOldFragment$$ViewBinder and set to null again by its unbind.
     */
    @Bind(R.id.ptrlv_selected_finance)
    PullToRefreshListView ptrlv_selected_finance;

    /**
     * Replaced as a whole on each successful load. The buy and item listeners read this field at
     * click time, so they index the same list the current adapter was built from.
     */
    private List<ProductsDto> mDataList;
    private FinanceListAdapter mAdapter;
    private FinanceInterface mInterface;
    /**
     * Time of the last successful response in milliseconds, passed to the adapter. It stays 0
     * until the first load.
     */
    private long mCurrentTime;
    /**
     * Product of the most recent buy click, kept so the matching onEvent branch can run the
     * purchase for that same product.
     */
    private String mProductId;

    /**
     * mPage and mSize are not changed in this class, so every load asks for page 0 with 50 items
     * and replaces the list instead of appending to it.
     */
    private int mPage = 0;
    private int mSize = 50;

    public FinanceOldFragment() {
        mDataList = new ArrayList<>();
        mCurrentTime = 0L;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration and the unregistration in onDestroy mark the period in which onEvent
        // receives purchase and reload events.
        EventBus.getDefault().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container. The returned view is what the fragment shows.
        View view = inflater.inflate(R.layout.fragment_finance, container, false);
        // Must be assigned before showData, which uses it at once. The onEvent branches also use
        // mInterface, and it is only assigned here.
        mInterface = new FinanceInterface(getActivity());
        L.d("---------onCreateView---------", "onCreateView");
        // The first load passes false, so the callback makes no onRefreshComplete call. The
        // callback writes to ptrlv_selected_finance, so that field has to be bound by the time a
        // response is delivered.
        showData(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // PULL_FROM_START allows only the pull-down gesture. Through the listener set next, that
        // gesture calls onRefresh(PullToRefreshBase).
        ptrlv_selected_finance.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv_selected_finance.setOnRefreshListener(this);
        L.d("---------onViewCreated---------", "onViewCreated");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted MessageEvent. The three buy codes are the same codes the
     * buy click paths hand to PubUtils.checkUserStatus, and each branch repeats that path for
     * mProductId. Codes other than these and the list-refresh code are ignored.
     */
    public void onEvent(MessageEvent event) {
        if (MessageEvent.FINANCE_FRAGMENT_BUY_INSURANCE == event.code) {
            // Same flow as buy type 0: fetch the insurance detail, then open
            // FinanceEnterInfoActivity with it under the "date" extra.
            mInterface.getInsuranceProductDetail(mProductId, new NetCallback<InsuranceProductDetailDto>() {

                @Override
                public void onResult(InsuranceProductDetailDto response) {
                    Intent intent = new Intent(getActivity(), FinanceEnterInfoActivity.class);
                    intent.putExtra("date", response);
                    getActivity().startActivity(intent);
                }
            });
        } else if (MessageEvent.FINANCE_FRAGMENT_BUY_TICKET == event.code) {
            mInterface.getProductDetail(mProductId, new NetCallback<ProductDetailDto>() {

                @Override
                public void onResult(ProductDetailDto response) {
                    // These extras match the three other GushouTicketPayActivity launches in this
                    // class, so a key added or renamed here has to be changed in all four.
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
            // As in the click path for type 2, payment opens only when isFaceSign, isOverdue and
            // isEnoughLevel are all "1". A "0" at the first failing step opens the risk
            // assessment, and any other value does nothing.
            mInterface.getRiskAssessState(true, "1", "1", "2", mProductId, new NetCallback<AccountRiskAssessState>() {

                @Override
                public void onResult(AccountRiskAssessState response) {
                    if (response.getIsFaceSign().equals("1") && response.getIsOverdue().equals("1")
                            && response.getIsEnoughLevel().equals("1")) {
                        // The product detail is requested only after all three checks pass, so the
                        // payment screen opens with the detail returned just then.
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
                    } else if (response.getIsFaceSign().equals("0") || (response.getIsFaceSign().equals("1")
                            && (response.getIsOverdue().equals("0") || (response.getIsOverdue().equals("1")
                            && response.getIsEnoughLevel().equals("0"))))) {
                        Intent intent = new Intent(getActivity(), RiskAssessmentActivity.class);
                        intent.putExtra("riskState", response);
                        intent.putExtra("id", mProductId);
                        getActivity().startActivity(intent);
                    }
                }
            });
        } else if (MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST_REFRESH == event.code) {
            // Reloads with false, so no refresh-complete call is made for this reload.
            showData(false);
        }
    }


    /**
     * 显示数据
     *
     */
    private void showData(final boolean isShowHeader) {
        // 获取精选理财列表
        mInterface.getFinanceList(
                isShowHeader,
                mPage,
                mSize,
                PRODUCT_TYPE,
                VOUCHER_CHANNEL,
                FIXED_INCOME_CHANNEL,
                INSURANCE_CHANNEL,
                new NetCallback<FinanceListBean>() {

                    // Runs when the list request succeeds. isShowHeader is true only for a
                    // pull-down reload, so only that reload ends the pull animation here.
                    @Override
                    public void onResult(FinanceListBean response) {
                        // Taken when the response arrives and handed to the new adapter.
                        mCurrentTime = System.currentTimeMillis();
                        if (isShowHeader) {
                            ptrlv_selected_finance.onRefreshComplete();
                        }
                        // A new adapter is built each time instead of updating the old one, and
                        // both listeners are attached again below; they read mDataList, which now
                        // points at this response's content.
                        mDataList = response.getContent();
                        mAdapter = new FinanceListAdapter(
                                getActivity(),
                                R.layout.fragment_finance_item2,
                                mDataList,
                                mCurrentTime);

                        // 设置点击购买的回调
                        mAdapter.setOnBuyClickListener(new FinanceListAdapter.OnBuyClickListener() {

                            // Here position indexes mDataList directly, unlike onItemClick below.
                            // mProductId is set before the user-status check so that the onEvent
                            // branch for the same event code works on this product.
                            @Override
                            public void launch(int type, int position, final Class<? extends Activity> clazz) {
                                // Copied into a final local so the nested callbacks keep this
                                // click's id even if a later click changes mProductId.
                                final String productId = mDataList.get(position).getProductId();
                                mProductId = productId;
                                // Type 0 passes "1" to checkUserStatus and types 1 and 2 pass "0",
                                // each together with the event code of its onEvent branch. When
                                // the check returns false, nothing more happens here. Any other
                                // type value matches no case and does nothing.
                                switch (type) {
                                    case 0: // 保险类
                                        if (PubUtils.checkUserStatus(getActivity(), "1",
                                                MessageEvent.FINANCE_FRAGMENT_BUY_INSURANCE)) {
                                            mInterface.getInsuranceProductDetail(productId,
                                                    new NetCallback<InsuranceProductDetailDto>() {

                                                        @Override
                                                        public void onResult(InsuranceProductDetailDto response) {
                                                            Intent intent = new Intent(getActivity(), FinanceEnterInfoActivity.class);
                                                            intent.putExtra("date", response);
                                                            getActivity().startActivity(intent);
                                                        }
                                                    });
                                        }
                                        break;
                                    case 1: // 券类产品
                                        if (PubUtils.checkUserStatus(getActivity(), "0",
                                                MessageEvent.FINANCE_FRAGMENT_BUY_TICKET)) {
                                            mInterface.getProductDetail(productId,
                                                    new NetCallback<ProductDetailDto>() {

                                                        @Override
                                                        public void onResult(ProductDetailDto response) {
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
                                        }
                                        break;
                                    case 2: // 固收类，先检查风险评估状态
                                        if (PubUtils.checkUserStatus(getActivity(), "0",
                                                MessageEvent.FINANCE_FRAGMENT_BUY_GUSHOU)) {
                                            // The arguments true, "1", "1", "2" are the same as in
                                            // the FINANCE_FRAGMENT_BUY_GUSHOU branch of onEvent
                                            // and should stay in step with it.
                                            mInterface.getRiskAssessState(true, "1", "1", "2", productId,
                                                    new NetCallback<AccountRiskAssessState>() {

                                                        @Override
                                                        public void onResult(AccountRiskAssessState response) {
                                                            // Example: isFaceSign, isOverdue and isEnoughLevel
                                                            // of "1","1","0" stop at the last check and open
                                                            // RiskAssessmentActivity. "1","1","1" fetches the
                                                            // detail and opens GushouTicketPayActivity.
                                                            if (response.getIsFaceSign().equals("1")) {
                                                                if (response.getIsOverdue().equals("1")) {
                                                                    if (response.getIsEnoughLevel().equals("1")) {
                                                                        mInterface.getProductDetail(productId,
                                                                                new NetCallback<ProductDetailDto>() {

                                                                                    @Override
                                                                                    public void onResult(ProductDetailDto response) {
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
                                                                    } else if (response.getIsEnoughLevel().equals("0")) {
                                                                        Intent intent = new Intent(getActivity(), RiskAssessmentActivity.class);
                                                                        intent.putExtra("riskState", response);
                                                                        intent.putExtra("id", productId);
                                                                        getActivity().startActivity(intent);
                                                                    }
                                                                } else if (response.getIsOverdue().equals("0")) {
                                                                    Intent intent = new Intent(getActivity(), RiskAssessmentActivity.class);
                                                                    intent.putExtra("riskState", response);
                                                                    intent.putExtra("id", productId);
                                                                    getActivity().startActivity(intent);
                                                                }
                                                            } else if (response.getIsFaceSign().equals("0")) {
                                                                Intent intent = new Intent(getActivity(), RiskAssessmentActivity.class);
                                                                intent.putExtra("riskState", response);
                                                                intent.putExtra("id", productId);
                                                                getActivity().startActivity(intent);
                                                            }
                                                        }
                                                    });
                                        }
                                        break;
                                }
                            }

                        });

                        // Gives the new adapter to the pull-to-refresh list, replacing the one
                        // from the previous load.
                        ptrlv_selected_finance.setAdapter(mAdapter);

                        ptrlv_selected_finance.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The -1 skips the header row the pull-to-refresh list places
                                // before the items. Tapping the first product gives position 1,
                                // which is index 0.
                                ProductsDto dto = mDataList.get(position - 1);
                                String productId = dto.getProductId();

                                // Status "2" shows a tip through popTipOrWarn and opens nothing.
                                // Otherwise productType "0", "1" or "2" opens
                                // InsuranceDetailActivity, TicketDetailActivity or
                                // GushouDetailOldActivity, and any other type opens nothing.
                                if ("2".equals(dto.getStatus())) {
                                    PubUtils.popTipOrWarn(getActivity(), "该产品已售罄");
                                } else {
                                    String productType = dto.getProductType();
                                    if (productType.equals("0")) {
                                        Intent intent = new Intent(getActivity(), InsuranceDetailActivity.class);
                                        intent.putExtra("id", productId);
                                        launch(intent);
                                    } else if (productType.equals("1")) {
                                        Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
                                        intent.putExtra("id", productId);
                                        launch(intent);
                                    } else if (productType.equals("2")) {
                                        Intent intent = new Intent(getActivity(), GushouDetailOldActivity.class);
                                        intent.putExtra("id", productId);
                                        launch(intent);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Exception error) {
                        super.onError(error);
                        if (isShowHeader) {
                            ptrlv_selected_finance.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * Comes from OnFragmentRefresh. It only sets the host's title and does not reload the list.
     * The host activity must implement OnTopTitleChange, or the cast throws ClassCastException.
     */
    @Override
    public void onRefresh() {
        // 显示标题
        ((OnTopTitleChange) getActivity()).onTitle("理财");
    }

    /**
     * Handles the pull-down gesture. It waits 2000 ms on a Handler tied to the calling thread's
     * Looper, then reloads with isShowHeader true so the response callback ends the pull
     * animation.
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
