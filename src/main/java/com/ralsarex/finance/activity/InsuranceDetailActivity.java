/*
 * Shows one insurance product, identified by the "id" intent extra, and lets the user open its
 * image-and-text page or its contract, or go on to buy it. onCreate creates the FinanceInterface
 * and requests the detail. The callback stores the DTO and fills every view through showData. All
 * three click handlers, and the buy branch of onEvent, check the stored DTO for null, so they do
 * nothing until a non-null result has arrived. Buying opens FinanceEnterInfoActivity with the DTO
 * under the key "date". A purchase-submitted event closes this screen.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.InsuranceProductDetailDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.activity.MessageWebActivity;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.widget.FramedRelativeLayout;
import com.ralsarex.jrhj.R;

public class InsuranceDetailActivity extends VehicleActivity {

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_annual_interest)
    TextView tv_annual_interest;
    @Bind(R.id.tv_start_money)
    TextView tv_start_money;
    @Bind(R.id.tv_unit)
    TextView tv_unit;
    @Bind(R.id.tv_year)
    TextView tv_year;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_company)
    TextView tv_company;
    @Bind(R.id.tv_rule)
    TextView tv_rule;
    @Bind(R.id.tv_min_money)
    TextView tv_min_money;
    /**
     * 犹豫期限
     */
    @Bind(R.id.tv_hesitation)
    TextView tv_hesitation;
    /**
     * 交易费用
     */
    @Bind(R.id.tv_fee)
    TextView tv_fee;
    @Bind(R.id.frl_detail)
    FramedRelativeLayout frl_detail;
    @Bind(R.id.frl_protocol)
    FramedRelativeLayout frl_protocol;
    @Bind(R.id.btn_buy)
    Button btn_buy;



    /**
     * Created in onCreate before prepareData uses it, bound to this activity.
     */
    private FinanceInterface mDataSource;
    /**
     * Stays null until the first non-null detail arrives; the click handlers, onEvent and
     * getTotalProfit all read it.
     */
    private InsuranceProductDetailDto mInsuranceProductDetailDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_detail);
        mDataSource = new FinanceInterface(this);
        // The translucent status bar flag is only added on API 19 (KITKAT) and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The id extra is passed to the request as it is.
        prepareData(getIntent().getStringExtra("id"));

    }


    @Override
    public void onEvent(MessageEvent event) {
        int code = event.code;
        // Handles the event code that buy passes to PubUtils.checkUserStatus. When that event
        // arrives and the detail is loaded, it opens the same entry screen that buy would.
        if (MessageEvent.INSURANCE_DETAILACTIVITY_BUY_INSURANCE == code && mInsuranceProductDetailDto != null) {
            Intent intent = new Intent(this, FinanceEnterInfoActivity.class);
            intent.putExtra("date", mInsuranceProductDetailDto);
            startActivity(intent);
        }else if (MessageEvent.SUBMIT_BUYINSURANCE_SCCUESS == code){
            finish();
        }
    }

    @OnClick(R.id.btn_buy)
    public void buy(View view) {
        // Both conditions must hold for navigation. If the DTO is null or checkUserStatus returns
        // false, this method does nothing further.
        if (mInsuranceProductDetailDto != null && PubUtils.checkUserStatus(this, "1", MessageEvent.INSURANCE_DETAILACTIVITY_BUY_INSURANCE)) {
            Intent intent = new Intent(this, FinanceEnterInfoActivity.class);
            intent.putExtra("date", mInsuranceProductDetailDto);
            startActivity(intent);
        }
    }

    @OnClick(R.id.frl_detail)
    public void toImageDetail(View v) {
        if (mInsuranceProductDetailDto == null) return;
        Intent intent = new Intent(this, MessageWebActivity.class);
        intent.putExtra("title", "图文详情");
        // The URL is passed even if it is empty, but showData hides this row in that case, so it
        // cannot be tapped once data is shown.
        intent.putExtra("url", mInsuranceProductDetailDto.getImageTextUrl());
        launch(intent);
    }

    @OnClick(R.id.frl_protocol)
    public void toProductProtocol(View v) {
        if (mInsuranceProductDetailDto == null) return;
        Intent intent = new Intent(this, MessageWebActivity.class);
        intent.putExtra("title", "产品合同");
        intent.putExtra("url", mInsuranceProductDetailDto.getProductContractUrl());
        launch(intent);
    }

    private void prepareData(String id) {
        mDataSource.getInsuranceProductDetail(id, new NetCallback<InsuranceProductDetailDto>() {
            @Override
            public void onResult(InsuranceProductDetailDto insuranceProductDetailDto) {
                // A null result is dropped: the views keep their layout text and the previously
                // stored DTO, if any, is kept.
                if (insuranceProductDetailDto != null) {
                    // This must be assigned before showData runs, because getTotalProfit reads the
                    // activity income rate from this field and not from its parameter. Reversing
                    // the two lines would dereference null on the first load whenever the activity
                    // flag is set.
                    mInsuranceProductDetailDto = insuranceProductDetailDto;
                    showData(insuranceProductDetailDto);
                }
            }
        });
    }

    private void showData(InsuranceProductDetailDto detailDto) {
        // Product name and liability are joined with no separator.
        tv_name.setText(detailDto.getProductName() + detailDto.getProductLiability());
        tv_annual_interest.setText(getTotalProfit(detailDto.getAnnualizedYield(), detailDto.isActivityFlag()) + "%");
        // The purchasing price string is passed to StringUtils.divide with "100" as the divisor.
        tv_start_money.setText(StringUtils.divide(detailDto.getPurchasingPrice(), "100"));
        tv_unit.setText("产品期限：" + detailDto.getDeadline() + detailDto.getDeadlineUnit());
        tv_year.setText(detailDto.getProductDeadlineDesc());
        tv_company.setText(detailDto.getCompany());
        tv_min_money.setText(detailDto.getRiskLevelDsc() + "，保本收益" + detailDto.getBreakEvenYield() + "%");
        tv_hesitation.setText(detailDto.getHesitationPeriod() + "天");
        tv_fee.setText(detailDto.getLoanLosses());
        tv_type.setText(detailDto.getProductTypeDesc());
        // TextUtils.isEmpty is true for both null and "", so a missing URL hides its row and makes
        // its click handler unreachable.
        if (TextUtils.isEmpty(detailDto.getImageTextUrl())) {
            frl_detail.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(detailDto.getProductContractUrl())) {
            frl_protocol.setVisibility(View.GONE);
        }
        // Only the exact status "1" enables buying; any other value, including null, disables the
        // button, and the constant-first equals avoids a null dereference.
        if ("1".equals(detailDto.getInsuranceStatus())) {
            btn_buy.setEnabled(true);
        } else {
            btn_buy.setEnabled(false);
        }

    }

    private String getProductTypeStr(String productTypecode) {
        String retValue = "";
        switch (productTypecode) {
            case "0": {
                retValue = "保险理财";
                break;
            }
            case "1": {
                retValue = "票据";
                break;
            }
            case "2": {
                retValue = "固收理财";
                break;
            }
        }
        return retValue;
    }

    /**
     * With the activity flag false, the yield string is returned unchanged. Otherwise it is
     * combined with the stored DTO's activity income rate via StringUtils.add. That makes the
     * stored DTO a precondition for this method.
     */
    private String getTotalProfit(String profit, boolean isActivityFlag) {
        String result = profit;
        if (isActivityFlag) {
            result = StringUtils.add(profit, mInsuranceProductDetailDto.getActivityIncomeRate());
        }
        return result;
    }

}
