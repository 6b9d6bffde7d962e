/*
 * Snapshot of an account's balances and income figures. Every field is a boxed Double, so a
 * missing value stays null instead of becoming zero. Null-check each getter before doing
 * arithmetic or formatting.
 */
package com.ralsarex.hjb.bean;

/**
 * 汇聚宝账户金额信息。
 */
public class HjbInterestRateBean {

	private Double totalMoney;	// 账户总额
	private Double availableMoney;	// 可用余额
	/**
	 * Yesterday's income for the whole account. lastDayThousandsIncome is the separate
	 * per-ten-thousand figure.
	 */
	private Double lastDaysIncome;	// 昨日收益
	private Double lastDayThousandsIncome;	// 万份收益
	private Double totalIncome;	// 累计收益

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public Double getAvailableMoney() {
		return availableMoney;
	}

	public void setAvailableMoney(Double availableMoney) {
		this.availableMoney = availableMoney;
	}

	public Double getLastDaysIncome() {
		return lastDaysIncome;
	}

	public void setLastDaysIncome(Double lastDaysIncome) {
		this.lastDaysIncome = lastDaysIncome;
	}

	public Double getLastDayThousandsIncome() {
		return lastDayThousandsIncome;
	}

	public void setLastDayThousandsIncome(Double lastDayThousandsIncome) {
		this.lastDayThousandsIncome = lastDayThousandsIncome;
	}

	public Double getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(Double totalIncome) {
		this.totalIncome = totalIncome;
	}
}
