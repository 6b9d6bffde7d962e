/*
 * Insurance payment request: the order from underwriting, the channel, the card and reserved
 * mobile, and the SMS code. The six values are independent Strings with no checks, and nothing
 * here ensures all of them are set.
 */
package com.ralsarex.finance.bean;

/**
 * 保险支付请求，以 JSON 提交。
 */
public class BuyJLProductDto {

    /**
     * Produced by the earlier underwriting step, so that step must finish before this request can
     * be built.
     */
    private String orderId;    // 核保返回的订单号
    private String insuranceChannel;    // 保险渠道
    /**
     * A bank identifier, kept apart from the card number in cardCode.
     */
    private String bankCode;    // 银行编码
    /**
     * The card number as text, so leading zeros survive.
     */
    private String cardCode;    // 银行卡号
    private String reservedMobile;    // 预留手机号
    private String validateCode;    // 短信验证码

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getInsuranceChannel() {
        return insuranceChannel;
    }

    public void setInsuranceChannel(String insuranceChannel) {
        this.insuranceChannel = insuranceChannel;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getReservedMobile() {
        return reservedMobile;
    }

    public void setReservedMobile(String reservedMobile) {
        this.reservedMobile = reservedMobile;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
