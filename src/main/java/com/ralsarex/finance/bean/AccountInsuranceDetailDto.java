/*
 * Detail of one held insurance product: policy number, issuer, rates, amounts, term, dates, risk
 * text and surrender terms, all as Strings. Unlike the fixed-income and voucher details, it has
 * policy and surrender fields and a separate term description. AccountHoldProductsDetailInfo
 * carries it in insuranceDetail, the slot its productType "0" points to. Every accessor only
 * stores or returns its field, and anything never set is null.
 */
package com.ralsarex.finance.bean;

/**
 * 持有中的保险产品详情。
 */
public class AccountInsuranceDetailDto {

    private String productId;    // 产品ID
    private String productName;    // 产品名称
    private String company;    // 发行公司
    /**
     * The policy number is only stored; nothing here checks its format.
     */
    private String policyNo;    // 保单号
    /**
     * A historical settlement rate rather than an expected one, so it means something different
     * from the annualEarnings of the fixed-income detail despite sharing the name.
     */
    private String annualEarnings;    // 历史年化结算利率
    /**
     * accumulateEarnings and holdAssets are separate strings; nothing here adds them into a total.
     */
    private String accumulateEarnings;    // 累计收益
    private String holdAssets;    // 持有金额
    private String holdStatus;    // 持有状态
    /**
     * deadline, deadlineUnit and productDeadlineDesc can all describe the term; the class keeps
     * them independent and never derives one from the others.
     */
    private String deadline;    // 期限
    private String deadlineUnit;    // 期限单位
    private String productDeadlineDesc;    // 期限描述
    private String buyTime;    // 购买日期
    private String interestTime;    // 开始计息日期
    private String riskLevelDsc;    // 风险描述
    /**
     * A percent as text, so "2.5" is 2.5%.
     */
    private String breakEvenYield;    // 保本收益率(%)
    /**
     * A number of days as text, such as "15"; the class does no date arithmetic with buyTime.
     */
    private String hesitationPeriod;    // 犹豫期(天)
    /**
     * Kept as the given text; neither its unit nor any relation to holdAssets is computed here.
     */
    private String loanLosses;    // 退保费用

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

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getAnnualEarnings() {
        return annualEarnings;
    }

    public void setAnnualEarnings(String annualEarnings) {
        this.annualEarnings = annualEarnings;
    }

    public String getAccumulateEarnings() {
        return accumulateEarnings;
    }

    public void setAccumulateEarnings(String accumulateEarnings) {
        this.accumulateEarnings = accumulateEarnings;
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

    public String getProductDeadlineDesc() {
        return productDeadlineDesc;
    }

    public void setProductDeadlineDesc(String productDeadlineDesc) {
        this.productDeadlineDesc = productDeadlineDesc;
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

    public String getRiskLevelDsc() {
        return riskLevelDsc;
    }

    public void setRiskLevelDsc(String riskLevelDsc) {
        this.riskLevelDsc = riskLevelDsc;
    }

    public String getBreakEvenYield() {
        return breakEvenYield;
    }

    public void setBreakEvenYield(String breakEvenYield) {
        this.breakEvenYield = breakEvenYield;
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
}
