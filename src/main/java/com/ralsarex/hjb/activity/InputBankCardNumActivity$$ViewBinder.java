/*
 * Generated view binding for InputBankCardNumActivity. bind looks up the card-number input and the
 * next button as required views and stores them in the activity's package-visible fields, and
 * unbind clears both references.
 */
package com.ralsarex.hjb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class InputBankCardNumActivity$$ViewBinder<T extends InputBankCardNumActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_bank_no, "field 'et_input'");
        target.et_input = finder.castView(view, R.id.et_bank_no, "field 'et_input'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
        target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    }

    @Override public void unbind(T target) {
        target.et_input = null;
        target.btn_next = null;
    }
}
