/*
 * Holds a policy holder's personal and address details as strings. Each region is kept as a
 * display name and a code side by side. Nothing checks that a name matches its code, or the format
 * of the card number, mobile or email. It is Serializable, so the whole object can be passed on in
 * one piece.
 */
package com.ralsarex.finance.bean;

import java.io.Serializable;

/**
 * 投保人信息。holderSex："0" 男，"1" 女。
 */
public class HolderDto implements Serializable {

    /**
     * Kept at 1L, so serialized copies still load after compatible field changes, and fields they
     * lack are read back as null.
     */
    private static final long serialVersionUID = 1L;

    private String holderName;    // 姓名
    /**
     * Stored as text, not an enum, so any other string passes through unchanged; compare with
     * "0".equals(holderSex) so that an unset value does not throw.
     */
    private String holderSex;    // 0 男 1 女
    private String holderCardNo;    // 证件号
    private String holderMobile;    // 手机号
    private String holderEmail;    // 邮箱
    private String holderResidentProvince;    // 省名字
    /**
     * Set separately from the province name; the two are independent fields, so updating one never
     * updates the other.
     */
    private String holderResidentProvinceCode;    // 省编码
    private String holderResidentCity;    // 市名字
    private String holderResidentCityCode;    // 市编码
    private String holderAddress;    // 详细地址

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
}
