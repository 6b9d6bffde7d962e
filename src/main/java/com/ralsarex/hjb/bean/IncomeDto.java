/*
 * One day's value. income holds either money or a rate, and it reads as 0.0 when unset.
 */
package com.ralsarex.hjb.bean;

/**
 * 某一天的收益或利率。
 */
public class IncomeDto {

	private String date;	// 日期 yyyy-MM-dd
	private double income;	// 收益或利率

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}
}
