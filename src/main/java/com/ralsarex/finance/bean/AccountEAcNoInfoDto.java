/*
 * Plain holder for one electronic account's bank, number, holder name and two balances. Every
 * value is a String that is stored and returned unchanged, and a field that is never set reads as
 * null.
 */
package com.ralsarex.finance.bean;

/**
 * 电子账户信息。金额以分为单位的字符串，调用方自行转换。
 */
public class AccountEAcNoInfoDto {

    private String bankName;    // 开户银行
    private String eAcNo;    // 电子账号
    private String eAcName;    // 户名
    /**
     * Since this is cents as text, "12345" becomes 123.45 yuan once the caller divides by 100. The
     * class never parses it, so a non-numeric value only shows up where a caller converts it.
     */
    private String eAcctAvailableBal;    // 可用余额(分)
    private String eAcctFreezeVal;    // 冻结金额(分)

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getEAcNo() {
        return eAcNo;
    }

    public void setEAcNo(String eAcNo) {
        this.eAcNo = eAcNo;
    }

    public String getEAcName() {
        return eAcName;
    }

    public void setEAcName(String eAcName) {
        this.eAcName = eAcName;
    }

    public String getEAcctAvailableBal() {
        return eAcctAvailableBal;
    }

    public void setEAcctAvailableBal(String eAcctAvailableBal) {
        this.eAcctAvailableBal = eAcctAvailableBal;
    }

    public String getEAcctFreezeVal() {
        return eAcctFreezeVal;
    }

    public void setEAcctFreezeVal(String eAcctFreezeVal) {
        this.eAcctFreezeVal = eAcctFreezeVal;
    }
}
