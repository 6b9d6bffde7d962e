/*
 * A dialog that loads an image code from a fixed portal endpoint each time it is shown. It takes a
 * code of up to six characters and passes it to a SendOnClickListener when OK is pressed, without
 * dismissing. Cancel dismisses, and tapping the image reloads it. While a load is pending the
 * image is unclickable, so taps cannot start another load until that one finishes. Phone and error
 * text set before creation are applied by onCreate; after that, the setters write to the views
 * directly.
 */
package com.ralsarex.framework.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsarex.framework.net.exception.DataException;
import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.BaseParser;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

public class VerifyCodeDialog extends Dialog implements View.OnClickListener {

    private Button btn_ok;
    private Button btn_cancel;
    private TextView tv_error;
    private LinearLayout ll_error;
    private ImageView iv_verify;
    private TextView tv_content;
    private EditText et_verify_code;
    private SendOnClickListener sendOnClickListener;
    private String phone;
    private String error;

    public VerifyCodeDialog(Context context) {
        super(context, R.style.dialog_tip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        iv_verify = (ImageView) findViewById(R.id.iv_verify);
        iv_verify.setOnClickListener(this);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_error = (TextView) findViewById(R.id.tv_error);

        // A stored non-empty error is shown right away. Otherwise the row is INVISIBLE, which
        // keeps its space in the layout.
        if (!android.text.TextUtils.isEmpty(error)) {
            ll_error.setVisibility(View.VISIBLE);
            tv_error.setText(error);
        } else {
            ll_error.setVisibility(View.INVISIBLE);
        }

        tv_content = (TextView) findViewById(R.id.tv_content);
        if (!android.text.TextUtils.isEmpty(phone)) {
            // The phone is applied only when non-empty. After creation, setPhone writes its value
            // without that check.
            tv_content.setText(getContext().getString(R.string.text_input_verify_phone, phone));
        }

        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
        // Limits the typed code to 6 characters.
        et_verify_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // Cancelable stays on, but touches outside the dialog do not cancel it, and onKeyDown
        // consumes the back key-down event.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_ok) {
            String verifyCode = et_verify_code.getText().toString();
            // Empty input only shows a toast. A non-empty code goes to the listener if one is set,
            // and the dialog stays open; closing it or showing an error is left to the caller.
            if (android.text.TextUtils.isEmpty(verifyCode)) {
                Toast.makeText(getContext(), R.string.tip_empty_code, Toast.LENGTH_SHORT).show();
            } else {
                if (sendOnClickListener != null) {
                    sendOnClickListener.send(verifyCode);
                }
            }
        } else if (v == btn_cancel) {
            dismiss();
        } else if (v == iv_verify) {
            getVerifyCode();
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
        if (tv_content != null) {
            tv_content.setText(getContext().getString(R.string.text_input_verify_phone, phone));
        }
    }

    public void setError(String error) {
        this.error = error;
        // views exist only after onCreate; the stored error is applied there
        if (ll_error == null) {
            return;
        }
        if (!android.text.TextUtils.isEmpty(error)) {
            ll_error.setVisibility(View.VISIBLE);
            tv_error.setText(error);
        } else {
            ll_error.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void show() {
        // super.show runs first because on the first show it triggers onCreate, which creates
        // iv_verify; getVerifyCode uses that view straight away. An error set earlier is not
        // cleared here, so it is still shown on the next show.
        super.show();
        getVerifyCode();
    }

    public void setSendOnClickListener(SendOnClickListener sendOnClickListener) {
        this.sendOnClickListener = sendOnClickListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true without calling super keeps Dialog from receiving the back key-down.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public interface SendOnClickListener {
        void send(String verifyCode);
    }

    private void getVerifyCode() {
        // Disabled so that taps on the image cannot start overlapping requests. Both callbacks
        // below turn it back on.
        iv_verify.setClickable(false);

        Request<ByteArrayInputStream> request = new Request<>();
        request.setUrl("https://portal.hosttwo.example/portal/rest/getGraphCode");
        request.setRequestMethod(4);
        HashMap<String, String> heaaer = new HashMap<>();
        heaaer.put("isInputStrem", "true");
        request.setHeaderMap(heaaer);
        request.setBaseParser(new BaseParser<ByteArrayInputStream>() {
            @Override
            public ByteArrayInputStream parseResDate(String resBody)
                    throws DataException {
                // The body string is turned back into bytes with String.getBytes, which uses the
                // platform default charset.
                ByteArrayInputStream is = new ByteArrayInputStream(
                        resBody.getBytes());
                return is;
            }


        });

        Action action = new Action(getContext());
        action.setDefaultLoadingTipOpen(false);
        action.execute(request, new OnResponseAdapter<ByteArrayInputStream>() {

            @Override
            public void onResponseFinished(Request<ByteArrayInputStream> request,
                                           Response<ByteArrayInputStream> response) {
                // getIs supplies the raw bytes to decode. BitmapFactory returns null for data it
                // cannot decode, which leaves the image empty.
                iv_verify.setImageDrawable(new BitmapDrawable(
                        BitmapFactory.decodeByteArray(response.getIs(), 0,
                                response.getIs().length)));
                iv_verify.setClickable(true);

            }

            @Override
            public void onResponseFailure(Request<ByteArrayInputStream> request,
                                          String errorType, Response.ErrorMsg errorMsg) {
                // A tip is shown only when the failure carries a non-empty message.
                if (!TextUtils.isEmpty(errorMsg.getMessage())) {
                    PubUtils.popTipOrWarn(VerifyCodeDialog.this.getContext(), errorMsg.getMessage());
                }
                // Turned back on after a failure too, so the user can tap the image to retry.
                iv_verify.setClickable(true);
            }
        });
    }
}
