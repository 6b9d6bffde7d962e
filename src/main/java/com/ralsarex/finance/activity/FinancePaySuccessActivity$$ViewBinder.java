/*
 * Connects FinancePaySuccessActivity's six TextView fields to the views in its layout and wires
 * two of them to the activity's click handlers. bind looks up each view by id in source and casts
 * it into the matching field. For tv_buy and tv_view it also attaches a listener that calls buy or
 * viewPossession. unbind later clears every field so the activity stops holding the views.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class FinancePaySuccessActivity$$ViewBinder<T extends FinancePaySuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every id
        // here must exist in the layout that source holds.
        view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tv_product_name'");
        target.tv_product_name = finder.castView(view, R.id.tv_product_name, "field 'tv_product_name'");
        view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
        target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
        view = finder.findRequiredView(source, R.id.tv_buyer, "field 'tv_buyer'");
        target.tv_buyer = finder.castView(view, R.id.tv_buyer, "field 'tv_buyer'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
        view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'buy'");
        target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buy(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_view, "field 'tv_view' and method 'viewPossession'");
        target.tv_view = finder.castView(view, R.id.tv_view, "field 'tv_view'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewPossession(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_product_name = null;
        target.tv_order_no = null;
        target.tv_buyer = null;
        target.tv_money = null;
        target.tv_buy = null;
        target.tv_view = null;
    }
}
