/*
 * Binds the dialog's three view fields. For each id it finds the required view in the source,
 * casts it to the field's type and assigns it, and unbind sets the same fields back to null. Field
 * names and types here must match the dialog's @Bind fields.
 */
package com.ralsarex.finance.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.ralsarex.jrhj.R;

public class GushouTicketPayDialog$$ViewBinder<T extends GushouTicketPayDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target,
            Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is missing from the
        // layout.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView)finder.castView(view, R.id.tv_title,
                "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.et_verify_code, "field 'et_verify_code'");
        target.et_verify_code = (GridPasswordView)finder.castView(view, R.id.et_verify_code,
                "field 'et_verify_code'");
        view = (View) finder.findRequiredView(source, R.id.ll_cancel, "field 'll_cancel'");
        target.ll_cancel = (LinearLayout)finder.castView(view, R.id.ll_cancel,
                "field 'll_cancel'");
    }

    @Override
    public void unbind(final T target) {
        target.tv_title = null;
        target.et_verify_code = null;
        target.ll_cancel = null;
    }
}
