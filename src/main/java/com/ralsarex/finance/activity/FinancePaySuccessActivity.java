/*
 * Shows the result of a completed insurance payment and lets the user continue buying or view the
 * policy. onCreate reads the payment result and the product details from the launching Intent.
 * initDate then writes the product name, order number, masked buyer name and amount into the bound
 * views. Either button posts its own EventBus code, sets result code 1 and closes the screen.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsarex.finance.bean.InsuranceProductDetailDto;
import com.ralsarex.finance.bean.JunelifePayResultDto;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

/**
 * 支付成功
 */
public class FinancePaySuccessActivity extends VehicleActivity {
    private InsuranceProductDetailDto mInsuranceProductDetailDto;
    private JunelifePayResultDto mJunelifePayResultDto;

    @Bind(R.id.tv_product_name)
    TextView tv_product_name;// 产品名称

    @Bind(R.id.tv_order_no)
    TextView tv_order_no;// 订单编号

    @Bind(R.id.tv_buyer)
    TextView tv_buyer;// 投保人

    @Bind(R.id.tv_money)
    TextView tv_money;// 支付金额

    @Bind(R.id.tv_buy)
    TextView tv_buy;// 继续购买

    @Bind(R.id.tv_view)
    TextView tv_view;// 查看保单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.insurance_pay_success);

        // Both extras must be present. initDate reads this field directly rather than through its
        // parameter, so the field has to be assigned before the call below.
        mJunelifePayResultDto = (JunelifePayResultDto)
                getIntent().getSerializableExtra("pay_result_date");
        mInsuranceProductDetailDto = (InsuranceProductDetailDto) getIntent()
                .getSerializableExtra("productDate");
        initDate(mInsuranceProductDetailDto);

    }

    private void initDate(InsuranceProductDetailDto mInsuranceProductDetailDto) {


        // Product name and liability are joined with no separator.
        tv_product_name.setText(mInsuranceProductDetailDto.getProductName() + mInsuranceProductDetailDto.getProductLiability());

        // getTotalPremium must be numeric text, because Double.valueOf throws
        // NumberFormatException otherwise; the yuan suffix is appended to the formatted price.
        tv_money.setText(StringUtils.decimalFormatHjbPrice(Double.valueOf(mJunelifePayResultDto.getTotalPremium())) + "元");


        tv_buyer.setText(hideNameWithStar(mJunelifePayResultDto.getHolderName()));

        tv_order_no.setText(mJunelifePayResultDto.getOrderId());

    }


    @OnClick(R.id.tv_buy)
    public void buy(View view) {

        EventBus.getDefault().post(new MessageEvent(401, ""));
        // Both buttons set the same result code 1, so listeners tell them apart only by the event
        // code posted just before.
        setResult(1);
        finish();
    }

    @OnClick(R.id.tv_view)
    public void viewPossession(View view) {

        EventBus.getDefault().post(new MessageEvent(402, ""));
        setResult(1);
        finish();

    }


    // 隐藏姓名首字，用*替换，其余保留
    private String hideNameWithStar(String hoster) {
        if (TextUtils.isEmpty(hoster))
            hoster = "*";
        else if (hoster.length() == 1)
            hoster = "*";
        else {
            // Replaces only the first character, so "abc" becomes "*bc"; null, empty and
            // one-character names all become a single "*".
            hoster = "*" + hoster.substring(1);
        }
        return hoster;
    }
}
