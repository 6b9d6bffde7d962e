/*
 * A ProgressDialog subclass that replaces its content with a message and cancel and enter buttons.
 * The constructors store the message and the enter label, and onCreate applies them. Both buttons
 * pass their clicks to one optional callback, which tells them apart by the clicked view. Neither
 * button closes the dialog by itself, so the callback must call DismissDialog.
 */
package com.ralsarex.finance.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsarex.jrhj.R;

public class FinanceTwoDialog extends ProgressDialog {

    String str_msg ;
    String str_btn_enter ;
    /**
     * This constructor stores no message or label, so the layout's own texts are shown.
     */
    public FinanceTwoDialog(Context context, int theme) {
        super(context, theme);
    }
    public FinanceTwoDialog(Context context,String str_msg) {
        super(context);
        this.str_msg = str_msg;
    }
    public FinanceTwoDialog(Context context,String str_msg,String str_btn_enter) {
        super(context);
        this.str_msg = str_msg;
        this.str_btn_enter = str_btn_enter;
    }
    /**
     * Receives clicks from both buttons; compare the id of v with btn_cancle or btn_enter to know
     * which one was pressed.
     */
    public interface FinanceTwoDialogBtnOnclickImp {
        public void DialogonClick(View v);
    }
    FinanceTwoDialogBtnOnclickImp btnonclickimp;

    public FinanceTwoDialogBtnOnclickImp getBtnonclickimp() {
        return btnonclickimp;
    }
    public void setBtnonclickimp(FinanceTwoDialogBtnOnclickImp btnonclickimp) {
        this.btnonclickimp = btnonclickimp;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.finance_dialog_two_layout);
        init();
        // Touches outside do not close the dialog, so the buttons and their callback decide when
        // it closes.
        this.setCanceledOnTouchOutside(false);
    }

    private void init() {
        TextView tv_msg = (TextView) this.findViewById(R.id.tv_msg);
        TextView btn_cancel = (TextView) this.findViewById(R.id.btn_cancle);
        TextView btn_enter = (TextView) this.findViewById(R.id.btn_enter);
        // A null value keeps the layout's text. Because init runs only from onCreate, the texts
        // are fixed once the dialog has first been created.
        if (str_msg != null)
            tv_msg.setText(str_msg);
        if (str_btn_enter != null)
            btn_enter.setText(str_btn_enter);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no callback set, a click does nothing and the dialog stays open.
                if (getBtnonclickimp() != null) {
                    getBtnonclickimp().DialogonClick(v);
                }
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getBtnonclickimp() != null) {
                    getBtnonclickimp().DialogonClick(v);
                }
            }
        });
    }

    public void show() {
        super.show();
    }

    /**
     * dismiss hides the dialog, and cancel then also fires any cancel listener.
     */
    public void DismissDialog() {
        this.dismiss();
        this.cancel();
    }
}
