/*
 * Runs the purchase screen for a fixed-income product. onCreate reads the product details passed
 * under "data", converts their fen amounts to whole-yuan strings, asks the server for the user's
 * electronic bank account and wires the views. Typing an amount refreshes the estimated earnings
 * through getProfitResult. The confirm button runs a chain of checks before opening a password
 * dialog, whose password goes to pay; on success pay opens the success screen and closes this one.
 * Events posted by that success screen also close this activity through onEvent.
 */
package com.ralsarex.finance.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.bean.AccountEAcNoInfoDto;
import com.ralsarex.finance.bean.BuyProductResultDto;
import com.ralsarex.finance.bean.ProductDetailDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.dialog.FinanceCancelDialog;
import com.ralsarex.finance.widget.GushouTicketPayDialog;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.activity.InputBankCardNumActivity;
import com.ralsarex.hjb.activity.MessageWebActivity;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.widget.FramedRelativeLayout;
import com.ralsarex.jrhj.R;

import java.util.List;

public class GushouTicketPayActivity  extends VehicleActivity{

    private FinanceInterface mInterface;
    private String mExpectRate;  //预期收益率
    private String productId;
    private String productName;
    private String  mStartPrice;  //起投价格
    private String  mIncrePrice ;  //递增金额
    /**
     * Step between allowed purchase amounts, in fen as received from the product; mIncrePrice
     * holds the same value in yuan with any decimal part cut off.
     */
    private String  mIncreAmount ;  //递增金额 ---分
    private String mProductType;
    private String mDeadline; //产品期限（天数）
    private ProductDetailDto mDto;  //产品详情
    /**
     * Minimum purchase in whole yuan, derived from mStartPrice in onCreate; both compareAmount and
     * the increment check parse it with Long.valueOf.
     */
    private  String mStartPriceYuan;
    @Bind(R.id.frame_bank_wrapper) FramedRelativeLayout frame_bank_wrapper;  //电子银行
    @Bind(R.id.iv_icon) ImageView iv_icon; // 电子银行icon
    @Bind(R.id.tv_bank_name) TextView tv_bank_name; // 电子银行名称
    @Bind(R.id.tv_money_available) TextView tv_money_available;  //可用余额
    @Bind(R.id.tv_acount_abstract) TextView tv_acount_abstract; //账户摘要
    @Bind(R.id.tv_money_left) TextView tv_money_left; //剩余可买
    @Bind(R.id.tv_money_limit) TextView tv_money_limit; //限额
    @Bind(R.id.et_money) EditText et_money;   //金额填写
    @Bind(R.id.tv_esti_money) TextView tv_esti_money;  //预期收益
    @Bind(R.id.ll_protocol_check) LinearLayout ll_protocol_check;
    @Bind(R.id.iv_protocol_check) ImageView iv_protocol_check;  //协议
    @Bind(R.id.tv_protocol) TextView tv_protocol;  //协议
    @Bind(R.id.btn_confirm) Button btn_confirm; //确认按钮
    private GushouTicketPayDialog mDialog;  //弹出框
    private FinanceCancelDialog mCancelDialog;  //弹出框
    /**
     * Set to true in onCreate, so the agreement starts ticked; clicks on ll_protocol_check flip
     * it, and the confirm path refuses to open the payment dialog while it is false.
     */
    private boolean  mChecked = false;  //勾选框标记
    /**
     * First account returned by the account query, or null until that response arrives; the
     * confirm path treats null as a zero balance.
     */
    private AccountEAcNoInfoDto bean = null;  //电子银行卡信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_gushou_pay);
        // Opens another screen on top before the rest of setup, so it appears each time this
        // activity is created.
        launch(NanJinExchangeExplainActivity.class);
        // The "data" extra must be present, since every later line of onCreate reads mDto. Amounts
        // arrive in fen: a start price of "100000" divides to 1000 yuan, and removeDot drops any
        // decimal part that divide returns, leaving "1000".
        mDto = (ProductDetailDto) getIntent().getSerializableExtra("data");
        mExpectRate = mDto.getExpectIncomeRate();  //百分比
        productId = mDto.getProductId();
        productName = mDto.getProductName();
        mStartPrice = mDto.getStartPrice();   //分
        mStartPriceYuan = StringUtils.divide(mStartPrice,"100");  //元
        mStartPriceYuan = removeDot(mStartPriceYuan);
        mIncreAmount = mDto.getIncreAmount();  // 分
        mIncrePrice = StringUtils.divide(mIncreAmount,"100");   //元
        mIncrePrice = removeDot(mIncrePrice);
        mProductType = mDto.getProductType();
        mDeadline = mDto.getDeadline();
        mInterface = new FinanceInterface(this);

        // Only the first entry of the returned list is shown. A null or empty list opens the card
        // entry screen with type 0 and closes this one.
        mInterface.FindQueryeAcNoInfo(true, new NetCallback<String>() {

            @Override
            public void onResult(String response) {
                List<AccountEAcNoInfoDto> list = JSON.parseArray(response,AccountEAcNoInfoDto.class);
                if (list!=null && list.size() != 0){
                    bean = list.get(0);
                    tv_bank_name .setText(bean.getBankName() + "电子银行卡");
                    // The balance arrives in fen and is shown in yuan, and the account number is
                    // reduced to its last four characters.
                    tv_money_available.setText("（可用"+StringUtils.divide(bean.getEAcctAvailableBal(),"100")+"元）");  //转换为元
                    tv_acount_abstract.setText("尾号"+StringUtils.getEndStr(bean.getEAcNo(),4));  //取尾号4位
                }else {
                    Intent intent =new Intent(GushouTicketPayActivity.this,InputBankCardNumActivity.class);
                    intent.putExtra("type",0);
                    launch(intent);
                    finish();
                }
            }
        });

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Product type "1" spreads the yearly rate over 360 days and type "2" over 365;
                // any other type leaves the estimate text unchanged.
                String amount = et_money.getText().toString().trim();
                String result = "";
                if ("1".equals(mProductType)){
                    result = getProfitResult(amount,"360");
                    tv_esti_money.setText(result);
                }else if ("2".equals(mProductType)){
                    result = getProfitResult(amount,"365");
                    tv_esti_money.setText(result);
                }

            }
        });
        tv_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //添加下划线
        et_money.setHint(mStartPriceYuan+"元起购，"+mIncrePrice+"元递增");
        iv_protocol_check.setBackgroundResource(R.drawable.check_icon_square);
        // The box image and mChecked start in the ticked state together, and the confirm button is
        // enabled at once, before the account query has answered.
        mChecked = true;
        frame_bank_wrapper .setOnClickListener(this);
        ll_protocol_check .setOnClickListener(this);
        btn_confirm .setOnClickListener(this);
        tv_protocol .setOnClickListener(this);
        btn_confirm .setEnabled(true);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Calls the base handler first, then dispatches on the clicked view's id; the four ids
        // handled here are the views registered in onCreate.
        switch (v.getId()) {
            case R.id.tv_protocol: {  //协议
                Intent intent = new Intent(GushouTicketPayActivity.this, MessageWebActivity.class);
                intent.putExtra("title", "南京银行电子账户服务协议");
                intent.putExtra("url", "https://portal.example/agreements/agreement.html");
                launch(intent);
                break;
            }
            case R.id.ll_protocol_check: {
                // Each click flips mChecked and swaps the box image in the same branch, so the
                // image and the flag stay in step.
                if (mChecked){
                    iv_protocol_check.setBackgroundResource(R.drawable.uncheck_icon_square);
                    mChecked = false;
                }else {
                    iv_protocol_check.setBackgroundResource(R.drawable.check_icon_square);
                    mChecked = true;
                }
                break;
            }
            case R.id.frame_bank_wrapper: {
                launch(MyElectronicBankActivity.class);
                break;
            }
            case R.id.btn_confirm: {
                // The checks run in a fixed order, and each failure shows a tip and stops: empty
                // input, below the start price, above the balance, off the increment step,
                // agreement not ticked.
                final String amount = et_money.getText().toString().trim();
                if (StringUtils.isEmpty(amount)) {
                    PubUtils.popTipOrWarn(GushouTicketPayActivity.this, "请输入购买金额");
                } else {
                    if (amount.length() != 0) {
                        boolean flag;
                        flag = compareAmount(amount);
                        if (!flag) {
                            PubUtils.popTipOrWarn(GushouTicketPayActivity.this, "购买金额必须高于起购金额");
                        } else {
                            // Both sides of the balance check are in fen: entering "1000" gives
                            // 100000, and with an available balance of "50000" the top-up dialog
                            // opens instead of the payment.
                            double buyMoney = Double.parseDouble(StringUtils.multiply(amount,"100")); //买入钱  分
                            double availableBal ;  //电子账户可用余额（分）
                            // A missing account or an empty balance counts as zero, so any purchase
                            // leads to the top-up prompt.
                            if (bean == null || StringUtils.isEmpty(bean.getEAcctAvailableBal())){
                                availableBal = 0;
                            }else {
                                availableBal = Double.parseDouble(bean.getEAcctAvailableBal());
                            }
                            if (buyMoney > availableBal) {  //买入金额大于可用余额
                                // Choosing top-up opens the electronic bank screen; cancel only
                                // closes the dialog, and the purchase goes no further either way.
                                new AlertDialog.Builder(this).setTitle("提示")
                                        .setMessage(getString(R.string.cancel_dialog_tip))
                                        .setPositiveButton("充值", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                launch(MyElectronicBankActivity.class);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                        .show();
                            }else{

                            // Only the part above the start price must be a multiple of the
                            // increment. With a start of 1000 and a step of 100, 1300 passes (300
                            // % 100 = 0) while 1250 fails (250 % 100 = 50). An amount equal to the
                            // start price skips the test, and a step of 0 turns it off.
                            long  startPriceYuan = Long.valueOf(mStartPriceYuan);
                            long  amountYuan = Long.valueOf(amount);
                            boolean goContinue = true;
                            long  result = amountYuan - startPriceYuan;
                            if (result > 0 ){ //是否是递增金额的倍数
                                long  increamt = Long.valueOf(mIncrePrice);
                                if (increamt > 0){
                                    if (result % increamt != 0){
                                        goContinue = false;
                                        PubUtils.popTipOrWarn(GushouTicketPayActivity.this, "购买金额必须是"+mIncrePrice+"元递增");
                                    }
                                }
                            }

                            if (!goContinue){
                                return;
                            }

                            /*start 是否同意协议*/
                            if (mChecked) {
                                // A new dialog is built for each confirmation and kept in mDialog
                                // so that pay's callbacks can dismiss it. Its width is set to 90%
                                // of the display, for example 972 px on a 1080 px screen.
                                mDialog = new GushouTicketPayDialog(this);

                                Display display = getWindowManager().getDefaultDisplay();
                                mDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                                lp.width = (int) (display.getWidth() * 0.9);
                                mDialog.getWindow().setAttributes(lp);

                                // The dialog shows the whole-yuan amount with a fixed ".00"
                                // suffix, and its OK button hands the entered password and the
                                // same amount to pay.
                                mDialog.show("￥"+amount+".00元");
                                mDialog.setOnOkClickListener(new GushouTicketPayDialog.OnOkClickListener() {
                                    @Override
                                    public void onClick(String password) {
                                        pay(amount,password);
                                    }
                                });
                            } else {
                                PubUtils.popTipOrWarn(GushouTicketPayActivity.this,"请先阅读相关协议");
                            }
                            /*end 是否同意协议*/
                        }
                    }
                }
                }
                break;
            }

        }
    }

    /**
     * Converts yuan to fen by appending two zeros to the text, so "1500" is sent as "150000". The
     * amount must be a whole number of yuan for the appended digits to give fen.
     */
    private void pay(String amount,String password) {
        StringBuffer buffer = new StringBuffer(amount);
        buffer.append("00");
        final String am = buffer.toString();
        mInterface.payFinanceProdcut(productId, password, am, new NetCallback<BuyProductResultDto>() {
            @Override
            public void onResult(BuyProductResultDto response) {
                // The dialog is dismissed before the result is read. Buy result "0" shows the
                // server's error message and keeps this screen open. Result "1" opens the success
                // screen with the full response and the product name, clears the stored access
                // time for the assets query so that it is fetched again, and closes this screen.
                // Any other value only dismisses the dialog.
                mDialog.dismiss();
                if (response.getBuyResult().equals("0")) {  //买入失败
                    PubUtils.popTipOrWarn(GushouTicketPayActivity.this, response.getErrorMessage());
                } else if (response.getBuyResult().equals("1")) {
                    Intent intent = new Intent(GushouTicketPayActivity.this, GushouTicketPaySuccessActivity.class);
                    intent.putExtra("result", response);
                    intent.putExtra("name", productName);
                    launch(intent);
                    /*清除掉查询接口的缓存*/
                    mInterface.clearAccessInterfaceTime("https://fin-api.example/halo/protected/financeAssetsInfos");
                    finish();
                }

            }
            @Override
            public void onError(final Exception error) {
                // On a network error the base handling runs and the dialog closes, leaving the
                // entered amount in place for another try.
                super.onError(error);
                mDialog.dismiss();
            }
        });

    }

    /**
     * Closes this screen on either code that the success screen's buttons post: the list refresh
     * code or 9001.
     */
    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        if (MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST_REFRESH == event.code) {
           finish();
        }else if(9001 == event.code){
            finish();
        }
    }

    /*
    * 取小数点前的整数部分
    * */
    private String removeDot(String s){
        // Cuts at the first dot without rounding, so "1000.99" becomes "1000"; text without a dot
        // is returned unchanged.
        String  result;
        if (s.indexOf(".")!=-1){
            int index = s.indexOf(".");
            result = s.substring(0, index);
        }else {
            result = s;
        }
        return result;
    }
    /*比较购买金额是否不小于起投金额*/
    private boolean compareAmount(String amount){
        // Both values are parsed as whole yuan, so "1000" against a start of "1000" returns true;
        // Long.valueOf throws on text that is not a whole number.
        boolean result;
        long  startPriceYuan = Long.valueOf(mStartPriceYuan);
        long  amountYuan = Long.valueOf(amount);
        result = startPriceYuan <= amountYuan;
        return result;
    }

    /**
     * Computes amount × rate ÷ day × deadline ÷ 100 with StringUtils string arithmetic. For
     * example, an amount of 10000, a rate value of 5 from getProfit, 365 days and a 73-day
     * deadline give about 100. When the product carries the activity flag, the activity rate is
     * added the same way, always over 365 days whatever the product type.
     */
    private String getProfitResult(String amount,String day){
        String result,result1,result2,expectRate;
        expectRate = StringUtils.getProfit(mExpectRate);
        result1 = StringUtils.multiply(amount,expectRate);
        result2 = StringUtils.divide(result1,day);
        result1 = StringUtils.multiply(result2,mDeadline);
        result = StringUtils.divide(result1,"100");
        if (mDto.isActivityFlag()){
            result1 = StringUtils.multiply(amount,mDto.getActivityIncomeRate());
            result2 = StringUtils.divide(result1,"365");
            result1 = StringUtils.multiply(result2,mDeadline);
            result2 = StringUtils.divide(result1,"100");
            result = StringUtils.add(result,result2);
        }
        return result;
    }

}
