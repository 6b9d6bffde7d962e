/*
 * Collects the bank's reserved phone number for a bank card passed in the intent, pre-verifies the
 * card and moves on to the SMS code screen. onCreate reads the card bean and type from the intent
 * and the account from VehicleApp, and init fills the views only when both exist. On the next
 * button, onClick sends the card number, account name, ID number and phone to verifyBankCard. On a
 * 200 response it forwards the card, phone, the server's result string and the type to
 * BindCardVerifyPhoneNumActivity.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.utils.MathUtils;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.net.fgview.OnQueryListener;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.bean.VerifyBankCardDto;
import com.ralsarex.hjb.net.HjbHttpDataSource;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

public class BindCardActivity extends VehicleActivity implements View.OnClickListener {
    EditText      et_phone_num;
    /**
     * Stored login phone read in init; it is also what gets sent when the field still shows the
     * prefilled form.
     */
    String        muserPhone = null;
    /**
     * Number actually sent; the success callback reads it, so it must be set before the request
     * starts.
     */
    String        userPhone  = null;
    private HjbBankBean mBankBean;      // 上一个页面传递过来的银行卡bean
    private HjbHttpDataSource mDataSource;
    /**
     * Read from the "type" extra, defaulting to 0, and forwarded under the key "TYPE".
     */
    private int type;
    FinanceAccountDto user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjb_bind_card);
        super.initTop();
        setTitle("绑定银行卡");
        mDataSource = new HjbHttpDataSource(this);
        mBankBean = (HjbBankBean) getIntent().getSerializableExtra("bank_card_info");
        type = getIntent().getIntExtra("type", 0);
        user = VehicleApp.getInstance().getFinanceAccount();
        // Without both the account and the card no view is filled and the next button gets no
        // click listener, so the screen does nothing.
        if (user != null && mBankBean != null) {
            init();
        }
    }

    private void init() {
        findViewById(R.id.btn_next).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_bank_name)).setText(mBankBean.getBankName());
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        muserPhone = SecureSharedPreferences.getString("userName", "");
        if (!TextUtils.isEmpty(muserPhone)) {
            // The prefilled text is the stored number as formatted by MathUtils.getTelPhone; the
            // cursor is then placed at its end.
            String strphone = MathUtils.getTelPhone(muserPhone, 2, false);
            et_phone_num.setText(strphone);
            et_phone_num.setSelection(strphone.length());
        }
        ((TextView) findViewById(R.id.tv_user_name)).setText(user.getAcctName());
        ((TextView) findViewById(R.id.tv_idcard_num)).setText(user.getIdNo());
        ((TextView) findViewById(R.id.tv_bank_type))
                .setText("1".equals(mBankBean.getCardType()) ? "借记卡" : "非借记卡");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_next) {
            // 点击下一步，此时有1.获取验证码 2.调转到其它activity
            userPhone = et_phone_num.getText().toString();
            if (userPhone != null && !TextUtils.isEmpty(userPhone)) {
                // A '*' means the masked prefill was left in the field, so the full stored number
                // replaces it; an untouched prefill sends the userName value, while a typed number
                // is sent as is.
                if (userPhone.contains("*")) {
                    userPhone = muserPhone;
                }
                String name = user.getAcctName();
                mDataSource.verifyBankCard(mBankBean.getBankCardNo(), name, user.getIdNo(), userPhone,
                        new OnQueryListener<VerifyBankCardDto>() {

                            @Override
                            public void onSuccess(Response<VerifyBankCardDto> response, VerifyBankCardDto t) {
                                // Only a 200 response moves on; any other code leaves the user on
                                // this screen with no message from here.
                                if (response.getResponseCode() == 200) {
                                    String result = t.getResult();
                                    Intent intent = new Intent(BindCardActivity.this, BindCardVerifyPhoneNumActivity.class);
                                    intent.putExtra("bank_card_info", mBankBean);
                                    intent.putExtra("phone", userPhone);
                                    // The verify screen chooses between binding and code checking
                                    // from this value.
                                    intent.putExtra("result", result);
                                    intent.putExtra("TYPE", type);
                                    launch(intent);
                                }
                            }
                        });

            } else {
                PubUtils.popTipOrWarn(this, "请输入银行预留手机号");
            }
        }
    }
}
