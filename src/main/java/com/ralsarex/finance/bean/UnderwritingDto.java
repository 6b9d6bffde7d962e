/*
 * Carries an underwriting request: product identity, channel, unit price, share count, total
 * premium, the insured person's card type and two flags, on top of the holder fields inherited
 * from HolderDto. Every value is a plain string with a matching getter and setter. Nothing here
 * parses, checks or links the fields. Whoever fills the object must keep unit price, share count
 * and total consistent.
 */
package com.ralsarex.finance.bean;

import java.io.Serializable;

/**
 * 核保请求，以 JSON 提交。holderSex："0" 男，"1" 女。
 */
public class UnderwritingDto extends HolderDto implements Serializable {

    /**
     * Declared explicitly so Java serialization does not derive the id from the class shape;
     * changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String productId;    // 产品ID
    private String productCode;    // 产品代码
    private String productName;    // 产品名称
    private String insuranceChannel;    // 保险渠道
    /**
     * Amounts in fen arrive and leave as text, so a caller doing arithmetic must parse them and
     * handle null or non-numeric input itself.
     */
    private String premium;    // 单价(分)
    private String applyNum;    // 份数
    private String totalPremium;    // 总保费(分)
    private String holderCardType;    // 证件类型
    private String isHolder;    // 是否投保人本人
    private String isLegal;    // 是否法定受益人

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

    public String getInsuranceChannel() {
        return insuranceChannel;
    }

    public void setInsuranceChannel(String insuranceChannel) {
        this.insuranceChannel = insuranceChannel;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }

    public String getHolderCardType() {
        return holderCardType;
    }

    public void setHolderCardType(String holderCardType) {
        this.holderCardType = holderCardType;
    }

    public String getIsHolder() {
        return isHolder;
    }

    public void setIsHolder(String isHolder) {
        this.isHolder = isHolder;
    }

    public String getIsLegal() {
        return isLegal;
    }

    public void setIsLegal(String isLegal) {
        this.isLegal = isLegal;
    }
}
