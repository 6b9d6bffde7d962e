/*
 * Base for transaction detail pages, holding the common type, amount, time and remark. The
 * transfer-in and transfer-out details add their own fields in subclasses. Extending BaseBean
 * makes it serializable, so it can be passed in an Intent.
 */
package com.ralsarex.hjb.bean;

/**
 * 流水详情。type：1 转入 2 转出 3 消费。
 */
public class ThirdDetailDto extends BaseBean {

	private String type;	// 类型
	private double amount;	// 金额
	private String datetime;	// 交易时间
	private String remark;	// 说明

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
