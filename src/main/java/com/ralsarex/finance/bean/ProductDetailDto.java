/*
 * Holds the details of one financial product as a flat bean. Each field has a plain getter and
 * setter, with no validation, conversion or derived values. Amounts, rates, dates and status codes
 * are all kept as strings, so callers must parse them and handle null or empty values themselves.
 * The only field that is not a string is activityFlag, a primitive boolean.
 */
package com.ralsarex.finance.bean;

import com.ralsarex.hjb.bean.BaseBean;

/**
 * Each field is reached only through its getX/setX pair (isActivityFlag for the boolean), so
 * renaming a field means renaming both of its accessors to keep the property name consistent.
 */
public class ProductDetailDto extends BaseBean {


    /**
     * productId and productCode are separate strings, and nothing here keeps them in step with
     * each other.
     */
    private String productId;//产品ID
    /**
     * Stored verbatim as text. Nothing in this class parses it, so any income calculation that
     * depends on it must do the conversion itself.
     */
    private String sdGains;//	后台锁定收益参数，针对交易明细限购10元产品期次收益计算
    /**
     * startPrice and increAmount are independent strings. The bean does not check that an amount
     * starts at startPrice or rises in steps of increAmount.
     */
    private String startPrice;//	产品起购金额(元)

    /**
     * The unit codes are not checked, so any other value is stored as given. The number the unit
     * applies to is not combined with it here.
     */
    private String deadlineUnit;//	期限单位，D:日，M:月，Y:年
    private String productCode;//	产品代码
    private String memo;//	投资项目描述
    /**
     * expectIncomeRate and activityIncomeRate are both held as text, and this class does not
     * choose which rate applies when both are set.
     */
    private String expectIncomeRate;//	预期收益率(%)
    private String company;//	所属公司
    private String raiseStartDate;//	募集起始日
    private String raiseEndDate;//	募集结束日
    private String equityTradingAmount;//	产品交易份额
    private String increAmount;//	递增金额(元/份)
    private String typeOfAutMelon;//	自动交易时间类型，NONE:非自动交易，WEEK:周
    private String riskLevel;//	风险等级，如R1；可为空
    private String riskLevelDsc;//	风险描述，如保守型
    /**
     * Stored as a raw code rather than an enum, so a new or misspelled status passes through
     * unchanged. Comparisons must match the exact text.
     */
    private String productStatus;//	产品状态，SALES(推介期)、TRADING(成立期)、TRADED(运作期)
    /**
     * surplusAmount and soldAmount are set separately, and nothing checks that they add up to any
     * total.
     */
    private String surplusAmount;//	产品剩余金额(元)
    private String soldAmount;//	产品已售金额(元)
    /**
     * Like productStatus, this is a free-form code string. Values outside the listed ones are kept
     * without complaint.
     */
    private String voucherStatus;//	电子凭证发放状态，“PROCESSING”：系统处理中, “SENT”：已发放,
    // “FAILED”：发送失败
    private String fixedType;
    private String fixedStatus;
    private String deadline;
    private String productName;
    private String purchaseInfo;
    private String productType;
    private String productTypeDesc;
    private String activityPrompt;
    /**
     * A primitive boolean defaults to false. An object that never had setActivityFlag called
     * cannot be told apart from one explicitly set to false.
     */
    private boolean activityFlag;
    private String activityIncomeRate;
    private String repayInfo;
    private String expireTime;
    private String docUrl;
    private String bankUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSdGains() {
        return sdGains;
    }

    public void setSdGains(String sdGains) {
        this.sdGains = sdGains;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getDeadlineUnit() {
        return deadlineUnit;
    }

    public void setDeadlineUnit(String deadlineUnit) {
        this.deadlineUnit = deadlineUnit;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getExpectIncomeRate() {
        return expectIncomeRate;
    }

    public void setExpectIncomeRate(String expectIncomeRate) {
        this.expectIncomeRate = expectIncomeRate;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getRaiseStartDate() {
        return raiseStartDate;
    }

    public void setRaiseStartDate(String raiseStartDate) {
        this.raiseStartDate = raiseStartDate;
    }

    public String getRaiseEndDate() {
        return raiseEndDate;
    }

    public void setRaiseEndDate(String raiseEndDate) {
        this.raiseEndDate = raiseEndDate;
    }

    public String getEquityTradingAmount() {
        return equityTradingAmount;
    }

    public void setEquityTradingAmount(String equityTradingAmount) {
        this.equityTradingAmount = equityTradingAmount;
    }

    public String getIncreAmount() {
        return increAmount;
    }

    public void setIncreAmount(String increAmount) {
        this.increAmount = increAmount;
    }

    public String getTypeOfAutMelon() {
        return typeOfAutMelon;
    }

    public void setTypeOfAutMelon(String typeOfAutMelon) {
        this.typeOfAutMelon = typeOfAutMelon;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getRiskLevelDsc() {
        return riskLevelDsc;
    }

    public void setRiskLevelDsc(String riskLevelDsc) {
        this.riskLevelDsc = riskLevelDsc;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getSurplusAmount() {
        return surplusAmount;
    }

    public void setSurplusAmount(String surplusAmount) {
        this.surplusAmount = surplusAmount;
    }

    public String getSoldAmount() {
        return soldAmount;
    }

    public void setSoldAmount(String soldAmount) {
        this.soldAmount = soldAmount;
    }

    public String getVoucherStatus() {
        return voucherStatus;
    }

    public void setVoucherStatus(String voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public String getFixedType() {
        return fixedType;
    }

    public String getFixedStatus() {
        return fixedStatus;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getProductName() {
        return productName;
    }

    public String getPurchaseInfo() {
        return purchaseInfo;
    }

    public String getProductType() {
        return productType;
    }


    public String getActivityPrompt() {
        return activityPrompt;
    }

    /**
     * Uses the is prefix rather than get because the property is a primitive boolean, which is how
     * bean tools find the accessor for it.
     */
    public boolean isActivityFlag() {
        return activityFlag;
    }

    public String getActivityIncomeRate() {
        return activityIncomeRate;
    }

    public void setFixedType(String fixedType) {
        this.fixedType = fixedType;
    }

    public void setFixedStatus(String fixedStatus) {
        this.fixedStatus = fixedStatus;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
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

    public void setActivityPrompt(String activityPrompt) {
        this.activityPrompt = activityPrompt;
    }

    public void setActivityFlag(boolean activityFlag) {
        this.activityFlag = activityFlag;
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

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }


}
