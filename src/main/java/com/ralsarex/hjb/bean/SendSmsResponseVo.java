/*
 * Holds only the order number returned when a transfer-in order is placed.
 */
package com.ralsarex.hjb.bean;

/**
 * 转入下单结果。
 */
public class SendSmsResponseVo {

	private String orderid;	// 订单号

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
