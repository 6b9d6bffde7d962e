/*
 * Plain holder for a held fixed-income product's terms, amounts, status and key dates. It has no
 * logic, so each getter and setter pair just stores and returns the same String, and a field that
 * is never set stays null. AccountVoucherDetailDto extends this class without adding fields, so
 * any field added or renamed here changes the voucher detail too. AccountHoldProductsDetailInfo
 * holds one of each.
 */
package com.ralsarex.finance.bean;

/**
 * 持有中的固收产品详情。
 */
public class AccountFixedIncomeDetailDto {

    private String productId;    // 产品ID
    private String productName;    // 产品名称
    private String company;    // 所属公司/机构
    /**
     * A percent as text, so "6.5" means 6.5% a year; nothing here checks the format.
     */
    private String annualEarnings;    // 预期年化收益率(%)
    /**
     * No unit is stated for this amount, unlike the buyAmount in BuyProductResultDto, which is in
     * cents.
     */
    private String buyAmount;    // 购买金额
    private String expectEarnings;    // 预期收益
    /**
     * Only a count; deadlineUnit gives its unit, and neither value means anything without the
     * other.
     */
    private String deadline;    // 期限
    private String deadlineUnit;    // 期限单位
    private String holdStatus;    // 持有状态
    /**
     * A day count as text, unlike the date fields after it.
     */
    private String remainingTime;    // 距还款日剩余天数
    /**
     * The four dates are separate strings with no ordering enforced; the class does not check that
     * the raise end comes before the value start or the repayment date.
     */
    private String raiseEndDate;    // 募集结束日
    private String startRateDate;    // 起息日
    private String endRateDate;    // 结息日
    private String rePayDate;    // 还款日
    private String productInfoDesc;    // 备注/公告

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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAnnualEarnings() {
        return annualEarnings;
    }

    public void setAnnualEarnings(String annualEarnings) {
        this.annualEarnings = annualEarnings;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    public String getExpectEarnings() {
        return expectEarnings;
    }

    public void setExpectEarnings(String expectEarnings) {
        this.expectEarnings = expectEarnings;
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

    public String getHoldStatus() {
        return holdStatus;
    }

    public void setHoldStatus(String holdStatus) {
        this.holdStatus = holdStatus;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getRaiseEndDate() {
        return raiseEndDate;
    }

    public void setRaiseEndDate(String raiseEndDate) {
        this.raiseEndDate = raiseEndDate;
    }

    public String getStartRateDate() {
        return startRateDate;
    }

    public void setStartRateDate(String startRateDate) {
        this.startRateDate = startRateDate;
    }

    public String getEndRateDate() {
        return endRateDate;
    }

    public void setEndRateDate(String endRateDate) {
        this.endRateDate = endRateDate;
    }

    public String getRePayDate() {
        return rePayDate;
    }

    public void setRePayDate(String rePayDate) {
        this.rePayDate = rePayDate;
    }

    public String getProductInfoDesc() {
        return productInfoDesc;
    }

    public void setProductInfoDesc(String productInfoDesc) {
        this.productInfoDesc = productInfoDesc;
    }
}
