/*
 * Shows a product's details and decides where a purchase attempt goes next. onCreate requests the
 * product named by the "id" extra; when a non-null result arrives it is kept in mDto and written
 * into the bound views, and until then buy, click and the purchase event do nothing. A purchase,
 * started either by the buy button once PubUtils.checkUserStatus passes or by a
 * GUSHOU_DETAIL_BUY_GUSHOU event, fetches the user's risk-assessment state and, from its flags,
 * opens the payment page, the face assessment page or the bank face-sign page. Two other event
 * codes close the page.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.AccountRiskAssessState;
import com.ralsarex.finance.bean.ProductDetailDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.PageJumpUtil;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 固守 详情
 */
public class GushouDetailActivity extends VehicleActivity {
    /**
     * Created in onCreate before prepareData runs; the detail request and both risk-state requests
     * go through it.
     */
    private FinanceInterface mInterface;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_bank_name)
    TextView tv_bank_name;
    @Bind(R.id.tv_activity_prompt)
    TextView tv_activity_prompt;
    @Bind(R.id.tv_annual_interest)
    TextView tv_annual_interest;
    @Bind(R.id.tv_days)
    TextView tv_days;
    @Bind(R.id.tv_unit)
    TextView tv_unit;
    @Bind(R.id.tv_start_money)
    TextView tv_start_money;
    @Bind(R.id.tv_max_money)
    TextView tv_max_money;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_company)
    TextView tv_company;
    @Bind(R.id.tv_finance_type)
    TextView tv_finance_type;
    @Bind(R.id.tv_risk_level)
    TextView tv_risk_level;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;
    @Bind(R.id.tv_expire)
    TextView tv_expire;
    @Bind(R.id.tv_buy_info)
    TextView tv_buy_info;
    @Bind(R.id.tv_repay_info)
    TextView tv_repay_info;
    @Bind(R.id.btn_buy)
    Button btn_buy;
    @Bind(R.id.tv_rate_tip)
    TextView tv_rate_tip;
    @Bind(R.id.iv_issuer)
    ImageView iv_issuer;
    @Bind(R.id.iv_instructions)
    TextView iv_instructions;
    /**
     * Null until the detail request returns a non-null product; buy, click and onEvent check it
     * before reading product data.
     */
    private ProductDetailDto mDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, then mInterface is built, then the request is made, because
        // prepareData needs mInterface and the response fills views from this layout.
        setContentView(R.layout.gushou_detail);
        mInterface = new FinanceInterface(this);
        // The translucent status bar flag exists only from API 19, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A missing extra passes null through as the product id.
        prepareData(getIntent().getStringExtra("id"));
    }

    /**
     * 进入固守购买页面
     *
     * @param view
     */
    @OnClick(R.id.btn_buy)
    public void buy(View view) {
        // Nothing happens before the detail loads or when checkUserStatus returns false; the event
        // code passed to it is the one onEvent reacts to by running this same risk-state request.
        if (mDto != null && PubUtils.checkUserStatus(this, "0", MessageEvent.GUSHOU_DETAIL_BUY_GUSHOU)) {
            mInterface.getRiskAssessState(true, "1", "1", "2", mDto.getProductId(), new NetCallback<AccountRiskAssessState>() {
                @Override
                public void onResult(AccountRiskAssessState dto) {
                    String counterFlag = dto.getCounterFlag();
                    String productLevel = dto.getProductLevel();
                    // 根据风险评估结果跳转到购买、风险评估或面签页面
                    if (!TextUtils.isEmpty(counterFlag)) {
                        // With isOverdue "1" and counterFlag "1" or "0", the payment page opens
                        // when isEnoughLevel is "1" and face assessment when it is "0"; any other
                        // isEnoughLevel, or an isOverdue other than "1" and "0", opens no page.
                        if (dto.getIsOverdue().equals("1")) {
                            if (counterFlag.equals("2")) {// 面签
                                if ("1".equals(productLevel)) {
                                    // The payment page receives the product fields under fixed
                                    // extra keys plus the whole mDto under "data"; the same block
                                    // appears twice here and twice in onEvent, so changing a key
                                    // means changing each copy.
                                    Intent intent = new Intent(GushouDetailActivity.this, GushouTicketPayActivity.class);
                                    intent.putExtra("expectRate", mDto.getExpectIncomeRate());
                                    intent.putExtra("name", mDto.getProductName());
                                    intent.putExtra("id", mDto.getProductId());
                                    intent.putExtra("startprice", mDto.getStartPrice());
                                    intent.putExtra("increAmout", mDto.getIncreAmount());
                                    intent.putExtra("productType", mDto.getProductType());
                                    intent.putExtra("deadline", mDto.getDeadline());
                                    intent.putExtra("data", mDto);
                                    launch(intent);
                                } else {
                                    // A productLevel other than "1", including null, sends the
                                    // user to the bank face-sign page with the risk state and
                                    // product id.
                                    PageJumpUtil.jumpBankFaceSignPage(GushouDetailActivity.this, dto, mDto.getProductId());
                                }
                            } else if (counterFlag.equals("1") || counterFlag.equals("0")) {
                                if (dto.getIsEnoughLevel().equals("1")) {
                                    Intent intent = new Intent(GushouDetailActivity.this, GushouTicketPayActivity.class);
                                    intent.putExtra("expectRate", mDto.getExpectIncomeRate());
                                    intent.putExtra("name", mDto.getProductName());
                                    intent.putExtra("id", mDto.getProductId());
                                    intent.putExtra("startprice", mDto.getStartPrice());
                                    intent.putExtra("increAmout", mDto.getIncreAmount());
                                    intent.putExtra("productType", mDto.getProductType());
                                    intent.putExtra("deadline", mDto.getDeadline());
                                    intent.putExtra("data", mDto);
                                    launch(intent);
                                } else if (dto.getIsEnoughLevel().equals("0")) {
                                    Intent intent = new Intent(GushouDetailActivity.this, FaceAssessmentActivity.class);
                                    intent.putExtra("riskState", dto);
                                    intent.putExtra("id", mDto.getProductId());
                                    launch(intent);
                                }
                            }
                        } else if (dto.getIsOverdue().equals("0")) {
                            // Trace with isOverdue "0": counterFlag "2" and productLevel "1" opens
                            // face assessment, productLevel "3" opens bank face-sign, and any
                            // other counterFlag opens face assessment.
                            if (counterFlag.equals("2")) {//面签
                                if ("1".equals(productLevel)) {
                                    Intent intent = new Intent(GushouDetailActivity.this, FaceAssessmentActivity.class);
                                    intent.putExtra("riskState", dto);
                                    intent.putExtra("id", mDto.getProductId());
                                    launch(intent);
                                } else {
                                    PageJumpUtil.jumpBankFaceSignPage(GushouDetailActivity.this, dto, mDto.getProductId());
                                }
                            } else {
                                Intent intent = new Intent(GushouDetailActivity.this, FaceAssessmentActivity.class);
                                intent.putExtra("riskState", dto);
                                intent.putExtra("id", mDto.getProductId());
                                launch(intent);
                            }
                        }
                    } else {
                        // A null or empty counterFlag always goes to face assessment, whatever
                        // isOverdue says.
                        Intent intent = new Intent(GushouDetailActivity.this, FaceAssessmentActivity.class);
                        intent.putExtra("riskState", dto);
                        intent.putExtra("id", mDto.getProductId());
                        launch(intent);
                    }
                }

            });
        }
    }

    /**
     * 请求数据
     *
     * @param productId
     */
    private void prepareData(String productId) {
        // The request is asynchronous; a null result leaves mDto null and the views as laid out,
        // so buy and the document link stay inert.
        mInterface.getProductDetail(productId, new NetCallback<ProductDetailDto>() {
            @Override
            public void onResult(ProductDetailDto dto) {
                if (dto != null) {
                    // mDto must be set before showData, because getTotalProfit reads the activity
                    // rate from mDto rather than from its argument.
                    mDto = dto;
                    showData(dto);
                }
            }
        });
    }

    // 点击查看产品文档
    @OnClick(R.id.iv_instructions)
    public void click(View view) {
        // Guards against a tap before the detail response, since the document URL comes from mDto.
        if (mDto == null) {
            return;
        }
        Intent intent = new Intent(this, PdfActivity.class);
        // The document URL is passed to PdfActivity under the "pdfurl" key.
        intent.putExtra("pdfurl", mDto.getDocUrl());
        launch(intent);
    }

    /**
     * 对控件赋值
     *
     * @param dto
     */
    private void showData(ProductDetailDto dto) {
        // Activity products replace the bank line with the activity prompt, strip its compound
        // drawables, show the subsidy line and relabel the rate; other products set a fixed bank
        // line and hide the subsidy line with INVISIBLE, which keeps its space in the layout.
        if (dto.isActivityFlag()) {
            tv_bank_name.setText(dto.getActivityPrompt());
            tv_bank_name.setCompoundDrawables(null, null, null, null);
            tv_activity_prompt.setVisibility(View.VISIBLE);
            // The subsidy line is a fixed prefix followed by the activity rate and a percent sign,
            // e.g. an activity rate of "1.5" ends the text with "1.5%".
            tv_activity_prompt.setText("含市民专享固定补贴年化" + dto.getActivityIncomeRate() + "%");
            tv_rate_tip.setText("本轮合计");
        } else {
            tv_bank_name.setText("青禾金融托管");
            tv_activity_prompt.setVisibility(View.INVISIBLE);
            tv_rate_tip.setText("预计年化收益");
        }
        tv_name.setText(dto.getProductName());
        // The headline rate is StringUtils.getProfit of the expected rate, with the activity rate
        // added by getTotalProfit only for activity products, then a percent sign.
        tv_annual_interest.setText(getTotalProfit(StringUtils.getProfit(dto.getExpectIncomeRate()), dto.isActivityFlag()) + "%");
        tv_days.setText(dto.getDeadline());
        tv_unit.setText(dto.getDeadlineUnit());
        // Start price and remaining amount are shown after StringUtils.divide by "100".
        tv_start_money.setText(StringUtils.divide(dto.getStartPrice(), "100"));
        tv_max_money.setText(StringUtils.divide(dto.getSurplusAmount(), "100"));
        tv_company.setText(dto.getCompany());
        tv_start_time.setText(dto.getRaiseStartDate());
        tv_end_time.setText(dto.getRaiseEndDate());
        tv_finance_type.setText(dto.getFixedType());
        // Purchase info goes through getReplaceInfo so "/n" markers become line breaks.
        tv_buy_info.setText(getReplaceInfo(dto.getPurchaseInfo()));
        tv_repay_info.setText(dto.getRepayInfo());
        tv_type.setText(dto.getProductTypeDesc());
        tv_risk_level.setText(dto.getRiskLevelDsc());
        tv_expire.setText(dto.getExpireTime());
        ImageLoader.getInstance().displayImage(dto.getBankUrl(), iv_issuer);
        // The button is enabled only when productStatus equals "1"; null or any other value
        // disables it.
        if (!"1".equals(dto.getProductStatus())) {
            btn_buy.setEnabled(false);
        } else {
            btn_buy.setEnabled(true);
        }
    }

    /**
     * super.onEvent runs first for every event; both the finance-list refresh code and code 9001
     * simply close this page.
     */
    @Override
    public void onEvent(MessageEvent eventbus) {
        super.onEvent(eventbus);
        if (MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST_REFRESH == eventbus.code) {
            finish();
        } else if (9001 == eventbus.code) {
            finish();
        } else if (MessageEvent.GUSHOU_DETAIL_BUY_GUSHOU == eventbus.code && mDto != null) {
            // Unlike buy, this path skips checkUserStatus and asks for the risk state directly.
            mInterface.getRiskAssessState(true, "1", "1", "2", mDto.getProductId(), new NetCallback<AccountRiskAssessState>() {

                @Override
                public void onResult(AccountRiskAssessState dto) {
                    String counterFlag = dto.getCounterFlag();
                    String productLevel = dto.getProductLevel();
                    // An empty counterFlag or isOverdue "0" routes as in buy(). Otherwise the
                    // routing matches buy()'s isOverdue "1" branch, and a counterFlag other than
                    // "0", "1" or "2" opens no page.
                    if (TextUtils.isEmpty(counterFlag) || "0".equals(dto.getIsOverdue())) {
                        if ("2".equals(counterFlag) && !"1".equals(productLevel)) {
                            PageJumpUtil.jumpBankFaceSignPage(GushouDetailActivity.this, dto, mDto.getProductId());
                        } else {
                            Intent intent = new Intent(GushouDetailActivity.this, FaceAssessmentActivity.class);
                            intent.putExtra("riskState", dto);
                            intent.putExtra("id", mDto.getProductId());
                            launch(intent);
                        }
                    } else if (counterFlag.equals("2")) {// 面签
                        if ("1".equals(productLevel)) {
                            Intent intent = new Intent(GushouDetailActivity.this, GushouTicketPayActivity.class);
                            intent.putExtra("expectRate", mDto.getExpectIncomeRate());
                            intent.putExtra("name", mDto.getProductName());
                            intent.putExtra("id", mDto.getProductId());
                            intent.putExtra("startprice", mDto.getStartPrice());
                            intent.putExtra("increAmout", mDto.getIncreAmount());
                            intent.putExtra("productType", mDto.getProductType());
                            intent.putExtra("deadline", mDto.getDeadline());
                            intent.putExtra("data", mDto);
                            launch(intent);
                        } else {
                            PageJumpUtil.jumpBankFaceSignPage(GushouDetailActivity.this, dto, mDto.getProductId());
                        }
                    } else if (counterFlag.equals("1") || counterFlag.equals("0")) {
                        if (dto.getIsEnoughLevel().equals("1")) {
                            Intent intent = new Intent(GushouDetailActivity.this, GushouTicketPayActivity.class);
                            intent.putExtra("expectRate", mDto.getExpectIncomeRate());
                            intent.putExtra("name", mDto.getProductName());
                            intent.putExtra("id", mDto.getProductId());
                            intent.putExtra("startprice", mDto.getStartPrice());
                            intent.putExtra("increAmout", mDto.getIncreAmount());
                            intent.putExtra("productType", mDto.getProductType());
                            intent.putExtra("deadline", mDto.getDeadline());
                            intent.putExtra("data", mDto);
                            launch(intent);
                        } else if (dto.getIsEnoughLevel().equals("0")) {
                            Intent intent = new Intent(GushouDetailActivity.this, FaceAssessmentActivity.class);
                            intent.putExtra("riskState", dto);
                            intent.putExtra("id", mDto.getProductId());
                            launch(intent);
                        }
                    }
                }
            });
        }

    }

    /**
     * Relies on mDto already holding the same product as showData's argument; for non-activity
     * products the profit string is returned unchanged.
     */
    private String getTotalProfit(String profit, boolean isActivityFlag) {
        String result;
        // 根据后台标志位判断是否是活动产品
        if (isActivityFlag) {
            result = StringUtils.add(profit, mDto.getActivityIncomeRate());
        } else {
            result = profit;
        }
        return result;
    }

    /**
     * Maps "0" to one label and both "1" and "2" to the same label; any other input, including
     * null, yields null.
     */
    private String getTypeName(String type) {
        String typeName = null;
        if ("0".equals(type)) {
            typeName = "万能险";
        } else if ("1".equals(type)) {
            typeName = "银行理财";
        } else if ("2".equals(type)) {
            typeName = "银行理财";
        }
        return typeName;
    }

    /**
     * Example: "Buy/nPay" becomes "Buy" and "Pay" on two lines; text with a slash but no "/n"
     * comes back unchanged, and text without a slash skips the replace.
     */
    private String getReplaceInfo(String info) {
        String replaceInfo = info;
        if (info.indexOf("/") != -1) {
            replaceInfo = info.replace("/n", "\n");
        }
        return replaceInfo;
    }

}
