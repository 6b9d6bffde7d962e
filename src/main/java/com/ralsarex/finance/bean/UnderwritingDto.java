package com.ralsarex.finance.bean;

import java.io.Serializable;

/**
 * 核保请求，以 JSON 提交。holderSex："0" 男，"1" 女。
 */
public class UnderwritingDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productId;    // 产品ID
    private String productCode;    // 产品代码
    private String productName;    // 产品名称
    private String insuranceChannel;    // 保险渠道
    private String premium;    // 单价(分)
    private String applyNum;    // 份数
    private String totalPremium;    // 总保费(分)
    private String holderName;    // 姓名
    private String holderSex;    // 0 男 1 女
    private String holderCardType;    // 证件类型
    private String holderCardNo;    // 证件号
    private String holderMobile;    // 手机号
    private String holderEmail;    // 邮箱
    private String holderResidentProvince;    // 省名字
    private String holderResidentProvinceCode;    // 省编码
    private String holderResidentCity;    // 市名字
    private String holderResidentCityCode;    // 市编码
    private String holderAddress;    // 详细地址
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

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getHolderSex() {
        return holderSex;
    }

    public void setHolderSex(String holderSex) {
        this.holderSex = holderSex;
    }

    public String getHolderCardType() {
        return holderCardType;
    }

    public void setHolderCardType(String holderCardType) {
        this.holderCardType = holderCardType;
    }

    public String getHolderCardNo() {
        return holderCardNo;
    }

    public void setHolderCardNo(String holderCardNo) {
        this.holderCardNo = holderCardNo;
    }

    public String getHolderMobile() {
        return holderMobile;
    }

    public void setHolderMobile(String holderMobile) {
        this.holderMobile = holderMobile;
    }

    public String getHolderEmail() {
        return holderEmail;
    }

    public void setHolderEmail(String holderEmail) {
        this.holderEmail = holderEmail;
    }

    public String getHolderResidentProvince() {
        return holderResidentProvince;
    }

    public void setHolderResidentProvince(String holderResidentProvince) {
        this.holderResidentProvince = holderResidentProvince;
    }

    public String getHolderResidentProvinceCode() {
        return holderResidentProvinceCode;
    }

    public void setHolderResidentProvinceCode(String holderResidentProvinceCode) {
        this.holderResidentProvinceCode = holderResidentProvinceCode;
    }

    public String getHolderResidentCity() {
        return holderResidentCity;
    }

    public void setHolderResidentCity(String holderResidentCity) {
        this.holderResidentCity = holderResidentCity;
    }

    public String getHolderResidentCityCode() {
        return holderResidentCityCode;
    }

    public void setHolderResidentCityCode(String holderResidentCityCode) {
        this.holderResidentCityCode = holderResidentCityCode;
    }

    public String getHolderAddress() {
        return holderAddress;
    }

    public void setHolderAddress(String holderAddress) {
        this.holderAddress = holderAddress;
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
