/*
 * A dialog that asks for a code in a grid entry view and passes it on once every cell is filled.
 * onCreate sets the layout and binds the views. After that, completing the entry dismisses the
 * dialog and passes the code to the OnOkClickListener, while the cancel area only dismisses.
 * setOnOkClickListener must be called before the user finishes typing.
 */
package com.ralsarex.finance.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.ralsarex.hjb.widget.BaseDialog;
import com.ralsarex.jrhj.R;

public class GushouTicketPayDialog extends BaseDialog implements View.OnClickListener {
    private OnOkClickListener mOnOkListener;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.et_verify_code)
    GridPasswordView et_verify_code;
    @Bind(R.id.ll_cancel)
    LinearLayout ll_cancel;

    public GushouTicketPayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gushou_ticket_pay_dialog);
        ButterKnife.bind(this);
        // Intermediate changes are ignored; only a full-length entry triggers anything.
        et_verify_code.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {

            }
            @Override
            public void onMaxLength(String psw) {
                dismiss();
                // With no listener set, this call fails after the dialog has already been
                // dismissed.
                mOnOkListener.onClick(psw);
            }
        });
        ll_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ll_cancel){
            dismiss();
        }

    }

    /**
     * super.show runs onCreate on the first show, so the title view is bound only after that call;
     * setting the text earlier would hit a null field.
     */
    public void show(String title) {
        super.show();
        tv_title.setText(title);
    }



    public interface OnOkClickListener {
        abstract void onClick(String password);
    };

    public void setOnOkClickListener(OnOkClickListener onOkClickListener){
        mOnOkListener = onOkClickListener;
    }
}
