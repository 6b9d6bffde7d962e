/*
 * One bound bank card: bank, card number, type, default flag, holder name, reserved mobile and
 * image addresses, all as Strings. Because it is Serializable, a whole card can be passed through
 * Java serialization.
 */
package com.ralsarex.finance.bean;

import java.io.Serializable;

/**
 * 绑定的银行卡。cardType："1"/"2" 区分卡类型；defaultFlag "Y" 为默认卡。
 */
public class BankDto implements Serializable {

    /**
     * Changing this value makes copies serialized before the change fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String bankName;    // 银行名称
    private String bankCardNo;    // 卡号
    private String cardType;    // 卡类型
    /**
     * Compared as text: only "Y" marks the default, and null or any other text leaves the card
     * non-default.
     */
    private String defaultFlag;    // Y 默认卡
    private String acctName;    // 户名
    private String reservedMobile;    // 预留手机号
    /**
     * logoImg and backImg hold addresses, not image data; loading the images is left to callers.
     */
    private String logoImg;    // 银行logo地址
    private String backImg;    // 卡背景图地址

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getReservedMobile() {
        return reservedMobile;
    }

    public void setReservedMobile(String reservedMobile) {
        this.reservedMobile = reservedMobile;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }
}
