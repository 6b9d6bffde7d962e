/*
 * Holds a policy surrender request: order and account ids, the bank card, and three amounts, all
 * as strings sent as JSON. The three amounts are stored independently, and none of them is
 * computed from another here.
 */
package com.ralsarex.finance.bean;

/**
 * 退保申请，以 JSON 提交。
 */
public class SurrenderDto {

    /**
     * Copied as given, like financeAcctId and bankCard; none of them is checked here.
     */
    private String orderId;    // 订单号
    private String financeAcctId;    // 理财账户ID
    private String bankCard;    // 银行卡号
    private String surrenderAmount;    // 金额
    private String counterFee;    // 手续费
    private String availableMoney;    // 实际到账

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getFinanceAcctId() {
        return financeAcctId;
    }

    public void setFinanceAcctId(String financeAcctId) {
        this.financeAcctId = financeAcctId;
    }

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
}
