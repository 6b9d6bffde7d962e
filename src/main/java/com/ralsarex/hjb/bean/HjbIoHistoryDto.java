/*
 * One row of the transaction history. type is a string code, as the class note lists, not an enum,
 * so unknown codes pass through unchanged.
 */
package com.ralsarex.hjb.bean;

/**
 * 交易记录。type：1 转入 2 转出 3 消费 5 收益。
 */
public class HjbIoHistoryDto {

	private String id;	// 交易ID
	private String type;	// 交易类型
	/**
	 * Primitive double, so a missing amount reads as 0.0, not null.
	 */
	private double amount;	// 金额
	private String datetime;	// 交易时间
	private String remark;	// 说明

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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
