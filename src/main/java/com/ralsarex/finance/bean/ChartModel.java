/*
 * One asset-chart page. Its public fields are set by the constructor but can be reassigned by any
 * caller.
 */
package com.ralsarex.finance.bean;

/**
 * 资产分布图的一页：中间的总额文字，以及各段的颜色和万分比。
 * percentColor 与 percentData 按下标一一对应。
 */
public class ChartModel {

    public String totalAmount;    // 总额文字
    public int[] percentColor;    // 各段颜色
    /**
     * Parts per ten thousand, so 2500 is 25.00%.
     */
    public int[] percentData;     // 各段万分比

    public ChartModel(String totalAmount, int[] percentColor, int[] percentData) {
        this.totalAmount = totalAmount;
        this.percentColor = percentColor;
        this.percentData = percentData;
    }
}
