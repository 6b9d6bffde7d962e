/*
 * Describes one product row in the finance list: identity and type, button status, yield and
 * activity rates with their prompt and logo, term, remaining amount and a countdown. Every value
 * except the activity flag is a string, so each reader parses rates, fen amounts and milliseconds
 * itself and must allow for null. The class only stores values.
 */
package com.ralsarex.finance.bean;

/**
 * 理财列表中的一条产品。status："0"/"1"/"2" 为列表按钮状态。
 */
public class ProductsDto {

    private String productId;    // 产品ID
    private String productName;    // 产品名称
    private String productType;    // 产品类型
    private String productTypeDesc;    // 产品类型描述
    /**
     * Three values are stated, "0", "1" and "2", but as a String it also accepts any other value,
     * so a switch on it needs a default branch.
     */
    private String status;    // 状态
    /**
     * A percent held as text: "6.2" means 6.2%.
     */
    private String annualizedYield;    // 年化收益率(%)
    private String activityIncomeRate;    // 活动加息利率(%)
    private String activityPrompt;    // 活动提示
    private String activityLogo;    // 活动标识
    /**
     * Must be read with deadlineUnit, since the number alone does not give the length;
     * productDeadlineDesc is a separate ready-made text.
     */
    private String deadline;    // 期限
    private String deadlineUnit;    // 期限单位
    private String productDeadlineDesc;    // 期限描述
    /**
     * The remaining amount in fen: "1000000" means 10000.00 is left.
     */
    private String surplusAmount;    // 剩余金额(分)
    /**
     * Milliseconds held as text: "90000" is 90 seconds. Parse it with Long.parseLong, because
     * values above about 24.8 days overflow an int.
     */
    private String countDownTime;    // 倒计时(毫秒)
    /**
     * A primitive, so it is false when unset, while the activity strings beside it stay null.
     */
    private boolean activityFlag;    // 是否参加活动

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductTypeDesc() {
        return productTypeDesc;
    }

    public void setProductTypeDesc(String productTypeDesc) {
        this.productTypeDesc = productTypeDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAnnualizedYield() {
        return annualizedYield;
    }

    public void setAnnualizedYield(String annualizedYield) {
        this.annualizedYield = annualizedYield;
    }

    public String getActivityIncomeRate() {
        return activityIncomeRate;
    }

    public void setActivityIncomeRate(String activityIncomeRate) {
        this.activityIncomeRate = activityIncomeRate;
    }

    public String getActivityPrompt() {
        return activityPrompt;
    }

    public void setActivityPrompt(String activityPrompt) {
        this.activityPrompt = activityPrompt;
    }

    public String getActivityLogo() {
        return activityLogo;
    }

    public void setActivityLogo(String activityLogo) {
        this.activityLogo = activityLogo;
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

    public String getProductDeadlineDesc() {
        return productDeadlineDesc;
    }

    public void setProductDeadlineDesc(String productDeadlineDesc) {
        this.productDeadlineDesc = productDeadlineDesc;
    }

    public String getSurplusAmount() {
        return surplusAmount;
    }

    public void setSurplusAmount(String surplusAmount) {
        this.surplusAmount = surplusAmount;
    }

    public String getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(String countDownTime) {
        this.countDownTime = countDownTime;
    }

    public boolean isActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(boolean activityFlag) {
        this.activityFlag = activityFlag;
    }
}
