/*
 * Detail of one held product: it wraps three type-specific detail objects next to fields common to
 * all types. productType tells a reader which of insuranceDetail, voucherDetail or
 * fixedIncomeDetail to use. The class itself does not enforce that only the matching one is set,
 * and any unset field is null.
 */
package com.ralsarex.finance.bean;

/**
 * 持有产品详情。productType 决定读哪个明细："0" 保险，"1" 票据，"2" 固收。
 */
public class AccountHoldProductsDetailInfo {

    private String productType;    // 0 保险 1 票据 2 固收
    /**
     * Kept as text, so a check must compare against "1"; a null or unexpected value is simply not
     * "1".
     */
    private String canRevokedFlag;    // "1" 可撤单，"0" 不可撤单
    private String activityPrompt;    // 活动提示
    private String activityIncomeRate;    // 活动加息利率(%)
    private String repayInfo;    // 还款方式
    /**
     * A primitive boolean, so an object built without setting it defaults to false, unlike the
     * String fields, which default to null.
     */
    private boolean activityFlag;    // 是否参加活动
    private AccountInsuranceDetailDto insuranceDetail;
    /**
     * Typed as AccountVoucherDetailDto, which has the same fields as the fixed-income detail, so
     * code written for AccountFixedIncomeDetailDto can display either one.
     */
    private AccountVoucherDetailDto voucherDetail;
    private AccountFixedIncomeDetailDto fixedIncomeDetail;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCanRevokedFlag() {
        return canRevokedFlag;
    }

    public void setCanRevokedFlag(String canRevokedFlag) {
        this.canRevokedFlag = canRevokedFlag;
    }

    public String getActivityPrompt() {
        return activityPrompt;
    }

    public void setActivityPrompt(String activityPrompt) {
        this.activityPrompt = activityPrompt;
    }

    public String getActivityIncomeRate() {
        return activityIncomeRate;
    }

    public void setActivityIncomeRate(String activityIncomeRate) {
        this.activityIncomeRate = activityIncomeRate;
    }

    public String getRepayInfo() {
        return repayInfo;
    }

    public void setRepayInfo(String repayInfo) {
        this.repayInfo = repayInfo;
    }

    public boolean isActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(boolean activityFlag) {
        this.activityFlag = activityFlag;
    }

    public AccountInsuranceDetailDto getInsuranceDetail() {
        return insuranceDetail;
    }

    public void setInsuranceDetail(AccountInsuranceDetailDto insuranceDetail) {
        this.insuranceDetail = insuranceDetail;
    }

    public AccountVoucherDetailDto getVoucherDetail() {
        return voucherDetail;
    }

    public void setVoucherDetail(AccountVoucherDetailDto voucherDetail) {
        this.voucherDetail = voucherDetail;
    }

    public AccountFixedIncomeDetailDto getFixedIncomeDetail() {
        return fixedIncomeDetail;
    }

    public void setFixedIncomeDetail(AccountFixedIncomeDetailDto fixedIncomeDetail) {
        this.fixedIncomeDetail = fixedIncomeDetail;
    }
}
