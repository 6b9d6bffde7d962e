/*
 * Connects the refund screen's views to a RefundInsuranceProductActivity through ButterKnife. bind
 * finds each required view in source, casts it into the matching target field, and gives the
 * refund button a click handler. unbind sets the same four fields back to null.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.finance.widget.FramedAttributeListView;
import com.ralsarex.jrhj.R;

public class RefundInsuranceProductActivity$$ViewBinder<T extends RefundInsuranceProductActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.flv_bank_card_num,
				"field 'flv_bank_card_num'");
		target.flv_bank_card_num = finder.castView(view,
				R.id.flv_bank_card_num, "field 'flv_bank_card_num'");
		view = finder.findRequiredView(source, R.id.flv_refund_info,
				"field 'flv_refund_info'");
		target.flv_refund_info = finder.castView(view, R.id.flv_refund_info,
				"field 'flv_refund_info'");
		// The description names both the field and onButtonClick, so if the view is missing, the
		// error reports both bindings.
		view = finder.findRequiredView(source, R.id.btn_refund,
				"field 'btn_refund' and method 'onButtonClick'");
		target.btn_refund = finder.castView(view, R.id.btn_refund,
				"field 'btn_refund'");
		// The listener goes on the view just cast into btn_refund, so it must be set before view
		// is reused for tv_comment. DebouncingOnClickListener passes a click on to onButtonClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onButtonClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
		target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
	}

	@Override
	public void unbind(T target) {
		target.flv_bank_card_num = null;
		target.flv_refund_info = null;
		target.btn_refund = null;
		target.tv_comment = null;
	}
}
