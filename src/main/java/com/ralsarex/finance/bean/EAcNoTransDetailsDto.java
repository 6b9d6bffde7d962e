/*
 * One electronic-account transaction, holding the date, time, amount, debit/credit flag and remark
 * as Strings.
 */
package com.ralsarex.finance.bean;

/**
 * 电子账户交易明细。
 */
public class EAcNoTransDetailsDto {

    /**
     * Date and time are separate strings, so sorting by when a transaction happened needs both.
     */
    private String tranDate;    // 交易日期
    private String tranTime;    // 交易时间
    /**
     * Direction is not stored here; it comes from dCFlag.
     */
    private String tranAmount;    // 交易金额
    /**
     * A display that shows a direction must test both codes; a null or other value matches
     * neither.
     */
    private String dCFlag;    // 借贷标志，"1" 表示收入，"2" 表示支出
    private String remark;    // 交易摘要

    public String getTranDate() {
        return tranDate;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public String getTranTime() {
        return tranTime;
    }

    public void setTranTime(String tranTime) {
        this.tranTime = tranTime;
    }

    public String getTranAmount() {
        return tranAmount;
    }

    public void setTranAmount(String tranAmount) {
        this.tranAmount = tranAmount;
    }

    public String getDCFlag() {
        return dCFlag;
    }

    public void setDCFlag(String dCFlag) {
        this.dCFlag = dCFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
