/*
 * Holds one product type's slice of the asset distribution: a display name, an icon resource,
 * three amounts as longs and a ratio for each. Unlike the string-based beans, the numeric fields
 * default to 0, so an entry that was never set reads as zero rather than missing.
 */
package com.ralsarex.finance.bean;

/**
 * 资产分布中一类产品的统计。百分比为万分比，1234 表示 12.34%。
 */
public class MyPossessionStatisticModel {

    private String productTypeName;    // 产品类型名
    /**
     * An int resource id; it stays 0 when never set.
     */
    private int icon;    // 图标资源
    /**
     * Kept as a long, so large totals fit past the int limit of about 2.1 billion.
     */
    private long possession;    // 持有
    /**
     * Ten-thousandths held in an int, so 10000 is 100%; the display value is possessionPercent /
     * 100.0, for example 1234 / 100.0 = 12.34.
     */
    private int possessionPercent;    // 持有万分比
    private long totalIncome;    // 累计收益
    private int totalIncomePersent;    // 累计收益万分比
    private long lastIncome;    // 昨日收益
    private int lastIncomePercent;    // 昨日收益万分比

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public long getPossession() {
        return possession;
    }

    public void setPossession(long possession) {
        this.possession = possession;
    }

    public int getPossessionPercent() {
        return possessionPercent;
    }

    public void setPossessionPercent(int possessionPercent) {
        this.possessionPercent = possessionPercent;
    }

    public long getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(long totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getTotalIncomePersent() {
        return totalIncomePersent;
    }

    public void setTotalIncomePersent(int totalIncomePersent) {
        this.totalIncomePersent = totalIncomePersent;
    }

    public long getLastIncome() {
        return lastIncome;
    }

    public void setLastIncome(long lastIncome) {
        this.lastIncome = lastIncome;
    }

    public int getLastIncomePercent() {
        return lastIncomePercent;
    }

    public void setLastIncomePercent(int lastIncomePercent) {
        this.lastIncomePercent = lastIncomePercent;
    }
}
