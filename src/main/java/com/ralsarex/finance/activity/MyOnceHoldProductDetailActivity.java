/*
 * Shows the redemption or surrender detail of one previously held product, whose order id and type
 * arrive as the intent extras "id" and "type". onCreate stores them and starts a fetch. The
 * callback keeps the product id and fills a label-value list chosen by the returned type: four
 * surrender rows for "0", five redemption rows for "1" and "2". Tapping the insurance-name row
 * opens a detail screen picked by the intent's type, passing the product id saved from the fetch.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.AccountOnceProductsDetailInfo;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.ProductUtil;
import com.ralsarex.finance.widget.FramedAttributeListView;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.widget.FramedRelativeLayout;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;

/**
 * 历史持有产品详情，赎回/退保 赎回单详情 ，退保订单详情
 *
 */
public class MyOnceHoldProductDetailActivity extends VehicleActivity {

    /** 退保信息字段 */
    private String[]                            ATTR_INSURANCE = { "退保状态", "退保金额", "退保时间", "退保订单号" };
    /** 赎回信息字段 */
    private String[]                            ATTR_PIAOJU_GUSHOU = { "产品名称", "赎回状态", "还款金额", "还款时间", "赎回订单号" };
    @Bind(R.id.fl_insurance_name)
    FramedRelativeLayout                        fl_insurance_name; // 保险名字布局
    @Bind(R.id.tv_insurance_name)
    TextView                                    tv_insurance_name; // 保险名字
    /** 左右等长属性列表 */
    @Bind(R.id.flv_redeem_detail)
    FramedAttributeListView                     flv_redeem_detail;
    /** 订单类型 */
    private String                              mProductType;
    private String                              mOrderId;
    /**
     * Set only when the fetch returns a result; until then onButtonClick sends a null "id" extra.
     */
    private String                              mProductId;
    /** 数据源 */
    private FinanceInterface                    mDataSource;

    /** 属性列表的相关数据 */
    private ArrayList<Pair<CharSequence, CharSequence>> mDataList      = new ArrayList<Pair<CharSequence, CharSequence>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_activity_redeem_detail);

        mDataSource = new FinanceInterface(this);
        Intent intent = getIntent();
        mProductType = intent.getStringExtra("type");
        mOrderId = intent.getStringExtra("id");
        // The fetch starts first, and the row visibility below comes from the intent type. When a
        // result arrives, the display methods set the visibility again from the returned type.
        prepareDate(mOrderId, mProductType);
        fl_insurance_name.setVisibility("0".equals(mProductType) ? View.VISIBLE : View.GONE);// 保险的去显示该项
        flv_redeem_detail.setValueRight(true); // 右值看齐
    }

    /** 获取退保数据 */
    private void prepareDate(String orderId, String productType) {
        mDataSource.getAccountOnceProductDetail(orderId, productType,
                new NetCallback<AccountOnceProductsDetailInfo>() {

                    @Override
                    public void onResult(AccountOnceProductsDetailInfo result) {
                        if (result != null) {
                            mProductId = result.getProductId();
                            // This switch uses the returned type rather than mProductType, so the
                            // rows follow the server's value; an unrecognised type leaves the list
                            // empty.
                            switch (result.getProductType()) {
                            case "0":
                                displayBaoxianDetail(result); // 显示保险赎回详情
                                break;
                            case "1":
                                displayPiaojuDetail(result); // 显示票据产品
                                break;
                            case "2":
                                displayGushouDetail(result); // 显示固收产品
                                break;
                            default:
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * 显示保险赎回
     */
    private void displayBaoxianDetail(AccountOnceProductsDetailInfo dto) {
        fl_insurance_name.setVisibility(View.VISIBLE);
        tv_insurance_name.setText(dto.getProductName());
        // The values follow the order of ATTR_INSURANCE, because the loop pairs them by index;
        // both arrays have four entries.
        String[] attr_values = new String[] { ProductUtil.getOnceHoldStatus(dto.getRedeemStatus()),
                        StringUtils.decimalFormatPrice(dto.getRedeemAmount()), dto.getRedeemDate(),
                        dto.getRedeemOrderId() }; // 退保详情的值

        // Rows are appended to mDataList, which is not cleared in this class, so a later result
        // would add rows after the existing ones.
        for (int i = 0; i < ATTR_INSURANCE.length; i++) {
            mDataList.add(new Pair<CharSequence, CharSequence>(ATTR_INSURANCE[i], attr_values[i]));
        }
        flv_redeem_detail.setDataList(mDataList);
    }

    /**
     * 显示票据的赎回
     */
    private void displayPiaojuDetail(AccountOnceProductsDetailInfo dto) {
        // Type "1" reuses the type "2" layout, so both show the same five rows.
        displayGushouDetail(dto);
    }

    /**
     * 显示固收的赎回
     */
    private void displayGushouDetail(AccountOnceProductsDetailInfo dto) {
        fl_insurance_name.setVisibility(View.GONE);
        // Five values, in the same order as ATTR_PIAOJU_GUSHOU. Unlike the surrender view, the
        // amount gets a "元" suffix here.
        String[] attr_values = new String[] { dto.getProductName(),
                        ProductUtil.getOnceHoldStatus(dto.getRedeemStatus()),
                        StringUtils.decimalFormatPrice(dto.getRedeemAmount()) + "元",
                        dto.getRedeemDate(), dto.getRedeemOrderId() }; // 赎回详情的值
        for (int i = 0; i < ATTR_PIAOJU_GUSHOU.length; i++) {
            mDataList.add(new Pair<CharSequence, CharSequence>(ATTR_PIAOJU_GUSHOU[i],
                            attr_values[i]));
        }
        flv_redeem_detail.setDataList(mDataList);
    }

    @OnClick(R.id.fl_insurance_name)
    public void onButtonClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("id", mProductId);
        // This switch uses the intent type, not the fetched one, so the target screen follows what
        // the caller passed in.
        switch (mProductType) {
        case "0":
            intent.setClass(this, InsuranceDetailActivity.class); // 保险
            break;
        case "1":
            intent.setClass(this, TicketDetailActivity.class); // 票据
            break;
        case "2":
            // For type "2" the target screen depends on VehicleApp's isUserNewProcedure flag,
            // which is read at click time.
            if (VehicleApp.getInstance().isUserNewProcedure()) {
                // 新流程
                intent.setClass(this, GushouDetailActivity.class); // 固收
            } else {
                // 老流程
                intent.setClass(this, GushouDetailOldActivity.class); // 固收
            }
            break;
        default:
            break;
        }
        launch(intent);
    }
}
