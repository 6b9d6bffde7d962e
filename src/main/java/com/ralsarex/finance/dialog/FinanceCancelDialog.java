/*
 * Shows one message passed at construction, with a single button that closes the dialog.
 */
package com.ralsarex.finance.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsarex.hjb.widget.BaseDialog;
import com.ralsarex.jrhj.R;

/**
 * 单按钮提示框：显示一段文字，点按钮关闭
 */
public class FinanceCancelDialog extends BaseDialog {

    /**
     * Stored by the constructor and written into the layout only in onCreate, since the views
     * exist only after setContentView.
     */
    private final String mMessage;

    public FinanceCancelDialog(Context context, String message) {
        super(context);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_cancel_dialog);
        ((TextView) findViewById(R.id.tv_msg)).setText(mMessage);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }
}
