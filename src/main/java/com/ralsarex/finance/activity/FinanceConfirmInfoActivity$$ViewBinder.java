/*
 * Connects the confirmation screen's widget fields to the views in its layout, and releases them
 * again. bind looks up each id with findRequiredView, which uses the quoted field description when
 * reporting a view that cannot be found. castView then converts that view to the type of the
 * target field it is assigned to. unbind nulls the same fields. bind has to run after the layout
 * exists and before the activity touches any widget, and after unbind every one of these fields is
 * null.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

/**
 * The type parameter lets the same binder fill a FinanceConfirmInfoActivity or any subclass,
 * because it writes only to fields declared there.
 */
public class FinanceConfirmInfoActivity$$ViewBinder<T extends FinanceConfirmInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object searched for views and finder decides how that search happens. Each
     * lookup-and-assign pair is independent of the others, so their order carries no meaning.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, and it only holds a view until the next cast
        // copies it into a field.
        View view;
        // The three product-summary fields are filled first: name, rate and premium amount.
        view = finder.findRequiredView(source, R.id.tv_finance_name, "field 'tv_finance_name'");
        target.tv_finance_name = finder.castView(view, R.id.tv_finance_name, "field 'tv_finance_name'");
        view = finder.findRequiredView(source, R.id.tv_annual_interest, "field 'tv_annual_interest'");
        target.tv_annual_interest = finder.castView(view, R.id.tv_annual_interest, "field 'tv_annual_interest'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");

        // These are the policy holder's identity and contact fields, which initDate fills from the
        // underwriting data.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_gender, "field 'tv_gender'");
        target.tv_gender = finder.castView(view, R.id.tv_gender, "field 'tv_gender'");
        view = finder.findRequiredView(source, R.id.tv_card_no, "field 'tv_card_no'");
        target.tv_card_no = finder.castView(view, R.id.tv_card_no, "field 'tv_card_no'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");

        view = finder.findRequiredView(source, R.id.tv_province, "field 'tv_province'");
        target.tv_province = finder.castView(view, R.id.tv_province, "field 'tv_province'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
        target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
        view = finder.findRequiredView(source, R.id.tv_address_detail, "field 'tv_address_detail'");
        target.tv_address_detail = finder.castView(view, R.id.tv_address_detail, "field 'tv_address_detail'");
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
        target.tv_email = finder.castView(view, R.id.tv_email, "field 'tv_email'");

        // The two relationship text views are bound here like the rest, so they are non-null after
        // bind even though they are filled separately.
        view = finder.findRequiredView(source, R.id.tv_relationship, "field 'tv_relationship'");
        target.tv_relationship = finder.castView(view, R.id.tv_relationship, "field 'tv_relationship'");
        view = finder.findRequiredView(source, R.id.tv_relationship_insurance, "field 'tv_relationship_insurance'");
        target.tv_relationship_insurance = finder.castView(view, R.id.tv_relationship_insurance, "field 'tv_relationship_insurance'");
        // castView returns whatever type the receiving field declares, so this row comes back as a
        // LinearLayout without an explicit cast.
        view = finder.findRequiredView(source, R.id.ll_protocol_check, "field 'll_protocol_check'");
        target.ll_protocol_check = finder.castView(view, R.id.ll_protocol_check, "field 'll_protocol_check'");

        // This field is an ImageView and the three fields after it are TextViews, each typed by
        // its receiving field.
        view = finder.findRequiredView(source, R.id.iv_protocol_check, "field 'iv_protocol_check'");
        target.iv_protocol_check = finder.castView(view, R.id.iv_protocol_check, "field 'iv_protocol_check'");
        view = finder.findRequiredView(source, R.id.tv_protocol2, "field 'tv_protocol2'");
        target.tv_protocol2 = finder.castView(view, R.id.tv_protocol2, "field 'tv_protocol2'");
        view = finder.findRequiredView(source, R.id.tv_protocol3, "field 'tv_protocol3'");
        target.tv_protocol3 = finder.castView(view, R.id.tv_protocol3, "field 'tv_protocol3'");
        view = finder.findRequiredView(source, R.id.tv_protocol4, "field 'tv_protocol4'");
        target.tv_protocol4 = finder.castView(view, R.id.tv_protocol4, "field 'tv_protocol4'");

        // The submit button is the last view bound; onCreate attaches its click listener after
        // binding.
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
        target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    }

    /**
     * unbind clears the same 19 fields that bind assigned, so the activity keeps no view
     * references once it is released.
     */
    @Override
    public void unbind(T target) {
        target.tv_finance_name = null;
        target.tv_annual_interest = null;
        target.tv_money = null;
        target.tv_name = null;
        target.tv_gender = null;

        target.tv_card_no = null;
        target.tv_phone = null;
        target.tv_province = null;
        target.tv_city = null;
        target.tv_address_detail = null;

        target.tv_email = null;
        target.tv_relationship = null;
        target.tv_relationship_insurance = null;
        target.ll_protocol_check = null;
        target.iv_protocol_check = null;

        target.tv_protocol2 = null;
        target.tv_protocol3 = null;
        target.tv_protocol4 = null;
        target.btn_next = null;
    }
}
