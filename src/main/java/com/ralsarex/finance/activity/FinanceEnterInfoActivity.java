/*
 * Collects the policyholder's details for a finance insurance product before confirmation.
 * onCreate reads the product from the intent extra "date", then asks FinanceInterface for stored
 * holder details; only in that callback does initDate fill the product header, attach the amount
 * watcher and prefill the form. The amount, 1 to 199 copies, and the total price are kept in step
 * by the plus and minus clicks and the watcher. The chosen province and city live in static fields
 * of Constant, read by onEvent and checkInputInfo. The next button runs checkInputInfo, which
 * builds an UnderwritingDto and opens the confirmation screen with request code 100; a successful
 * result posts a purchase-success event and closes this screen.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.ApplyUserInfoDto;
import com.ralsarex.finance.bean.HolderDto;
import com.ralsarex.finance.bean.InsuranceProductDetailDto;
import com.ralsarex.finance.bean.UnderwritingDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.framework.util.CommonUtils;
import com.ralsarex.framework.util.IdCardValidator;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.constant.Constant;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.pub.widget.ClearEditText;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

/**
 * 获取投保人信息
 */
public class FinanceEnterInfoActivity extends VehicleActivity{

    /**
     * Assigned directly by the companion view binder, so these fields cannot be private.
     */
    @Bind(R.id.tv_finance_name)
    TextView   tv_finance_name;      // 理财险产品名称
    @Bind(R.id.tv_annual_interest)
    TextView   tv_annual_interest;  //历史年化结算利率
    @Bind(R.id.tv_single_price)
    TextView   tv_single_price;      //每份价格
    @Bind(R.id.iv_decrease)
    ImageView  iv_decrease;        //减少份数
    @Bind(R.id.iv_increase)
    ImageView  iv_increase;             //增加份数
    @Bind(R.id.et_amount)
    EditText   et_amount;            // 输入份数
    @Bind(R.id.tv_money)
    TextView   tv_money;            // 计算价格
    @Bind(R.id.et_name)
    EditText   et_name;             // 输入姓名
    @Bind(R.id.ll_male_check)
    LinearLayout           ll_male_check;    //  男性布局
    @Bind(R.id.iv_male_check)
    ImageView  iv_male_check;       // 男性选择
    @Bind(R.id.ll_female_check)  //女性布局
            LinearLayout ll_female_check;
    @Bind(R.id.iv_female_check)
    ImageView  iv_female_check;    // 女性选择
    @Bind(R.id.cer_card_no)
    ClearEditText cer_card_no;     // 输入身份证号
    @Bind(R.id.et_phone)
    EditText   et_phone;           //手机号
    @Bind(R.id.ll_address)
    LinearLayout           ll_address;       // 现居住地址布局
    @Bind(R.id.tv_province)
    TextView   tv_province;       //省份
    @Bind(R.id.tv_city)
    TextView   tv_city;           // 城市
    @Bind(R.id.et_address_detail)
    EditText        et_address_detail;            // 详情地址
    @Bind(R.id.et_email)
    EditText        et_email;            // 邮箱输入框
    @Bind(R.id.tv_relationship)
    TextView        tv_relationship;            // 投被保人关系第一行
    @Bind(R.id.tv_relationship_insurance)
    TextView        tv_relationship_insurance;            // 投被保人关系第2行
    @Bind(R.id.btn_next)
    Button        btn_next;            // 下一步按钮

    /**
     * Updated by the plus and minus buttons and, on success, by checkInputInfo, but not by typing
     * in et_amount; checkInputInfo reads the typed text instead.
     */
    private int   mAmount = 1;                  //购买份数
    /**
     * Rewritten as mSinglePrice times the amount whenever the amount changes through the buttons
     * or the watcher.
     */
    private String mTotalPrice = "1000.00";     //总价
    private boolean mIsMale = true;             //是否男性
    /**
     * Set in initDate as the purchasing price divided by 100, e.g. "100000" becomes "1000.0"; null
     * until the holder-detail callback has run.
     */
    private String  mSinglePrice;               //每份价格
    /**
     * Created only when checkInputInfo passes, then handed to the confirmation screen.
     */
    private UnderwritingDto mUnderwritingDto;        // 投保录入信息
    private InsuranceProductDetailDto mInsuranceProductDetailDto;       //产品详情
    private FinanceInterface mInterface;
    /**
     * Stays null when the holder request returns null, and then the form is not prefilled.
     */
    private HolderDto mHolderDto;                //获取到用户信息

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_enter_info);
        // All six clickable views route to this activity's onClick, which switches on the view id.
        iv_decrease.setOnClickListener(this);
        iv_increase.setOnClickListener(this);
        ll_male_check.setOnClickListener(this);
        ll_female_check.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Callers must supply the product under the key "date", because initDate and
        // checkInputInfo read it directly.
        mInsuranceProductDetailDto = ( InsuranceProductDetailDto ) getIntent().getSerializableExtra("date");
        mInterface = new FinanceInterface(this);
        //获取用户信息
        mInterface.getHolderDetail(new NetCallback<ApplyUserInfoDto>() {
            @Override
            public void onResult(ApplyUserInfoDto response) {
                if(response != null) {
                    mHolderDto = response.getHolderInfo();
                }
                initDate(mInsuranceProductDetailDto);
            }
        });


    }

    /**
     * 展示走过页面的  产品的详细信息
     */
    private void initDate(InsuranceProductDetailDto insuranceData)
    {
        // Clicks the male layout in code, which goes through onClick to set mIsMale and the icons;
        // the stored sex below may then switch it to female.
        ll_male_check.performClick();    //默认为男性
        tv_finance_name.setText(insuranceData.getProductName() + insuranceData.getProductLiability());
        tv_annual_interest.setText("历史年化结算利率" + insuranceData.getAnnualizedYield() + "%");
        String purchaseSinglePrice = StringUtils.decimalFormatHjbPrice(Double.valueOf(insuranceData
                .getPurchasingPrice()));
        tv_single_price.setText(purchaseSinglePrice);
        // Adding to "" turns the double into text, e.g. 100000 / 100 gives "1000.0", the
        // single-price string used by every total calculation.
        mSinglePrice = "" + Double.valueOf(insuranceData.getPurchasingPrice()) / 100;
        //光标默认移到最后
        et_amount.setSelection(et_amount.getText().length());
        //为输入框添加监听
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String amountStr = et_amount.getText().toString().trim();
                //计算总的金额
                mTotalPrice = StringUtils.multiply(mSinglePrice, amountStr);
                tv_money.setText(mTotalPrice);
            }
        });

        //如果获取用户数据不为空，自动填充用户信息
        if(mHolderDto != null) {
            et_name.setText(mHolderDto.getHolderName());
            //设置性别
            if("0".equals(mHolderDto.getHolderSex())) {
                mIsMale = true; //男性
                iv_male_check.setBackgroundResource(R.drawable.check_icon);
                iv_female_check.setBackgroundResource(R.drawable.uncheck_icon);
            }else if("1".equals(mHolderDto.getHolderSex())) {
                mIsMale = false; //女性
                iv_male_check.setBackgroundResource(R.drawable.uncheck_icon);
                iv_female_check.setBackgroundResource(R.drawable.check_icon);
            }

            cer_card_no.setText(mHolderDto.getHolderCardNo());
            et_phone.setText(mHolderDto.getHolderMobile());
            et_email.setText(mHolderDto.getHolderEmail());
            //详细地址
            et_address_detail.setText(mHolderDto.getHolderAddress());
            // Province and city are copied only as a pair, so a holder record missing either
            // leaves the shared selection untouched.
            if(!TextUtils.isEmpty(mHolderDto.getHolderResidentProvince()) && !TextUtils.isEmpty(mHolderDto.getHolderResidentCity())) //如果返回的省或市为空，则不进行设置值
            {
                Constant.PROVINCE_AREACODE_SELECTED = mHolderDto.getHolderResidentProvinceCode();     //省编码
                Constant.PROVINCE_NAME_SELECTED = mHolderDto.getHolderResidentProvince();             //省名字
                Constant.CITY_AREACODE_SELECTED = mHolderDto.getHolderResidentCityCode();           //市编码
                Constant.CITY_NAME_SELECTED = mHolderDto.getHolderResidentCity();                    //市名字
                tv_province.setText(Constant.PROVINCE_NAME_SELECTED);
                tv_city.setText(Constant.CITY_NAME_SELECTED);
                // checkInputInfo rejects -1 as meaning no city chosen, so setting 0 lets a
                // prefilled province and city pass that check without opening the picker.
                Constant.CITY_ID_SELECTED = 0;
            }
        }
    }

    @Override
    public void onClick( View v )
    {
        // The base class handles every click first; the switch below covers only this screen's
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_decrease:  //购买份数减
                // Reads the typed count rather than mAmount so manual edits count; empty text is
                // taken as 0, which decrements to -1 and is clamped to 1.
                String deStr = et_amount.getText().toString().trim();
                if(TextUtils.isEmpty(deStr)) {
                    deStr = "0";
                }
                mAmount = Integer.parseInt(deStr);
                mAmount = --mAmount ;
                if(mAmount < 1)
                {
                    mAmount = 1;
                }
                // Setting the text also fires the amount watcher once initDate has added it, which
                // recomputes the same total.
                et_amount.setText("" + mAmount);
                mTotalPrice = StringUtils.multiply(mSinglePrice, "" + mAmount);
                tv_money.setText(mTotalPrice);
                break;
            case R.id.iv_increase:  //购买份数加
                // Empty text becomes 0 and then 1; 199 would become 200 and is clamped back to
                // 199, the upper bound that checkInputInfo also enforces.
                String inStr = et_amount.getText().toString().trim();
                if(TextUtils.isEmpty(inStr)) {
                    inStr = "0";
                }
                mAmount = Integer.parseInt(inStr);
                mAmount = ++mAmount ;
                if(mAmount > 199)
                {
                    mAmount = 199;
                }
                et_amount.setText("" + mAmount);
                mTotalPrice = StringUtils.multiply(mSinglePrice, "" + mAmount);

                tv_money.setText(mTotalPrice);
                break;
            case R.id.ll_male_check: //男性选择
                mIsMale = true;
                iv_male_check.setBackgroundResource(R.drawable.check_icon);
                iv_female_check.setBackgroundResource(R.drawable.uncheck_icon);
                break;
            case R.id.ll_female_check: //女性选择
                mIsMale = false;
                iv_male_check.setBackgroundResource(R.drawable.uncheck_icon);
                iv_female_check.setBackgroundResource(R.drawable.check_icon);
                break;
            case R.id.ll_address:     //获取省编码，跳转到省的列表界面
                // The chosen province and city are shown when onEvent receives the selection event
                // and reads them from Constant.
                launch(ProvinceListActivity.class);
                break;
            case R.id.btn_next:   //跳转到确认信息页面

                // Opens the confirmation screen only after checkInputInfo has built
                // mUnderwritingDto; request code 100 is matched in onActivityResult.
                if(checkInputInfo()) { //返回true则表示投保人信息没有问题，才进行跳转
                    Intent intent = new Intent(this, FinanceConfirmInfoActivity.class);
                    intent.putExtra("productDate", mInsuranceProductDetailDto);
                    intent.putExtra("InsuranceDate", mUnderwritingDto);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult( int requestCode , int resultCode , Intent data )
    {
        // Any other request or result code, such as leaving the confirmation screen without
        // success, keeps this screen open with its input intact.
        if(100 == requestCode && RESULT_OK == resultCode) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.SUBMIT_BUYINSURANCE_SCCUESS,""));

            this.finish();
        }
    }

    /**
     *  接受到用户的省市信息后
     */
    @Override
    public void onEvent(MessageEvent event)
    {
        // Handles only the province and city selection event, taking the names from the shared
        // Constant fields rather than from the event.
        if(MessageEvent.FINANCEENTERINFOACTIVITY_SELECT_PROVICEANDCITY == event.code) {
            tv_province.setText(Constant.PROVINCE_NAME_SELECTED);
            tv_city.setText(Constant.CITY_NAME_SELECTED);
        }
    }

    /**
     * 检测输入信息
     * @return true:输入没有错误
     */
    private boolean checkInputInfo()
    {
        // Checks run in a fixed order and stop at the first failure, which shows a single tip;
        // isSucess is set only when every check passes.
        String amountStr = et_amount.getText().toString().trim();
        if(TextUtils.isEmpty(amountStr)) {
            amountStr = "0";
        }
        int amount = Integer.parseInt(amountStr);
        //检测成功失败
        boolean isSucess = false;
        // The typed count must lie between 1 and 199 inclusive; empty text counts as 0 and fails
        // here.
        if(amount <= 0) {
            PubUtils.popTipOrWarn( FinanceEnterInfoActivity.this, "您填写的份数为0，请重新填写" );
        } else if(amount > 199) {
            PubUtils.popTipOrWarn( FinanceEnterInfoActivity.this, "您填写的份数超过了限制" );
        } else {
            String name = et_name.getText().toString();
            // Names shorter than two characters are rejected as well as empty ones.
            if(TextUtils.isEmpty(name) || name.length() < 2) {
                PubUtils.popTipOrWarn( FinanceEnterInfoActivity.this, "请填写姓名" );
            } else {
                String idCard = cer_card_no.getText().toString();
                if(!IdCardValidator.isIdcard(idCard)) {
                    PubUtils.popTipOrWarn( FinanceEnterInfoActivity.this, "身份证格式不正确" );
                } else {
                    String phone = et_phone.getEditableText().toString();
                    if(!CommonUtils.isPhoneHomeNum(phone)) {
                        PubUtils.popTipOrWarn( FinanceEnterInfoActivity.this, "无效手机号" );
                    }else if(-1 == Constant.CITY_ID_SELECTED){
                        PubUtils.popTipOrWarn(FinanceEnterInfoActivity.this,"请选择省市");
                    } else {
                        //现居住地址
                        String mAddressDetail = et_address_detail.getText().toString();
                        if(TextUtils.isEmpty(mAddressDetail) || mAddressDetail.length() < 2) {
                            PubUtils.popTipOrWarn(FinanceEnterInfoActivity.this,"请填写详情地址");
                        } else {
                            String email = et_email.getText().toString();
                            if(TextUtils.isEmpty(email) || !CommonUtils.emailFormat(email)) {
                                PubUtils.popTipOrWarn(FinanceEnterInfoActivity.this,"请输入正确的邮箱地址");
                            } else {
                                //验证通过,给投保人录入信息赋值
                                mAmount = amount;
                                mUnderwritingDto = new UnderwritingDto();
                                mUnderwritingDto.setProductName(mInsuranceProductDetailDto.getProductName());
                                mUnderwritingDto.setProductId(mInsuranceProductDetailDto.getProductId());
                                mUnderwritingDto.setHolderAddress(mAddressDetail);
                                mUnderwritingDto.setHolderCardNo(idCard);
                                mUnderwritingDto.setHolderCardType("0");
                                mUnderwritingDto.setHolderEmail(email);
                                mUnderwritingDto.setHolderMobile(phone);
                                mUnderwritingDto.setHolderName(name);
                                // Province and city come from the shared Constant fields, filled
                                // by the prefill or the selection event; the codes become strings
                                // by concatenation.
                                mUnderwritingDto.setHolderResidentProvinceCode(""+ Constant.PROVINCE_AREACODE_SELECTED);  //省编码
                                mUnderwritingDto.setHolderResidentProvince(Constant.PROVINCE_NAME_SELECTED); //省名字
                                mUnderwritingDto.setHolderResidentCityCode(""+Constant.CITY_AREACODE_SELECTED); //市编码
                                mUnderwritingDto.setHolderResidentCity(Constant.CITY_NAME_SELECTED); //市名字
                                // Uses the same coding as the prefill, "0" for male and "1" for
                                // female.
                                mUnderwritingDto.setHolderSex(mIsMale ? "0" : "1");    //性别
                                mUnderwritingDto.setProductCode(mInsuranceProductDetailDto.getProductCode());
                                mUnderwritingDto.setInsuranceChannel(mInsuranceProductDetailDto.getChannel());
                                mUnderwritingDto.setIsHolder("1");
                                mUnderwritingDto.setIsLegal("1");
                                mUnderwritingDto.setPremium(mInsuranceProductDetailDto.getPurchasingPrice());
                                // The raw purchasing price times the count, e.g. "100000" and 3
                                // give "300000"; unlike mSinglePrice it is not divided by 100.
                                long totalPremium = Long.valueOf(mInsuranceProductDetailDto.getPurchasingPrice()) * mAmount;
                                mUnderwritingDto.setTotalPremium(""+totalPremium);
                                mUnderwritingDto.setApplyNum(""+mAmount);
                                isSucess = true;
                            }
                        }
                    }
                }
            }
        }
        // False after any failed check, and mUnderwritingDto then keeps its value from the last
        // successful run, or null.
        return isSucess;
    }
}
