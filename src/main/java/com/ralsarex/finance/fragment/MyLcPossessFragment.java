/*
 * Shows the account's finance products in a list through AbsListFragment with a MyLcAdapter, with
 * pull-to-refresh turned off and onLoadMore left as a no-op. The adapter's type decides which
 * detail screen a tapped row opens and which id it passes. An empty view is registered whose
 * button posts an event and closes the host activity.
 */
package com.ralsarex.finance.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.ralsarex.finance.activity.MyHoldProductDetailActivity;
import com.ralsarex.finance.activity.MyOnceHoldProductDetailActivity;
import com.ralsarex.finance.adapter.MyLcAdapter;
import com.ralsarex.finance.bean.AccountHoldProductsInfo;
import com.ralsarex.finance.bean.AccountOnceProductsInfo;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

/**
 * 我的--理财--持有中产品
 */
public class MyLcPossessFragment extends AbsListFragment<MyLcAdapter> {


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns pull-to-refresh off once the host activity has been created.
        setPullToRefresh(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.lc_hold_no_product, null);
        ButterKnife.findById(emptyView, R.id.btn_go_buy).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Posts a MessageEvent with code 401 on the default EventBus, then finishes the
                // host activity, so registered subscribers receive the event as this screen
                // closes.
                EventBus.getDefault().post(new MessageEvent(401, ""));
                getActivity().finish();
            }
        });
        setEmptyView(emptyView);
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int positon, long id) {
        // The -1 skips a header row the list places before the items, so the first product arrives
        // as position 1.
        int pos = positon - 1;
        Intent intent = new Intent();
        // For adapter type 0, items are AccountHoldProductsInfo and open
        // MyHoldProductDetailActivity with the order id. Any other type reads
        // AccountOnceProductsInfo and opens MyOnceHoldProductDetailActivity with its id. Both put
        // the product type under "type".
        if (getAdapter().getType() == 0) {
            intent.setClass(getActivity(), MyHoldProductDetailActivity.class);
            AccountHoldProductsInfo bean = (AccountHoldProductsInfo) getAdapter().getItem(pos);
            intent.putExtra("id", bean.getOrderId());
            intent.putExtra("type", bean.getProductType());
        } else {
            AccountOnceProductsInfo bean = (AccountOnceProductsInfo) getAdapter().getItem(pos);
            intent.putExtra("id", bean.getId());
            intent.putExtra("type", bean.getProductType());
            intent.setClass(getActivity(), MyOnceHoldProductDetailActivity.class);
        }
        launch(intent);
    }

    /**
     * Left empty, so reaching the end of the list requests nothing more.
     */
    @Override
    public void onLoadMore() {// 不分页
    }

    @NonNull
    @Override
    protected MyLcAdapter onCreateAdapter(Context context) {
        return MyLcAdapter.newInstance(context);
    }

}
