/*
 * Holds the outcome of an insurance payment: status codes and messages, plus the order, holder
 * name and total premium for display. It is Serializable and computes nothing.
 */
package com.ralsarex.finance.bean;

import java.io.Serializable;

/**
 * 保险支付结果。responseCode 与 payStatus 为 "0" 表示成功。
 */
public class JunelifePayResultDto implements Serializable {

    /**
     * Kept at 1L, so serialized copies load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The stated success rule needs both this and payStatus to equal "0"; comparing as
     * "0".equals(value) keeps a null code from throwing.
     */
    private String responseCode;    // 返回码
    private String payStatus;    // 支付状态
    private String payMessage;    // 支付信息
    private String errorMessage;    // 错误信息
    private String orderId;    // 订单号
    private String holderName;    // 投保人
    private String totalPremium;    // 总保费

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayMessage() {
        return payMessage;
    }

    public void setPayMessage(String payMessage) {
        this.payMessage = payMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }
}
