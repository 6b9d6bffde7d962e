/*
 * Binds FinanceBankListActivity.listview_bankitems to the R.id.listview_bankitems view in bind and
 * nulls it in unbind; findRequiredView gets the field name so a missing view fails with that name
 * in its message.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

/**
 * Binder类
 */
public class FinanceBankListActivity$$ViewBinder<T extends com.ralsarex.finance.activity.FinanceBankListActivity>
        implements ButterKnife.ViewBinder<T>  {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listview_bankitems, "field 'listview_bankitems'");
    target.listview_bankitems = (ListView) finder.castView(view, R.id.listview_bankitems, "field 'listview_bankitems'");
}

    @Override
    public void unbind(T target) {
        target.listview_bankitems = null;
}
}
