/*
 * Takes the SMS verification code that completes binding a bank card, in one of two flows chosen
 * by the "fromPage" extra. With no fromPage, the code either binds the card or is checked,
 * depending on the result string from the previous screen, and success opens
 * BindCardResultActivity. With fromPage, openHjb is called with the name and ID number from the
 * intent, then loginAfter, then checkAccount. checkAccount refreshes the finance account in
 * VehicleApp, posts a MessageEvent and opens the same result screen. A countdown on the send
 * button starts on creation and after each resend.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.framework.net.fgview.OnQueryListener;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.bean.HjbUserBean;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.bean.VerifyBankCardDto;
import com.ralsarex.hjb.net.HjbHttpDataSource;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 绑定银行卡 - 输入验证码页面
 */

public class BindCardVerifyPhoneNumActivity extends VehicleActivity {
    private EditText         et_verigy_code;
    private Button           btn_ok, btn_send;
    /**
     * Event code from the intent, -1 if absent, echoed back in the MessageEvent posted once the
     * account step finishes.
     */
    private int mCallMessageEventCode;
    private FinanceInterface mFinanceInterface;
    private String           userPhoneNum; // 获取验证码传过来的手机号
    private int              type;
    private HjbBankBean           mBankBean;
    private Handler          mHandler  = new Handler();
    /**
     * Countdown length in seconds; each countdown copies it, so this field itself is never
     * decremented.
     */
    private int              mCount    = 60;
    /**
     * Result string from the card verification on the previous screen; "0" selects binding, and
     * anything else, null included, selects code checking.
     */
    private String           mResult;
    private HjbHttpDataSource mDataSource;
    /**
     * Fallback source of name and ID number for resending the code when the intent lacks them.
     */
    private HjbUserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjb_verify_bank_phone);
        super.initTop();
        setTitle("绑定银行卡");
        mResult = getIntent().getStringExtra("result");
        et_verigy_code = (EditText) findViewById(R.id.et_verify_code);
        btn_ok = (Button) findViewById(R.id.btn_next);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_ok.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        userPhoneNum = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("TYPE", 0);
        mDataSource = new HjbHttpDataSource(this);
        mBankBean = (HjbBankBean) getIntent().getSerializableExtra("bank_card_info");
        user = VehicleApp.getInstance().getHjbUserInfo();
        mCallMessageEventCode = getIntent().getIntExtra(MessageEvent.CODE, -1);
        mFinanceInterface = new FinanceInterface(this);
        ((TextView) findViewById(R.id.tv_comment)).
                setText("短信验证码已经发送至您的手机" + StringUtils.getHideMidStr(userPhoneNum));
        // The code was already sent by the previous screen's request, so the resend button starts
        // locked.
        disableGetButton();
    }

    /**
     * 获取手机验证码
     */
    private void getVerifyCode() throws UnsupportedEncodingException {
        // Intent values win; the card bean and the stored user fill only the empty ones.
        String personIdCard = getIntent().getStringExtra("idCardNum");
        String personName = getIntent().getStringExtra("personName");
        String bankCardNo = getIntent().getStringExtra("bankCardNo");
        if (TextUtils.isEmpty(bankCardNo)) {
            bankCardNo = mBankBean.getBankCardNo();
        }
        if (TextUtils.isEmpty(personName)) {
            // Only this fallback name is URL-encoded as UTF-8; a name taken from the intent is
            // sent unchanged.
            personName = URLEncoder.encode(user.getName(),"utf-8");
        }
        if (TextUtils.isEmpty(personIdCard)) {
            personIdCard = user.getIdCard();
        }

        mDataSource.verifyBankCard(bankCardNo, personName, personIdCard, userPhoneNum,
                new OnQueryListener<VerifyBankCardDto>() {
                    @Override
                    public void onSuccess(Response<VerifyBankCardDto> response, VerifyBankCardDto t) {
                        if (response.getResponseCode() == 200) {
                            return;
                        }
                    }
                });
        // The countdown restarts right after the request is issued, without waiting for its
        // answer.
        disableGetButton();
    }

    private void disableGetButton() {
        btn_send.setEnabled(false);
        btn_send.setClickable(false);
        mHandler.post(new Runnable() {
            // Per-run copy of mCount, so each countdown starts from 60 regardless of earlier ones.
            int count = mCount;

            @Override
            public void run() {
                // Shows the value before decrementing: the label reads 60, 59 and so on each
                // second, and the run that shows 1 brings count to 0 and at once replaces it with
                // the retry text.
                btn_send.setText("" + (count--));
                if (count == 0) {
                    btn_send.setText("重新获取");
                    btn_send.setClickable(true);
                    btn_send.setEnabled(true);
                    // Ends the loop: no further post is made, and removeCallbacks drops any
                    // pending post of this runnable.
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, 1000);
                }
            }
        });
    }

    /**
     * 绑定银行卡后的操作
     */
    private void afterBindSuccess() {
        Intent intent = new Intent(this, BindCardResultActivity.class);
        // BindCardResultActivity reads this as 1 for transfer-out, 0 for transfer-in and any other
        // value for the bank list.
        intent.putExtra("TYPE", type);// 转入或者转出后的跳转方式
        intent.putExtra("bank_card_info", mBankBean);
        launch(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_ok) {
            String verificationCode = et_verigy_code.getText().toString();
            if (!TextUtils.isEmpty(verificationCode)) {
                // A non-empty fromPage switches to the account-opening flow instead of binding
                // according to mResult.
                final String fromPage = getIntent().getStringExtra("fromPage");
                if (TextUtils.isEmpty(fromPage)) {
                    binkBankCardOrVerifyCode(verificationCode);
                } else {
                    String personName = getIntent().getStringExtra("personName");
                    String idCardNum = getIntent().getStringExtra("idCardNum");
                    mFinanceInterface.openHjb(personName, idCardNum, verificationCode, new NetCallback<String>() {
                        @Override
                        public void onResult(String response) {
                            PubUtils.popTipOrWarn(BindCardVerifyPhoneNumActivity.this, R.string.realnameauth_success);
                            loginAfter();
                        }

                        @Override
                        public void onError(Exception error) {
                            super.onError(error);
                            // On failure the user status is set to "1" and the screen stays open
                            // so the code can be entered again.
                            VehicleApp.getInstance().setUserStatus("1");
                        }
                    });
                }
            } else {
                PubUtils.popTipOrWarn(this, "请输入验证码");
            }
        } else if (v == btn_send) {
            try {
                getVerifyCode();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void checkAccount() {
        mFinanceInterface.financeAccount(true, new NetCallback<FinanceAccountDto>() {
            @Override
            public void onResult(FinanceAccountDto response) {
                VehicleApp.getInstance().setFinanceAccount(response);
                VehicleApp.getInstance().setUserStatus("0");
                // Listeners get the code the caller supplied, so they can tell which flow
                // finished.
                EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                afterBindSuccess();
            }

            @Override
            public void onError(Exception error) {
                // An account failure still ends like success: the cached account, if any, is
                // marked authorised, status is set to "0", the event is posted and the result
                // screen opens.
                FinanceAccountDto financeAccount = VehicleApp.getInstance().getFinanceAccount();
                if (financeAccount != null) {
                    financeAccount.setIsAuth("true");
                }
                VehicleApp.getInstance().setFinanceAccount(financeAccount);
                VehicleApp.getInstance().setUserStatus("0");
                EventBus.getDefault().post(new MessageEvent(mCallMessageEventCode, ""));
                afterBindSuccess();
            }
        });
    }

    private void loginAfter() {
        String cid = PubUtils.getClientId(this);
        String version = PubUtils.getAppVersionName(this);
        String channel = getString(R.string.appName);
        // Client ID, app version name and the appName string are sent; only a successful reply
        // continues to checkAccount.
        mFinanceInterface.loginAfter(version, cid, channel, new
                NetCallback<String>() {
                    @Override
                    public void onResult(String response) {
                        checkAccount();
                    }
                });
    }
    /**
     * 根据 mResult 绑定银行卡或校验验证码
     *
     * @param verifyCode 短信验证码
     */
    private void binkBankCardOrVerifyCode(final String verifyCode) {
        // "0" binds with the code alone; any other value checks the code against the phone number
        // with the fixed argument "5".
        if ("0".equals(mResult)) {
            mDataSource.bindBankCard(verifyCode, new OnQueryListener<String>() {
                @Override
                public void onSuccess(Response<String> response, String t) {
                    // Both branches end in the same result screen; failures get no handling here.
                    afterBindSuccess();
                }
            });
        } else {
            mDataSource.checkVerifyCode(userPhoneNum, "5", verifyCode, new OnQueryListener<String>() {
                @Override
                public void onSuccess(Response<String> response, String t) {
                    afterBindSuccess();
                }
            });
        }
    }

}
