/*
 * Shows the details of one held order and offers revoking or, for insurance, buying more. onCreate
 * reads the order id and type from the intent, sets up the buttons for that type and requests the
 * detail. The callback stores the response and hands it to one of three display methods, picked by
 * the response's product type. Each display method fills the header views and the label/value
 * list, records the product id and sets whether the revoke button is enabled. Button clicks then
 * use the stored order id, product id and response.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.AccountFixedIncomeDetailDto;
import com.ralsarex.finance.bean.AccountHoldProductsDetailInfo;
import com.ralsarex.finance.bean.AccountInsuranceDetailDto;
import com.ralsarex.finance.bean.AccountVoucherDetailDto;
import com.ralsarex.finance.bean.UndoProductResultDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.dialog.TipWithTwoButtonDialog;
import com.ralsarex.finance.utils.ProductUtil;
import com.ralsarex.finance.widget.FramedAttributeListView;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.widget.FramedRelativeLayout;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的理财，保险持有产品详情
 * 
 */
public class MyHoldProductDetailActivity extends VehicleActivity {

    /**
     * Type code from the launching intent. "0" selects the insurance button setup and the
     * insurance refund screen; any other value, null included, gets the revoke dialog.
     */
    private String mProductType;
    /**
     * Order id from the launching intent. It is sent with the detail request, shown in the
     * insurance list and used for refund or revoke.
     */
    private String mOrderId;
    private FinanceInterface mDataSource;
    /**
     * Last non-null detail response. The voucher and fixed-income display methods read its repay
     * info and revoke flag, so it must be set before they run.
     */
    private AccountHoldProductsDetailInfo mHoldInfo;
    /**
     * Set only by the display methods. If the add button is tapped before a detail arrives, the
     * extra it sends is null.
     */
    private String mProductId;

    @Bind(R.id.lv_attr)
    FramedAttributeListView fragment_info_list;
    @Bind(R.id.tv_product_name)
    TextView tv_product_name;
    @Bind(R.id.tv_activity_prompt)
    TextView tv_activity_prompt;
    @Bind(R.id.tv_main_data)
    TextView tv_main_data;
    @Bind(R.id.tv_main_data_label)
    TextView tv_main_data_label;
    @Bind(R.id.tv_income_year_rate)
    TextView tv_income_year_rate;
    @Bind(R.id.tv_total_amount)
    TextView tv_total_amount;
    @Bind(R.id.tv_limit_year_label)
    TextView tv_limit_year_label;
    @Bind(R.id.tv_limit_year)
    TextView tv_limit_year;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.fll_comment)
    FramedRelativeLayout fll_comment;
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.tv_income_rate_label)
    TextView tv_income_rate_label;
    @Bind(R.id.btn_chexiao)
    Button btn_chexiao;
    @Bind(R.id.btn_zhuijia)
    Button btn_zhuijia;

    /**
     * Sets up the views and starts the detail request. The button setup below depends only on the
     * intent type, not on the response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_activity_possesion_detail);

        mDataSource = new FinanceInterface(this);

        // The row spacing is set before any data is loaded, so every list set later uses it.
        fragment_info_list.setInnerLinePadding(0);

        Intent intent = getIntent();
        // A missing extra yields null. For the type, null fails the "0" check and the screen falls
        // into the revoke branch.
        mProductType = intent.getStringExtra("type");
        mOrderId = intent.getStringExtra("id");

        prepareData(mOrderId, mProductType);

        // Constant-first equals, so a null type is handled without an exception.
        if ("0".equals(mProductType)) {
            /**
             * 保险显示我要退保
             */
            btn_chexiao.setText("我要退保");
            btn_zhuijia.setVisibility(View.VISIBLE);

            // 理财来源可以显示备注，公告，其他不显示
            fll_comment.setVisibility(View.GONE);
            // Only this branch changes the rate label; other types keep the layout's default text.
            tv_income_rate_label.setText("历史年化结算利率(%)");
            tv_limit_year.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            btn_chexiao.setText("撤销");
            btn_zhuijia.setVisibility(View.GONE);
        }
    }

    /**
     * 获得数据
     * 
     * @param orderId
     *            订单id
     * @param productType
     *            产品类型
     */
    private void prepareData(String orderId, String productType) {
        // The response's own product type, not mProductType, later decides which display method
        // runs.
        mDataSource.getAccountHoldProductDetail(orderId, productType, new NetCallback<AccountHoldProductsDetailInfo>() {
            @Override
            public void onResult(AccountHoldProductsDetailInfo response) {
                // A null response is ignored, so the views keep their layout defaults and
                // mHoldInfo keeps any earlier value.
                if (response != null) {
                    mHoldInfo = response;

                    // The activity prompt is set on its own, before the type-specific display, and
                    // is hidden when the flag is off.
                    if (mHoldInfo.isActivityFlag()) {
                        tv_activity_prompt.setVisibility(View.VISIBLE);
                        tv_activity_prompt.setText(response.getActivityPrompt());
                    } else {
                        tv_activity_prompt.setVisibility(View.GONE);
                    }

                    displayHoldProductDetail(mHoldInfo);
                }
            }
        });
    }

    /**
     * 展示详情
     * 
     * @param info
     */
    private void displayHoldProductDetail(AccountHoldProductsDetailInfo info) {
        // Any product type other than "0", "1" or "2" matches no case, and only the prompt is
        // updated.
        switch (info.getProductType()) {
        case "0":
            displayBaoxianDetail(info.getInsuranceDetail());
            break;
        case "1":
            displayPiaojuDetail(info.getVoucherDetail());
            break;
        case "2":
            displayGushouDetail(info.getFixedIncomeDetail(), info.getActivityIncomeRate());
            break;
        }
    }

    /**
     * 设置保险详情
     * 
     * @param dto
     */
    private void displayBaoxianDetail(AccountInsuranceDetailDto dto) {
        if (dto != null) {
            // Joins value and unit with no space, for example deadline "5" with unit "年" gives
            // "产品期限 : 5年".
            tv_limit_year_label.setText(String.format("产品期限 : %s%s", dto.getDeadline(), dto.getDeadlineUnit()));
            tv_limit_year.setText(dto.getProductDeadlineDesc());
            mProductId = dto.getProductId();
            tv_income_year_rate.setText(dto.getAnnualEarnings());
            tv_main_data.setText(StringUtils.decimalFormatPrice(dto.getAccumulateEarnings()));// 累计收益
            tv_main_data_label.setText("累计收益(元)");
            tv_product_name.setText(dto.getProductName());
            tv_total_amount.setText(StringUtils.decimalFormatPrice(dto.getHoldAssets()));
            // The second argument is the type code for this layout, so the status text is looked
            // up for insurance.
            tv_status.setText(ProductUtil.getHoldStatus(dto.getHoldStatus(), "0"));
            // Raw Pair types are used, so values are not checked at compile time; each pair is one
            // row, title then value.
            ArrayList<Pair<CharSequence, CharSequence>> list = new ArrayList<>();
            // list.get(position).first为左侧标题，list.get(position).second为右侧详情
            list.add(new Pair("产品类别", ProductUtil.getProductTypeName(mProductType)));
            list.add(new Pair("发行公司", dto.getCompany()));
            list.add(new Pair("订单号", mOrderId));
            list.add(new Pair("保单号", dto.getPolicyNo()));
            list.add(new Pair("购买日期", dto.getBuyTime()));
            list.add(new Pair("开始计息", dto.getInterestTime()));
            // The percent sign is appended outside String.format so it needs no escaping. Risk
            // text "A" with yield "2.5" gives "A,保本收益率2.5%".
            list.add(new Pair("本金保障", dto.getRiskLevelDsc() + String.format(",保本收益率%s", dto.getBreakEvenYield()) + "%"));
            list.add(new Pair("犹豫期", dto.getHesitationPeriod() + "天"));
            list.add(new Pair("退保费用", dto.getLoanLosses()));

            fragment_info_list.setDataList(list);

            // 设置按钮是否可点击
            if ("8".equals(dto.getHoldStatus())) {
                btn_chexiao.setEnabled(false);
                btn_chexiao.setClickable(false);
            }
        }
    }

    /**
     * 设置固收详情
     * 
     * @param dto
     */
    private void displayGushouDetail(AccountFixedIncomeDetailDto dto, String activityIncomeRate) {
        if (dto != null) {
            mProductId = dto.getProductId();

            // 加息利率合计显示
            Double doubleActivityIncomeRate = 0d;
            // An empty or null extra rate counts as zero; any other value must parse as a number.
            if (!TextUtils.isEmpty(activityIncomeRate)) {
                doubleActivityIncomeRate = new Double(activityIncomeRate);
            }
            Double doubleAnnualEarnings = new Double(dto.getAnnualEarnings());
            // The Double values are added before the empty string joins, so this is a numeric sum.
            // For example, "1.5" and "6" give 7.5, shown as "7.5"; "6" with no extra rate shows
            // "6.0".
            tv_income_year_rate.setText(doubleActivityIncomeRate + doubleAnnualEarnings + "");

            // Fixed income shows the unit in the label and the bare deadline in the value view,
            // unlike the insurance layout.
            setLimitYearLabel(dto.getDeadlineUnit());
            tv_limit_year.setText(dto.getDeadline());
            tv_main_data.setText(dto.getRemainingTime());
            tv_main_data_label.setText("距还款日还剩(天)");
            tv_product_name.setText(dto.getProductName());
            tv_total_amount.setText(StringUtils.decimalFormatPrice(dto.getBuyAmount()));
            tv_status.setText(ProductUtil.getHoldStatus(dto.getHoldStatus(), "2"));
            ArrayList<Pair<CharSequence, CharSequence>> list = new ArrayList<>();
            // list.get(position).first为左侧标题，list.get(position).second为右侧详情
            list.add(new Pair("产品类别", ProductUtil.getProductTypeName(mProductType)));
            list.add(new Pair("资金托管", dto.getCompany()));
            list.add(new Pair("募集结束", dto.getRaiseEndDate()));
            list.add(new Pair("起息日期", dto.getStartRateDate()));
            list.add(new Pair("结息日期", dto.getEndRateDate()));
            list.add(new Pair("还款日期", dto.getRePayDate()));
            list.add(new Pair("预期收益", StringUtils.decimalFormatPrice(dto.getExpectEarnings()) + "元"));
            // Repay info comes from the outer response, not the DTO, which is why mHoldInfo is
            // assigned before display.
            list.add(new Pair("还款方式", mHoldInfo.getRepayInfo()));

            fragment_info_list.setDataList(list);

            // 备注，公告可显示，其他不显示
            setComment(dto.getProductInfoDesc());

            // 设置按钮是否可点击
            if ("1".equals(mHoldInfo.getCanRevokedFlag())) {
                btn_chexiao.setEnabled(true);
                btn_chexiao.setClickable(true);
            } else if ("0".equals(mHoldInfo.getCanRevokedFlag())) {
                btn_chexiao.setEnabled(false);
                btn_chexiao.setClickable(false);
            }
        }
    }

    /**
     * 设置票据详情
     * 
     * @param dto
     */
    private void displayPiaojuDetail(AccountVoucherDetailDto dto) {
        if (dto != null) {
            mProductId = dto.getProductId();

            // The rate is shown as received; unlike fixed income, no extra activity rate is added
            // here.
            tv_income_year_rate.setText(dto.getAnnualEarnings());
            setLimitYearLabel(dto.getDeadlineUnit());
            tv_limit_year.setText(dto.getDeadline());
            tv_main_data.setText(dto.getRemainingTime());
            tv_main_data_label.setText("距还款日还剩(天)");
            tv_product_name.setText(dto.getProductName());
            tv_total_amount.setText(StringUtils.decimalFormatPrice(dto.getBuyAmount()));
            // Same status lookup as the other types, with this layout's type code "1".
            tv_status.setText(ProductUtil.getHoldStatus(dto.getHoldStatus(), "1"));
            ArrayList<Pair<CharSequence, CharSequence>> list = new ArrayList<>();
            // list.get(position).first为左侧标题，list.get(position).second为右侧详情
            list.add(new Pair("产品类别", ProductUtil.getProductTypeName(mProductType)));
            list.add(new Pair("承兑机构", dto.getCompany()));
            list.add(new Pair("募集结束", dto.getRaiseEndDate()));
            list.add(new Pair("起息日期", dto.getStartRateDate()));
            list.add(new Pair("结息日期", dto.getEndRateDate()));
            list.add(new Pair("还款日期", dto.getRePayDate()));
            list.add(new Pair("预期收益", StringUtils.decimalFormatPrice(dto.getExpectEarnings()) + "元"));
            list.add(new Pair("还款方式", mHoldInfo.getRepayInfo()));

            fragment_info_list.setDataList(list);

            // 备注，公告可显示，其他不显示
            setComment(dto.getProductInfoDesc());

            // 设置按钮是否可点击
            if ("1".equals(mHoldInfo.getCanRevokedFlag())) {
                btn_chexiao.setEnabled(true);
                btn_chexiao.setClickable(true);
            } else if ("0".equals(mHoldInfo.getCanRevokedFlag())) {
                btn_chexiao.setEnabled(false);
                btn_chexiao.setClickable(false);
            }
        }
    }

    /**
     * 设置期限的label
     * 
     * @param unit
     *            期限单位
     */
    private void setLimitYearLabel(String unit) {
        // For example, unit "月" gives "理财年限(月)".
        tv_limit_year_label.setText(String.format("理财年限(%s)", unit));
    }

    /**
     * 设置备注
     * 
     * @param comment
     */
    private void setComment(String comment) {
        if (!TextUtils.isEmpty(comment)) {
            // Turns each two-character backslash-n sequence in the text into a real line break, so
            // "a\\nb" is shown on two lines.
            comment = comment.replace("\\n", "\n");// 换行
            tv_comment.setText(comment);
        } else {// 不显示备注
            // Only hides the comment. Nothing here makes it visible again, so a later empty
            // comment hides it for good.
            fll_comment.setVisibility(View.GONE);
        }
    }

    /**
     * Every click that is not the revoke button is treated as the add button, which is only
     * visible for type "0".
     */
    @OnClick({R.id.btn_chexiao, R.id.btn_zhuijia})
    public void onButtonClick(View v) {
        if (v.getId() == R.id.btn_chexiao) {// 撤销、退保
            refundOrder();
        } else {// 保险追加
            Intent intent = new Intent(this, InsuranceDetailActivity.class);
            intent.putExtra("id", mProductId);
            launch(intent);
        }
    }

    /**
     * 撤销退保
     */
    private void refundOrder() {
        // Chosen by the intent type. Insurance goes to a separate refund screen; the other types
        // confirm and revoke in place.
        if ("0".equals(mProductType)) {// 保险
            Intent intent = new Intent(this, RefundInsuranceProductActivity.class);
            intent.putExtra("id", mOrderId);
            launch(intent);
        } else {// 票据、固收
            final TipWithTwoButtonDialog tipDialog = new TipWithTwoButtonDialog(this);
            // A null listener for the left button means it only closes the dialog and sends no
            // request.
            tipDialog.setOnLeftClickListener("我再想想", null);
            tipDialog.setOnRightClickListener("放弃收益", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the request is sent, so the request goes out
                    // with the dialog already closed.
                    tipDialog.dismiss();
                    // 撤销理财
                    mDataSource.undoFinance(mOrderId, new NetCallback<UndoProductResultDto>() {

                        @Override
                        public void onResult(UndoProductResultDto response) {
                            // A null result does nothing; any undo result other than "1" shows the
                            // server's error message instead.
                            if (response != null) {
                                if ("1".equals(response.getUndoResult())) {// 成功
                                    ArrayList<Pair<CharSequence, CharSequence>> list =
                                            new ArrayList<>();
                                    list.add(new Pair("订单状态", response.getOrderStatus()));
                                    list.add(new Pair("撤销金额", StringUtils.decimalFormatPrice(response
                                            .getAmount()) + "元"));
                                    list.add(new Pair("撤销时间", response.getUndoDate()));
                                    list.add(new Pair("撤销订单号", response.getSerialNo()));

                                    Intent intent =
                                            new Intent(MyHoldProductDetailActivity.this, ResultInfoActivity.class);
                                    intent.putExtra("title", "撤单成功");
                                    intent.putExtra("result_info", "您的订单撤销成功");
                                    intent.putExtra("click_to", MyLcActivity.class);

                                    // The summary rows go to the result screen through a static
                                    // field, not the intent, and they are stored before the
                                    // launch.
                                    ResultInfoActivity.ATTR_LIST = list;

                                    launch(intent);

                                    // After the result screen is launched, a MessageEvent with
                                    // code 9511 is posted on the default EventBus to every
                                    // registered subscriber.
                                    EventBus.getDefault().post(
                                            new MessageEvent(9511, ""));
                                } else {
                                    PubUtils.showTipDialog(MyHoldProductDetailActivity.this, response.getErrorMessage());
                                }
                            }

                        }
                    });
                }

            });

            tipDialog.show("订单撤销后，您将无法享受到产品的收益，并且撤销不可回退，您确定要撤销吗？");
        }
    }
}
