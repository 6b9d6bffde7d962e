/*
 * One row of the income list. dataNum is the raw number and moneyOrRate is the text already
 * formatted for display, so the two are kept side by side.
 */
package com.ralsarex.hjb.bean;

/**
 * 收益列表的一行：日期、数值及其显示文字。
 */
public class HjbDateMoneyRateBean {

	private String date;	// 日期
	private double dataNum;	// 数值
	private String moneyOrRate;	// 显示的金额或利率

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getDataNum() {
		return dataNum;
	}

	public void setDataNum(double dataNum) {
		this.dataNum = dataNum;
	}

	public String getMoneyOrRate() {
		return moneyOrRate;
	}

	public void setMoneyOrRate(String moneyOrRate) {
		this.moneyOrRate = moneyOrRate;
	}
}
