/*
 * One row in the list of currently held products, carrying the order number, type, amount, term,
 * rates and dates as Strings plus a boolean activity flag. A list of these forms the content of
 * AccountHoldProductsInfoPage. It has no behaviour: each setter stores its argument and each
 * getter returns it.
 */
package com.ralsarex.finance.bean;

/**
 * 我的理财：持有中的一条产品记录。
 */
public class AccountHoldProductsInfo {

    private String orderId;    // 订单号
    private String productType;    // 1 票据 2 固收 0 保险
    private String productName;    // 产品名称
    /**
     * Held amount as text; no unit is given here.
     */
    private String holdAssets;    // 持有金额
    private String holdStatus;    // 持有状态
    /**
     * A term count whose unit is kept separately in deadlineUnit.
     */
    private String deadline;    // 期限
    private String deadlineUnit;    // 期限单位
    /**
     * annualEarnings is the base rate and activityIncomeRate is the activity extra, each a percent
     * string such as "6.0" and "0.5". The class never adds the two together.
     */
    private String annualEarnings;    // 预期年化收益率(%)
    private String activityIncomeRate;    // 活动加息利率(%)
    /**
     * buyTime and interestTime are two separate date strings; their order is not checked.
     */
    private String buyTime;    // 购买日期
    private String interestTime;    // 开始计息日期
    private String activityPrompt;    // 活动提示
    /**
     * A primitive boolean that defaults to false when not set, while activityPrompt, a String,
     * defaults to null.
     */
    private boolean activityFlag;    // 是否参加活动

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getHoldAssets() {
        return holdAssets;
    }

    public void setHoldAssets(String holdAssets) {
        this.holdAssets = holdAssets;
    }

    public String getHoldStatus() {
        return holdStatus;
    }

    public void setHoldStatus(String holdStatus) {
        this.holdStatus = holdStatus;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDeadlineUnit() {
        return deadlineUnit;
    }

    public void setDeadlineUnit(String deadlineUnit) {
        this.deadlineUnit = deadlineUnit;
    }

    public String getAnnualEarnings() {
        return annualEarnings;
    }

    public void setAnnualEarnings(String annualEarnings) {
        this.annualEarnings = annualEarnings;
    }

    public String getActivityIncomeRate() {
        return activityIncomeRate;
    }

    public void setActivityIncomeRate(String activityIncomeRate) {
        this.activityIncomeRate = activityIncomeRate;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getInterestTime() {
        return interestTime;
    }

    public void setInterestTime(String interestTime) {
        this.interestTime = interestTime;
    }

    public String getActivityPrompt() {
        return activityPrompt;
    }

    public void setActivityPrompt(String activityPrompt) {
        this.activityPrompt = activityPrompt;
    }

    public boolean isActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(boolean activityFlag) {
        this.activityFlag = activityFlag;
    }
}
