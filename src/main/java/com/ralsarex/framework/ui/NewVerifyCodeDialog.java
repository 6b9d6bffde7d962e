/*
 * A dialog that shows an image fetched from the URL passed to the constructor. The user types a
 * code of up to six characters, and OK hands it to a SendOnClickListener. OK never dismisses; the
 * caller decides what follows, such as calling setError or dismiss. Cancel dismisses, and tapping
 * the image starts a new fetch. Phone and error text set before onCreate are stored and applied
 * there; once the views exist, the setters update them directly.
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

public class NewVerifyCodeDialog extends Dialog implements View.OnClickListener {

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
    private String mImgUrl;

    public NewVerifyCodeDialog(Context context, String imgurl) {
        super(context, R.style.dialog_tip);
        mImgUrl = imgurl;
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

        // INVISIBLE rather than GONE keeps the error row's space, so showing an error later does
        // not shift the layout.
        if (!android.text.TextUtils.isEmpty(error)) {
            ll_error.setVisibility(View.VISIBLE);
            tv_error.setText(error);
        } else {
            ll_error.setVisibility(View.INVISIBLE);
        }

        tv_content = (TextView) findViewById(R.id.tv_content);
        if (!android.text.TextUtils.isEmpty(phone)) {
            // Here the phone text is applied only when it is non-empty. setPhone, once the view
            // exists, applies its value without that check.
            tv_content.setText(getContext().getString(R.string.text_input_verify_phone, phone));
        }

        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
        // Limits the input to 6 characters; further typing is ignored.
        et_verify_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // The dialog stays cancelable, but touches outside it do not cancel it. The back key-down
        // event is also consumed in onKeyDown.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_ok) {
            String verifyCode = et_verify_code.getText().toString();
            // Empty input shows a toast and sends nothing. With no listener set, a non-empty code
            // is also dropped, and the dialog stays open in every case.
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
        // super.show must come first, because on the first show it runs onCreate, which creates
        // the views that setError and the image callback use. setError("") then hides any error
        // left from an earlier show, and a new image is requested on every show.
        super.show();
        setError("");
        getVerifyCode();
    }

    public void setSendOnClickListener(SendOnClickListener sendOnClickListener) {
        this.sendOnClickListener = sendOnClickListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true without calling super, so Dialog never receives the back key-down.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public interface SendOnClickListener {
        void send(String verifyCode);
    }

    private void getVerifyCode() {
        // Each call builds and starts its own request. The loading tip is turned off below, so no
        // progress indicator appears.
        Request<ByteArrayInputStream> request = new Request<>();
        request.setUrl(mImgUrl);
        request.setRequestMethod(4);
        HashMap<String, String> heaaer = new HashMap<>();
        heaaer.put("isInputStrem", "true");
        request.setHeaderMap(heaaer);
        request.setBaseParser(new BaseParser<ByteArrayInputStream>() {
            @Override
            public ByteArrayInputStream parseResDate(String resBody)
                    throws DataException {
                // The body string is turned back into bytes with String.getBytes, which uses the
                // platform default charset, and then wrapped in a stream.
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
                // The value from getIs is used as a byte array and decoded here. BitmapFactory
                // returns null when the bytes are not a decodable image, which leaves a drawable
                // with no bitmap.
                iv_verify.setImageDrawable(new BitmapDrawable(
                        BitmapFactory.decodeByteArray(response.getIs(), 0,
                                response.getIs().length)));

            }

            @Override
            public void onResponseFailure(Request<ByteArrayInputStream> request,
                                          String errorType, Response.ErrorMsg errorMsg) {
                // A tip appears only when there is a non-empty error message; otherwise the
                // previous image stays and nothing is shown.
                if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getMessage())) {
                    PubUtils.popTipOrWarn(NewVerifyCodeDialog.this.getContext(), errorMsg.getMessage());
                }
            }
        });
    }
}
