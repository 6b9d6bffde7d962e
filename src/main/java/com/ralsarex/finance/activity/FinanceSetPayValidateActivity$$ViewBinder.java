/*
 * Connects FinanceSetPayValidateActivity's phone label, ID-number field and next button to the
 * views in its layout, and unbind clears those fields again. No click listener is attached here;
 * the activity registers btn_next itself in onCreate.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class FinanceSetPayValidateActivity$$ViewBinder<T extends FinanceSetPayValidateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with its quoted description if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_phonenumber, "field 'tv_phonenumber'");
        target.tv_phonenumber = finder.castView(view, R.id.tv_phonenumber, "field 'tv_phonenumber'");
        view = finder.findRequiredView(source, R.id.et_idNO, "field 'et_idNO'");
        target.et_idNO = finder.castView(view, R.id.et_idNO, "field 'et_idNO'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
        target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    }

    @Override
    public void unbind(T target) {
        target.tv_phonenumber = null;
        target.et_idNO = null;
        target.btn_next = null;
    }
}
