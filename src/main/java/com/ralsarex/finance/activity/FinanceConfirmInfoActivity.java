/*
 * Shows a read-only summary of an insurance purchase before it is submitted: product name, rate,
 * premium and the holder's details. onCreate reads a product object and an underwriting object
 * from the intent extras, and initDate copies their values into the bound text views. onClick
 * toggles the agreement checkbox, opens the agreement dialog from any of three links, and submits
 * only while the box is ticked. mChecked is the state shared by the toggle and the submit guard. A
 * successful submission forwards both objects plus the server response to the payment screen and
 * closes this one.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.InsuranceProductDetailDto;
import com.ralsarex.finance.bean.UnderwritingDto;
import com.ralsarex.finance.bean.UnderwritingResultDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.widget.WebProtocolDialog;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

/**
 * @description: 确认信息页面
 * @FileName: FinanceConfirmInfoActivity.java
 */
public class FinanceConfirmInfoActivity extends VehicleActivity {

    /**
     * These fields are package-private because the binder assigns them directly; they are non-null
     * only between binding and unbinding.
     */
    @Bind(R.id.tv_finance_name)
    TextView tv_finance_name;
    @Bind(R.id.tv_annual_interest)
    TextView tv_annual_interest;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_gender)
    TextView tv_gender;
    @Bind(R.id.tv_card_no)
    TextView tv_card_no;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_province)
    TextView tv_province;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.tv_address_detail)
    TextView tv_address_detail;
    @Bind(R.id.tv_email)
    TextView tv_email;
    @Bind(R.id.tv_relationship)
    TextView tv_relationship;
    @Bind(R.id.tv_relationship_insurance)
    TextView tv_relationship_insurance;
    /**
     * Tapping this row flips mChecked, and iv_protocol_check shows the current state.
     */
    @Bind(R.id.ll_protocol_check)
    LinearLayout ll_protocol_check;
    @Bind(R.id.iv_protocol_check)
    ImageView iv_protocol_check;
    @Bind(R.id.tv_protocol2)
    TextView tv_protocol2;
    @Bind(R.id.tv_protocol3)
    TextView tv_protocol3;
    @Bind(R.id.tv_protocol4)
    TextView tv_protocol4;
    @Bind(R.id.btn_next)
    Button btn_next;

    //  是否确定选中协议
    private boolean mChecked = false;

    /**
     * Both objects come from intent extras and are passed on unchanged to the payment screen under
     * the same keys.
     */
    private InsuranceProductDetailDto mInsuranceProductDetailDto;
    private UnderwritingDto mUnderwritingDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below dereferences the bound widgets, so the layout must be set before any of
        // them is used.
        setContentView(R.layout.finance_confirm_info);

        // The three agreement titles are underlined so they read as links.
        tv_protocol2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_protocol3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_protocol4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The activity itself is the listener, and onClick tells the five views apart by id.
        ll_protocol_check.setOnClickListener(this);
        tv_protocol2.setOnClickListener(this);
        tv_protocol3.setOnClickListener(this);
        tv_protocol4.setOnClickListener(this);
        btn_next.setOnClickListener(this);


        // The cast assumes the caller stored these exact types under these keys. A missing extra
        // yields null here, and initDate then fails on it.
        mInsuranceProductDetailDto = (InsuranceProductDetailDto) getIntent().getSerializableExtra("productDate");
        mUnderwritingDto = (UnderwritingDto) getIntent().getSerializableExtra("InsuranceDate");

        // initDate reads mUnderwritingDto directly, so both extras must be assigned before this
        // call.
        initDate(mInsuranceProductDetailDto);
    }

    /**
     * 加载数据
     *
     * @param dto
     */
    private void initDate(InsuranceProductDetailDto dto) {
        // The product name and liability are joined with no separator; for example, "A" and "B"
        // display as "AB".
        tv_finance_name.setText(dto.getProductName() + dto.getProductLiability());
        // The yield is wrapped in a fixed prefix and a percent sign, so a yield of 4.5 displays as
        // the prefix followed by "4.5%".
        tv_annual_interest.setText("历史年化结算利率" + dto.getAnnualizedYield() + "%");

        // Double.valueOf parses the premium before it is formatted, so a premium that is not
        // numeric throws NumberFormatException here.
        tv_money.setText(StringUtils.decimalFormatHjbPrice(Double.valueOf(mUnderwritingDto.getTotalPremium())));
        tv_name.setText(mUnderwritingDto.getHolderName());

        // Only a sex code of "0" picks the form of address for men; any other value picks the one
        // for women.
        tv_gender.setText(mUnderwritingDto.getHolderSex().equals("0") ? "先生" : "女士");

        tv_card_no.setText(mUnderwritingDto.getHolderCardNo());
        tv_phone.setText(mUnderwritingDto.getHolderMobile());
        tv_province.setText(mUnderwritingDto.getHolderResidentProvince());
        tv_city.setText(mUnderwritingDto.getHolderResidentCity());
        tv_address_detail.setText(mUnderwritingDto.getHolderAddress());
        tv_email.setText(mUnderwritingDto.getHolderEmail());

        // The agreement box starts ticked, and the image and the flag are set together so they
        // always agree.
        iv_protocol_check.setBackgroundResource(R.drawable.check_icon_square);
        mChecked = true;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch handles this screen's own ids.
        super.onClick(v);

        switch (v.getId()) {
            // Each branch updates the image and mChecked together, keeping them in step.
            case R.id.ll_protocol_check: {
                if (mChecked) {
                    iv_protocol_check.setBackgroundResource(R.drawable.uncheck_icon_square);
                    mChecked = false;
                } else {
                    iv_protocol_check.setBackgroundResource(R.drawable.check_icon_square);
                    mChecked = true;
                }
                break;
            }

            // All three links open the same dialog listing all three agreements, whichever link
            // was tapped.
            case R.id.tv_protocol2: {
                toProtocol();
                break;
            }

            case R.id.tv_protocol3: {
                toProtocol();
                break;
            }

            case R.id.tv_protocol4: {
                toProtocol();
                break;
            }

            case R.id.btn_next: {
                // Submission is blocked while the box is unticked, and a tip asks the user to read
                // the agreements first.
                if (mChecked) {
                    buyInsurance();
                } else {
                    PubUtils.popTipOrWarn(this, "请先阅读相关协议");
                }
                break;
            }
        }
    }

    /**
     * 投保
     */
    private void buyInsurance() {
        // Only onResult is overridden, so this method reacts only when a response is delivered.
        FinanceInterface financeInterface = new FinanceInterface(this);
        financeInterface.buyInsuranceUnderwriting(mUnderwritingDto, new NetCallback<UnderwritingResultDto>() {
            @Override
            public void onResult(UnderwritingResultDto response) {
                // The payment screen receives the product, the underwriting data and the server
                // response under the keys shown.
                Intent intent = new Intent(FinanceConfirmInfoActivity.this, FinanceInsurancePayActivity.class);
                intent.putExtra("productDate", mInsuranceProductDetailDto);
                intent.putExtra("InsuranceDate", mUnderwritingDto);
                intent.putExtra("InsuranceUnderWriteDate", response);
                launch(intent);
                // The result is set before finish so the screen that opened this one receives
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 显示协议
     */
    private void toProtocol() {
        //健康告知书  健康告知协议
        WebProtocolDialog.ProtocolInfo pi2 = new WebProtocolDialog.ProtocolInfo("健康告知书", "https://portal.insurer.example/agreements/health-informedbook.html");
        //产品说明书
        WebProtocolDialog.ProtocolInfo pi3 = new WebProtocolDialog.ProtocolInfo("产品说明书", "https://finance.vendor.example/frm/loft-static/protocol/junkang-explain.html");
        //人身投保提示书
        WebProtocolDialog.ProtocolInfo pi4 = new WebProtocolDialog.ProtocolInfo("人身投保提示书", "https://portal.insurer.example/agreements/insurance-prompt.html");

        // The order of the addProtocol calls is the order in which the agreements are added to the
        // dialog.
        WebProtocolDialog dialog = new WebProtocolDialog(this);
        dialog.addProtocol(pi2);
        dialog.addProtocol(pi3);
        dialog.addProtocol(pi4);
        dialog.show();
    }
}
