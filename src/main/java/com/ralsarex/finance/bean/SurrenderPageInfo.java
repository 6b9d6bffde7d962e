/*
 * Holds what the surrender screen shows: the bank card, the amount, the fee, the sum actually
 * received and the surrender explanation text. Four of its fields match those of the surrender
 * request, so a request can be filled from it field by field, with the order and account ids added
 * separately.
 */
package com.ralsarex.finance.bean;

/**
 * 退保页面数据。
 */
public class SurrenderPageInfo {

    private String bankCard;    // 银行卡号
    private String surrenderAmount;    // 金额
    private String counterFee;    // 手续费
    private String availableMoney;    // 实际到账
    /**
     * Explanatory text, not an amount, so it is shown rather than parsed.
     */
    private String loanLosses;    // 退保说明

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getSurrenderAmount() {
        return surrenderAmount;
    }

    public void setSurrenderAmount(String surrenderAmount) {
        this.surrenderAmount = surrenderAmount;
    }

    public String getCounterFee() {
        return counterFee;
    }

    public void setCounterFee(String counterFee) {
        this.counterFee = counterFee;
    }

    public String getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(String availableMoney) {
        this.availableMoney = availableMoney;
    }

    public String getLoanLosses() {
        return loanLosses;
    }

    public void setLoanLosses(String loanLosses) {
        this.loanLosses = loanLosses;
    }
}
