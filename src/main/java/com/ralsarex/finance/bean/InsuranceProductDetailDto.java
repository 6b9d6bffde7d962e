/*
 * Describes one insurance product for its detail screen: identity, issuer and channel, rates,
 * risk, hesitation period, surrender cost, unit price, term, document addresses and whether an
 * activity applies. Every value except the activity flag is a string, so the reader must parse
 * rates, days and fen amounts and must allow for null. It is Serializable and holds no logic of
 * its own.
 */
package com.ralsarex.finance.bean;

import java.io.Serializable;

/**
 * 保险产品详情。金额以分为单位的字符串。
 */
public class InsuranceProductDetailDto implements Serializable {

    /**
     * Kept at 1L, so serialized copies stay readable after compatible field changes, and fields
     * they lack read back as null or false.
     */
    private static final long serialVersionUID = 1L;

    private String productId;    // 产品ID
    private String productCode;    // 产品代码
    private String productName;    // 产品名称
    private String productLiability;    // 保险责任
    private String productTypeDesc;    // 产品类型描述
    private String channel;    // 保险渠道
    private String company;    // 发行公司
    /**
     * Only "1" has a stated meaning; compare with "1".equals(insuranceStatus) so that a null
     * status reads as not purchasable instead of throwing.
     */
    private String insuranceStatus;    // "1" 可购买
    /**
     * A percent held as text: "4.5" means 4.5%, not 0.045, so divide by 100 before using it as a
     * rate.
     */
    private String annualizedYield;    // 历史年化结算利率(%)
    /**
     * Uses the same percent-as-text form as annualizedYield; it is a separate field, and nothing
     * here adds it to the base yield.
     */
    private String activityIncomeRate;    // 活动加息利率(%)
    private String breakEvenYield;    // 保本收益率(%)
    private String riskLevelDsc;    // 风险描述
    /**
     * A number of days held as text, such as "15"; parse it before doing any date arithmetic.
     */
    private String hesitationPeriod;    // 犹豫期(天)
    private String loanLosses;    // 退保费用
    /**
     * In fen, so "100000" is 1000.00 per unit.
     */
    private String purchasingPrice;    // 单价(分)
    /**
     * Holds only the number. It must be read with deadlineUnit to know the length, and
     * productDeadlineDesc is a separate ready-made text that is not built from these two.
     */
    private String deadline;    // 期限
    private String deadlineUnit;    // 期限单位
    private String productDeadlineDesc;    // 期限描述
    private String imageTextUrl;    // 图文详情地址
    private String productContractUrl;    // 产品合同地址
    /**
     * A primitive boolean, so it is false when no value is given, unlike the string fields, which
     * stay null.
     */
    private boolean activityFlag;    // 是否参加活动

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductLiability() {
        return productLiability;
    }

    public void setProductLiability(String productLiability) {
        this.productLiability = productLiability;
    }

    public String getProductTypeDesc() {
        return productTypeDesc;
    }

    public void setProductTypeDesc(String productTypeDesc) {
        this.productTypeDesc = productTypeDesc;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(String insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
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

    public String getBreakEvenYield() {
        return breakEvenYield;
    }

    public void setBreakEvenYield(String breakEvenYield) {
        this.breakEvenYield = breakEvenYield;
    }

    public String getRiskLevelDsc() {
        return riskLevelDsc;
    }

    public void setRiskLevelDsc(String riskLevelDsc) {
        this.riskLevelDsc = riskLevelDsc;
    }

    public String getHesitationPeriod() {
        return hesitationPeriod;
    }

    public void setHesitationPeriod(String hesitationPeriod) {
        this.hesitationPeriod = hesitationPeriod;
    }

    public String getLoanLosses() {
        return loanLosses;
    }

    public void setLoanLosses(String loanLosses) {
        this.loanLosses = loanLosses;
    }

    public String getPurchasingPrice() {
        return purchasingPrice;
    }

    public void setPurchasingPrice(String purchasingPrice) {
        this.purchasingPrice = purchasingPrice;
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

    public String getImageTextUrl() {
        return imageTextUrl;
    }

    public void setImageTextUrl(String imageTextUrl) {
        this.imageTextUrl = imageTextUrl;
    }

    public String getProductContractUrl() {
        return productContractUrl;
    }

    public void setProductContractUrl(String productContractUrl) {
        this.productContractUrl = productContractUrl;
    }

    public boolean isActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(boolean activityFlag) {
        this.activityFlag = activityFlag;
    }
}
