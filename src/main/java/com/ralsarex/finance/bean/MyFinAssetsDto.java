/*
 * Holds one product type's holding, total earnings and yesterday's earnings as fen strings; it is
 * the element type of the per-type list in the asset summary.
 */
package com.ralsarex.finance.bean;

/**
 * 一类理财产品的资产。金额以分为单位的字符串。
 */
public class MyFinAssetsDto {

    private String productType;    // 产品类型
    /**
     * "500000" is 5000.00; it is null while unset, so parse it with care.
     */
    private String totalBalance;    // 持有
    private String earnings;    // 累计收益
    private String lastestEarnings;    // 昨日收益

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getEarnings() {
        return earnings;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }

    public String getLastestEarnings() {
        return lastestEarnings;
    }

    public void setLastestEarnings(String lastestEarnings) {
        this.lastestEarnings = lastestEarnings;
    }
}
