/*
 * Holds the single order number returned by underwriting, as a serializable string field with a
 * getter and setter.
 */
package com.ralsarex.finance.bean;

import java.io.Serializable;

/**
 * 核保结果。
 */
public class UnderwritingResultDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderId;    // 订单号

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
