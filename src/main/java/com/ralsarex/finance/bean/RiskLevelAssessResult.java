/*
 * Holds the outcome of a risk assessment as a fixed-income channel, a fund channel and a product
 * type, all strings; it is Serializable and computes nothing.
 */
package com.ralsarex.finance.bean;

import java.io.Serializable;

/**
 * 风险测评结果。
 */
public class RiskLevelAssessResult implements Serializable {

    /**
     * Kept at 1L, so serialized results load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String fixIncomeChannel;    // 固收渠道
    private String fundChannel;    // 基金渠道
    private String prdType;    // 产品类型

    public String getFixIncomeChannel() {
        return fixIncomeChannel;
    }

    public void setFixIncomeChannel(String fixIncomeChannel) {
        this.fixIncomeChannel = fixIncomeChannel;
    }

    public String getFundChannel() {
        return fundChannel;
    }

    public void setFundChannel(String fundChannel) {
        this.fundChannel = fundChannel;
    }

    public String getPrdType() {
        return prdType;
    }

    public void setPrdType(String prdType) {
        this.prdType = prdType;
    }
}
