/*
 * Describes one bank accepted for insurance payment: its code, name, logo address, and single and
 * daily limits in fen, all as strings. It is Serializable.
 */
package com.ralsarex.finance.bean;

import java.io.Serializable;

/**
 * 保险支付支持的银行。限额以分为单位。
 */
public class SupportBankListDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bankCode;    // 银行编码
    private String bankName;    // 银行名称
    private String logoImg;    // logo地址
    /**
     * "5000000" is 50000.00. Parse it before comparing it with an amount, since comparing as text
     * would rank "900" above "5000".
     */
    private String limitAmount;    // 单笔限额(分)
    private String dayAmount;    // 单日限额(分)

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getDayAmount() {
        return dayAmount;
    }

    public void setDayAmount(String dayAmount) {
        this.dayAmount = dayAmount;
    }
}
