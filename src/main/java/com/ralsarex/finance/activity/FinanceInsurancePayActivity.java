/*
 * Runs the payment step for an insurance order. onCreate reads the product, the underwriting
 * request and the underwriting result from the launching intent. initDate shows the product name,
 * premium and holder phone, then fetches the banks for the insurance channel and takes the first
 * as the default. The user may pick another bank from a result-returning list, request an SMS code
 * and toggle agreement to the authorization statement. The code request and the payment both pass
 * checkPhoneAndCardCode first, which caches the phone and card number that the payment reads; a
 * successful payment opens the success page and closes this one.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.bean.BuyJLProductDto;
import com.ralsarex.finance.bean.InsuranceProductDetailDto;
import com.ralsarex.finance.bean.JunelifePayResultDto;
import com.ralsarex.finance.bean.SupportBankListDto;
import com.ralsarex.finance.bean.UnderwritingDto;
import com.ralsarex.finance.bean.UnderwritingResultDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.CountDownTextView;
import com.ralsarex.framework.util.CommonUtils;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.activity.MessageWebActivity;
import com.ralsarex.hjb.constant.Constant;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import java.util.List;

/*
 * 保险订单支付页面
 */
public class FinanceInsurancePayActivity extends VehicleActivity {
    @Bind(R.id.tv_product_name)
    TextView tv_product_name;

    @Bind(R.id.tv_money)
    TextView tv_money;

    @Bind(R.id.ll_choose_bank)
    LinearLayout ll_choose_bank;

    @Bind(R.id.tv_bank_name)
    TextView tv_bank_name;

    @Bind(R.id.tv_bank_limit)
    TextView tv_bank_limit;

    @Bind(R.id.et_phone)
    EditText et_phone;

    @Bind(R.id.et_card_no)
    EditText et_card_no;

    @Bind(R.id.et_code)
    EditText et_code;

    @Bind(R.id.tv_send_code)
    TextView tv_send_code;

    @Bind(R.id.ll_prompt)
    LinearLayout ll_prompt;

    @Bind(R.id.tv_prompt)
    TextView tv_prompt;

    @Bind(R.id.ll_protocol_check)
    LinearLayout ll_protocol_check;

    @Bind(R.id.iv_protocol_check)
    ImageView iv_protocol_check;

    @Bind(R.id.tv_protocol)
    TextView tv_protocol;

    @Bind(R.id.btn_next)
    Button btn_next;

    /** 是否已经同意协议 **/
    private boolean mChecked = false;

    /** 验证码倒计时类 **/
    private CountDownTextView mCountDownTextView;

    /** 数据接口处理类 **/
    private FinanceInterface mFinanceInterface;

    /** 保单信息 **/
    private InsuranceProductDetailDto mInsuranceProductDetailDto;

    /** 保单初始化信息 **/
    private UnderwritingDto mUnderwritingDto;

    /** 保单核保信息 **/
    private UnderwritingResultDto mInsuranceUnderWriteDate;

    /** 保单支付所选银行 **/
    private SupportBankListDto mSupportBankListDto;

    /** 保单支付手机号 **/
    private String mPhone;

    /** 保单支付银行卡号 **/
    private String mCardCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_pay);
        Constant.BANK_CARD_SELECTED = -1;
        ll_choose_bank.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        ll_protocol_check.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        mFinanceInterface = new FinanceInterface(this);
        // All three extras are required. initDate dereferences the product and the underwriting
        // request, and both the code request and the payment read the order id from the
        // underwriting result, so a missing extra ends in a NullPointerException.
        mInsuranceProductDetailDto = (InsuranceProductDetailDto)getIntent().getSerializableExtra("productDate");
        mUnderwritingDto =(UnderwritingDto)getIntent().getSerializableExtra("InsuranceDate");
        mInsuranceUnderWriteDate =(UnderwritingResultDto)getIntent().getSerializableExtra("InsuranceUnderWriteDate");
        initDate(mInsuranceProductDetailDto);
    }

    /**
     * Marks the agreement as accepted by default, overriding the field's false initializer, then
     * fills the header and starts the bank-list request. Until that request returns at least one
     * bank, mSupportBankListDto stays null and checkPhoneAndCardCode answers with the
     * choose-a-bank prompt. A null or empty list leaves it null until the user picks a bank by
     * hand.
     */
    private void initDate(InsuranceProductDetailDto dto) {
        //协议状态默认是选中
        iv_protocol_check.setBackgroundResource(R.drawable.check_icon_square);
        mChecked = true;

        //显示保单名和金额
        tv_product_name.setText(dto.getProductName() + dto.getProductLiability());
        tv_money.setText(StringUtils.decimalFormatHjbPrice(Double.valueOf(mUnderwritingDto.getTotalPremium())) + "元");
        et_phone.setText(mUnderwritingDto.getHolderMobile());
        mFinanceInterface.obtainInsuranceSupportBankLists(mUnderwritingDto.getInsuranceChannel(), new NetCallback<String>() {
            @Override
            public void onResult(String response) {
                List<SupportBankListDto> mDataList = JSON.parseArray(response, SupportBankListDto.class);
                if(mDataList!=null&&mDataList.size()>0){
                    mSupportBankListDto=mDataList.get(0);
                    tv_bank_name.setText(mSupportBankListDto.getBankName());
                    // The limit label joins the per-transaction limit and the daily limit, each
                    // parsed as a long and then formatted as an amount.
                    StringBuilder stringBuilder=new StringBuilder();
                    stringBuilder.append("单笔限")
                            .append(StringUtils.decimalRMB(Long.valueOf(mSupportBankListDto.getLimitAmount())))
                            .append(",单日限额")
                            .append(StringUtils.decimalRMB(Long.valueOf(mSupportBankListDto.getDayAmount())));
                    tv_bank_limit.setText(stringBuilder.toString());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the bank list started with request code 100, and only when it returns -1,
        // the value of Activity.RESULT_OK. The bank in the data's bank extra replaces the current
        // one, and its name and limits are redrawn. A cancelled pick keeps the previous bank.
        if(100==requestCode&&-1==resultCode)
        {
            mSupportBankListDto=(SupportBankListDto)data.getSerializableExtra("bank");
            tv_bank_name.setText(mSupportBankListDto.getBankName());
            StringBuilder stringBuilder=new StringBuilder();
            stringBuilder.append("单笔限")
                    .append(StringUtils.decimalRMB(Long.valueOf(mSupportBankListDto.getLimitAmount())))
                    .append("元")
                    .append(",单日限额")
                    .append(StringUtils.decimalRMB(Long.valueOf(mSupportBankListDto.getDayAmount())))
                    .append("元");
            tv_bank_limit.setText(stringBuilder.toString());

        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            //点击"发送验证码"
            case R.id.tv_send_code:
                sendMsgCode();
                break;
            //选择支持银行列表
            case R.id.ll_choose_bank:
                Intent intent=new Intent(this,FinanceBankCardListActivity.class);
                intent.putExtra("InsuranceChannelID",mUnderwritingDto.getInsuranceChannel());
                // Request code 100 is the value onActivityResult matches to accept the chosen
                // bank.
                startActivityForResult(intent,100);
                break;

            //选择协议
            case R.id.ll_protocol_check:
                // Flips the agreement flag and its box image together, so the image always matches
                // whether payment is allowed.
                if (mChecked) {
                    iv_protocol_check.setBackgroundResource(R.drawable.uncheck_icon_square);
                    mChecked = false;
                } else {
                    iv_protocol_check.setBackgroundResource(R.drawable.check_icon_square);
                    mChecked = true;
                }
                break;

            //查看协议
            case R.id.tv_protocol:
                Intent i = new Intent(this, MessageWebActivity.class);
                i.putExtra("title", "保险费自动转账授权声明");
                i.putExtra("url", "https://portal.example/agreements/insurance-statement.html");
                launch(i);
                break;

            //支付
            case R.id.btn_next:
                // Payment is blocked while the agreement is unchecked; the user only gets a
                // warning.
                if(mChecked)
                {
                    payInsurance();
                }else {
                    PubUtils.popTipOrWarn(this, "请先阅读相关协议");
                }
                break;
        }
    }

    /**  购买保险产品*/
    private void payInsurance()
    {
        // Validation runs again here instead of relying on an earlier code request, so mPhone and
        // mCardCode hold what the fields contain at the moment of payment. The SMS code needs at
        // least four characters: 123 is rejected with the prompt, and 1234 goes through.
        if(!checkPhoneAndCardCode())return;
        String msgCode = et_code.getText().toString();
        if(TextUtils.isEmpty(msgCode)||msgCode.length()<4)
        {
            ll_prompt.setVisibility(View.VISIBLE);
            tv_prompt.setText("请输入短信验证码");
            return;
        }
        // mSupportBankListDto is non-null here because checkPhoneAndCardCode returned true.
        String bankCode = mSupportBankListDto.getBankCode();
        //开始购买
        BuyJLProductDto buyJLProductDto=new BuyJLProductDto();
        buyJLProductDto.setValidateCode(msgCode);
        buyJLProductDto.setReservedMobile(mPhone);
        buyJLProductDto.setBankCode(bankCode);
        buyJLProductDto.setCardCode(mCardCode);
        buyJLProductDto.setInsuranceChannel(mUnderwritingDto.getInsuranceChannel());
        buyJLProductDto.setOrderId(mInsuranceUnderWriteDate.getOrderId());
        mFinanceInterface.payInsuranceBuyjlproduct(buyJLProductDto, new NetCallback<JunelifePayResultDto>() {
            @Override
            public void onResult(JunelifePayResultDto response) {
                ll_prompt.setVisibility(View.GONE);
                // Success needs both a response code of 0 and a pay status of 0. A response code
                // of 0 with any other status shows the pay message, and any other response code
                // shows the error message; in both cases the user stays on this page and can
                // retry.
                if("0".equals(response.getResponseCode())){

                    if ("0".equals(response.getPayStatus())) {
                        Intent intent=new Intent(FinanceInsurancePayActivity.this,FinancePaySuccessActivity.class);
                        intent.putExtra("pay_result_date",response);
                        intent.putExtra("productDate",mInsuranceProductDetailDto);
                        startActivityForResult(intent,200);
                        mFinanceInterface.clearAccessInterfaceTime("https://fin-api.example/halo/protected/financeAssetsInfos");
                        finish();
                    } else {
                        PubUtils.popTipOrWarn(FinanceInsurancePayActivity.this,response.getPayMessage());
                    }
                }else {
                    PubUtils.popTipOrWarn(FinanceInsurancePayActivity.this,response.getErrorMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown object exists only if a code was requested at least once, hence the null
        // check before releasing it.
        if(mCountDownTextView!=null)mCountDownTextView.release();
    }

    private void sendMsgCode() {
        // Invalid input stops here, before the countdown starts, so the button is not locked for a
        // request that was never sent. Calling stop before start restarts a countdown that is
        // already running. The countdown starts before the network call, and nothing here stops it
        // based on the request's outcome.
        if (!checkPhoneAndCardCode()) return;
        if (mCountDownTextView == null)  mCountDownTextView = new CountDownTextView(tv_send_code);
        mCountDownTextView.stop();
        mCountDownTextView.start();
        String orderId = mInsuranceUnderWriteDate.getOrderId();
        String bankCode=mSupportBankListDto.getBankCode();
        mFinanceInterface.buyInsuranceSendMsgCode(orderId, mCardCode,"1",bankCode, new NetCallback<String>() {
            @Override
            public void onResult(String response) {
                PubUtils.popTipOrWarn(FinanceInsurancePayActivity.this, "发送短信成功");
                // A successful send hides any validation prompt left over from an earlier attempt.
                ll_prompt.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checks the phone, then the card number, then the bank, and stops at the first failure,
     * showing its message in the prompt row and returning false. It stores the typed phone and
     * card into mPhone and mCardCode as it reads them, so even a failed call can overwrite them.
     * The card needs at least twelve characters: an 11-character entry is rejected, and a
     * 12-character one moves on to the bank check.
     */
    @Nullable
    private boolean checkPhoneAndCardCode() {
        mPhone = et_phone.getText().toString();

        if (!CommonUtils.isPhoneHomeNum(mPhone)) {
            ll_prompt.setVisibility(View.VISIBLE);
            tv_prompt.setText("无效的手机号");
            return false;
        }
        mCardCode = et_card_no.getText().toString();
        if (TextUtils.isEmpty(mCardCode)||mCardCode.length()<12) {
            ll_prompt.setVisibility(View.VISIBLE);
            tv_prompt.setText("请填写银行卡卡号");
            return false;
        }
        if (mSupportBankListDto == null) {
            ll_prompt.setVisibility(View.VISIBLE);
            tv_prompt.setText("请选择银行");
            return false;
        }
        return true;
    }
}
