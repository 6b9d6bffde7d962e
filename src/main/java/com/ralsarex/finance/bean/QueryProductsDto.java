/*
 * Holds the finance-list filter: three channel values and a product type, all strings. Fields left
 * unset stay null, so the JSON encoder's null handling decides whether they are sent at all.
 */
package com.ralsarex.finance.bean;

/**
 * 理财列表查询条件，以 JSON 提交。
 */
public class QueryProductsDto {

    private String fixedIncomeChannel;    // 固收渠道
    private String insuranceChannel;    // 保险渠道
    private String voucherChannel;    // 票据渠道
    /**
     * Plain text like the channels; nothing here checks it against a set of known types.
     */
    private String productType;    // 产品类型

    public String getFixedIncomeChannel() {
        return fixedIncomeChannel;
    }

    public void setFixedIncomeChannel(String fixedIncomeChannel) {
        this.fixedIncomeChannel = fixedIncomeChannel;
    }

    public String getInsuranceChannel() {
        return insuranceChannel;
    }

    public void setInsuranceChannel(String insuranceChannel) {
        this.insuranceChannel = insuranceChannel;
    }

    public String getVoucherChannel() {
        return voucherChannel;
    }

    public void setVoucherChannel(String voucherChannel) {
        this.voucherChannel = voucherChannel;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
