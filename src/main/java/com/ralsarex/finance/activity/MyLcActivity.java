/*
 * Shows the user's held and previously held finance products in one list fragment, switched by a
 * two-tab layout, under totals for holdings, last income and cumulative income. onCreate fills the
 * totals and sets up the tabs. onResume and onTabChanged fetch a tab's list only when its part of
 * mHoldOnceProductList is null. The network callbacks store the result there and pass the whole
 * holder to the fragment's adapter. An event with code 9511 nulls both lists so they reload later,
 * and leaving by the title back button or the back key posts event 9514.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.adapter.MyLcAdapter;
import com.ralsarex.finance.bean.AccountHoldProductsInfo;
import com.ralsarex.finance.bean.AccountHoldProductsInfoPage;
import com.ralsarex.finance.bean.AccountOnceProductsInfoPage;
import com.ralsarex.finance.bean.CalculatePossessionData;
import com.ralsarex.finance.bean.MyNowHoldAndOnceHoldProduct;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.fragment.MyLcPossessFragment;
import com.ralsarex.finance.widget.CustomTabLayout;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 理财 - 我持有的按钮，即我持有的理财页面
 *
 */
public class MyLcActivity extends VehicleActivity implements CustomTabLayout.OnTabChangeListener {

    /** 我持有的产品和历史已持有 */
    private MyNowHoldAndOnceHoldProduct    mHoldOnceProductList = new MyNowHoldAndOnceHoldProduct();
    /** 计算后的资产数据（最上方部分） */
    private CalculatePossessionData        mCalculateData;
    /** 理财数据接口 */
    private FinanceInterface               mDataInterface;
    /**
     * Looked up from the layout in onCreate, not bound by the view binder; its adapter receives
     * both the tab type and the shared holder.
     */
    private MyLcPossessFragment            fragment_possess;
    /** 当前的Tab位置，为了知道是在哪个Tab中返回，然后显示对应Tab的数据 */
    private int                            mCurrentTabPosition;

    /**
     * These view fields are package-visible because MyLcActivity$$ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.tv_total_possession)
    TextView                               tv_total_possession;                               // 持有金额
    @Bind(R.id.tv_last_income)
    TextView                               tv_last_income;
    @Bind(R.id.tv_total_income)
    TextView                               tv_total_income;                                   // 累计收益
    @Bind(R.id.tab_layout)
    CustomTabLayout                        tab_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_activity_my_lc);

        mDataInterface = new FinanceInterface(this);
        mCalculateData = CalculatePossessionDataInterface.getCalculatedData();
        tv_last_income.setText(StringUtils.decimalFormatPrice(mCalculateData
                .getLcTotalLastIncome()));
        tv_total_income.setText(StringUtils.decimalFormatPrice(mCalculateData.getLcTotalIncome())); // 累计收益
        tv_total_possession.setText(StringUtils.decimalFormatPrice(mCalculateData
                .getLcTotalPossession())); // 持有金额

        // The fragment is declared in the layout, so it can be found right after setContentView;
        // the fragment with this id must be a MyLcPossessFragment for the cast to succeed.
        fragment_possess = (MyLcPossessFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_product_list);
        tab_layout.addTab("我持有的");
        tab_layout.addTab("历史持有");
        // Tab 0 matches the initial mCurrentTabPosition of 0, so the first onResume loads the held
        // list. The listener is attached only afterwards, so this call cannot reach onTabChanged.
        tab_layout.setCurrentTab(0);
        // The empty view is on for the held tab only; onTabChanged turns it off for the history
        // tab.
        fragment_possess.setShowEmptyView(true);
        tab_layout.setOnTabChangeListener(this);
    }

    @Override
    protected void onResume() {
        // 开启刷新界面时需要判断展示的是哪个Tab的内容
        super.onResume();
        // A null list means not yet loaded, or cleared by the 9511 event. An empty but non-null
        // list counts as loaded and is not fetched again.
        if (mCurrentTabPosition == 0 && mHoldOnceProductList.getHoldProductList() == null) {
            getHoldProductData();
        }
        if (mCurrentTabPosition == 1 && mHoldOnceProductList.getOnceProductList() == null) {
            getOnceProductData();
        }
    }

    /**
     * 有购买更新列表 清空缓存数据
     */
    @Override
    public void onEvent(MessageEvent event) {
        // Only the list cache is dropped here. The refetch happens on the next onResume or tab
        // switch, not immediately.
        if (event.code == 9511) {
            mHoldOnceProductList.setHoldProductList(null);
            mHoldOnceProductList.setOnceProductList(null);
            mDataInterface.clearAccessInterfaceTime("https://fin-api.example/halo/protected/financeAssetsInfos");
        }
    }

    @Override
    public void onTabChanged(int position) {
        mCurrentTabPosition = position;
        // setType runs before any setData, so the adapter knows which of the holder's two lists to
        // show. Position 0 means held; any other position takes the history branch.
        fragment_possess.getAdapter().setType(position);
        if (position == 0) {
            // 显示我持有的
            fragment_possess.setShowEmptyView(true);
            if (mHoldOnceProductList.getHoldProductList() != null) {
                fragment_possess.getAdapter().setData(mHoldOnceProductList);
            } else {
                getHoldProductData();
            }
        } else {
            // 显示历史持有
            fragment_possess.setShowEmptyView(false);
            if (mHoldOnceProductList.getOnceProductList() != null) {
                fragment_possess.getAdapter().setData(mHoldOnceProductList);
            } else {
                getOnceProductData();
            }
        }

    }

    /** 获得我持有的 */
    private void getHoldProductData() {
        mDataInterface.getAccountHoldProducts(new NetCallback<AccountHoldProductsInfoPage>() {

            @Override
            public void onResult(AccountHoldProductsInfoPage result) {
                // A null result leaves the cached list null and does not refresh the adapter, so
                // the next resume on this tab fetches again.
                if (result != null) {
                    mHoldOnceProductList.setHoldProductList(result.getContent());
                    ((MyLcAdapter) fragment_possess.getAdapter()).setData(mHoldOnceProductList);
                }
            }

            // On failure the adapter is still refreshed with the holder as it stands, so it
            // redraws with whatever lists are already cached.
            @Override
            public void onError(Exception ex) {
                ((MyLcAdapter) fragment_possess.getAdapter()).setData(mHoldOnceProductList);
            }
        });
    }

    private ArrayList<AccountHoldProductsInfo> testData() {

        ArrayList<AccountHoldProductsInfo> list = new ArrayList<AccountHoldProductsInfo>();
        AccountHoldProductsInfo dto = new AccountHoldProductsInfo();
        dto.setProductType("1"); // 1 票据 2 固收 0 保险
        dto.setOrderId("222");
        dto.setHoldAssets("10000000");
        dto.setProductName("xxxxxx");
        dto.setHoldStatus("1");
        list.add(dto);

        return list;
    }

    /** 获得历史持有 */
    private void getOnceProductData() {
        // Mirrors getHoldProductData for the history list and fills only the holder's once-held
        // list.
        mDataInterface.getAccountOnceProducts(new NetCallback<AccountOnceProductsInfoPage>() {

            @Override
            public void onResult(AccountOnceProductsInfoPage result) {
                if (result != null) {
                    mHoldOnceProductList.setOnceProductList(result.getContent());
                    ((MyLcAdapter) fragment_possess.getAdapter()).setData(mHoldOnceProductList);
                }
            }

            @Override
            public void onError(Exception ex) {
                ((MyLcAdapter) fragment_possess.getAdapter()).setData(mHoldOnceProductList);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title back button posts the same 9514 event as onBackPressed before finishing.
        if (id == R.id.btn_title_btn_back_layout) {
            // 返回按钮
            EventBus.getDefault().post(new MessageEvent(9514, ""));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted after super.onBackPressed, so both exits, back key or title button,
        // notify listeners the same way.
        super.onBackPressed();
        EventBus.getDefault().post(new MessageEvent(9514, ""));
        finish();
    }

}
