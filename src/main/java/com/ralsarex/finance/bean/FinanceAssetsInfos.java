/*
 * Carries the user's asset summary: holding, total and yesterday's earnings for several holding
 * kinds, the e-account's available and frozen amounts, and a per-product-type breakdown list. All
 * amounts are strings in fen, so a reader must parse them before doing arithmetic and must handle
 * null for any field not set. The class only stores and returns values and derives no totals.
 */
package com.ralsarex.finance.bean;

import java.util.ArrayList;

/**
 * 我的资产。金额以分为单位的字符串。
 */
public class FinanceAssetsInfos {

    private String fundBillBanlance;    // 鑫钱宝总持有
    private String monFundSmartVal;
    private String monFundEarnings;    // 鑫钱宝累计收益
    private String monFundLatestEarnings;    // 鑫钱宝昨日收益
    private String expAmount;    // 体验金
    private String expAmountAvaBal;    // 体验金可用余额
    private String expAmountEarnings;    // 体验金累计收益
    private String expAmountLastestEarnings;    // 体验金昨日收益
    /**
     * Example: "12345" here means 123.45, since amounts are in fen, and it must be parsed before
     * any sum or comparison.
     */
    private String eAcctAvailableBal;    // 电子账户可用余额
    private String eAcctFreezeVal;    // 电子账户冻结金额
    /**
     * Each element summarizes one product type with its own holding and earnings, using the same
     * fen-string form as the fields above.
     */
    private ArrayList<MyFinAssetsDto> myFinAssetsList;    // 各类理财产品资产

    public String getFundBillBanlance() {
        return fundBillBanlance;
    }

    public void setFundBillBanlance(String fundBillBanlance) {
        this.fundBillBanlance = fundBillBanlance;
    }

    public String getMonFundSmartVal() {
        return monFundSmartVal;
    }

    public void setMonFundSmartVal(String monFundSmartVal) {
        this.monFundSmartVal = monFundSmartVal;
    }

    public String getMonFundEarnings() {
        return monFundEarnings;
    }

    public void setMonFundEarnings(String monFundEarnings) {
        this.monFundEarnings = monFundEarnings;
    }

    public String getMonFundLatestEarnings() {
        return monFundLatestEarnings;
    }

    public void setMonFundLatestEarnings(String monFundLatestEarnings) {
        this.monFundLatestEarnings = monFundLatestEarnings;
    }

    public String getExpAmount() {
        return expAmount;
    }

    public void setExpAmount(String expAmount) {
        this.expAmount = expAmount;
    }

    public String getExpAmountAvaBal() {
        return expAmountAvaBal;
    }

    public void setExpAmountAvaBal(String expAmountAvaBal) {
        this.expAmountAvaBal = expAmountAvaBal;
    }

    public String getExpAmountEarnings() {
        return expAmountEarnings;
    }

    public void setExpAmountEarnings(String expAmountEarnings) {
        this.expAmountEarnings = expAmountEarnings;
    }

    public String getExpAmountLastestEarnings() {
        return expAmountLastestEarnings;
    }

    public void setExpAmountLastestEarnings(String expAmountLastestEarnings) {
        this.expAmountLastestEarnings = expAmountLastestEarnings;
    }

    public String getEAcctAvailableBal() {
        return eAcctAvailableBal;
    }

    public void setEAcctAvailableBal(String eAcctAvailableBal) {
        this.eAcctAvailableBal = eAcctAvailableBal;
    }

    public String getEAcctFreezeVal() {
        return eAcctFreezeVal;
    }

    public void setEAcctFreezeVal(String eAcctFreezeVal) {
        this.eAcctFreezeVal = eAcctFreezeVal;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object;
     * it is null until setMyFinAssetsList is called.
     */
    public ArrayList<MyFinAssetsDto> getMyFinAssetsList() {
        return myFinAssetsList;
    }

    public void setMyFinAssetsList(ArrayList<MyFinAssetsDto> myFinAssetsList) {
        this.myFinAssetsList = myFinAssetsList;
    }
}
