/*
 * Detail of a product that was redeemed or surrendered, keyed by product id and redemption order
 * id. It carries only redemption facts and no nested detail objects, whatever productType says.
 * All fields are Strings that stay null until set.
 */
package com.ralsarex.finance.bean;

/**
 * 曾经持有产品(赎回/退保)详情。
 */
public class AccountOnceProductsDetailInfo {

    private String productId;    // 产品ID
    private String productName;    // 产品名称
    /**
     * Here the type only labels the record; no other field depends on it.
     */
    private String productType;    // 0 保险 1 票据 2 固收
    /**
     * Status is free text; the class defines no values for it.
     */
    private String redeemStatus;    // 赎回状态
    /**
     * An amount as text with no unit stated; redeemDate is likewise an unparsed string.
     */
    private String redeemAmount;    // 赎回金额
    private String redeemDate;    // 赎回日期
    private String redeemOrderId;    // 赎回订单号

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

    public String getRedeemStatus() {
        return redeemStatus;
    }

    public void setRedeemStatus(String redeemStatus) {
        this.redeemStatus = redeemStatus;
    }

    public String getRedeemAmount() {
        return redeemAmount;
    }

    public void setRedeemAmount(String redeemAmount) {
        this.redeemAmount = redeemAmount;
    }

    public String getRedeemDate() {
        return redeemDate;
    }

    public void setRedeemDate(String redeemDate) {
        this.redeemDate = redeemDate;
    }

    public String getRedeemOrderId() {
        return redeemOrderId;
    }

    public void setRedeemOrderId(String redeemOrderId) {
        this.redeemOrderId = redeemOrderId;
    }
}
