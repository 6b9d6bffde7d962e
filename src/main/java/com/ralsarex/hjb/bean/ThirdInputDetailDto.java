/*
 * Transfer-in detail. To the shared fields it adds the date income starts to accrue and the date
 * that income is shown. Each date is paired with its own weekday string, and nothing here derives
 * one from the other, so both must be set for either to display.
 */
package com.ralsarex.hjb.bean;

/**
 * 转入详情。
 */
public class ThirdInputDetailDto extends ThirdDetailDto {

	/**
	 * Weekday of the transaction date held in the inherited datetime field.
	 */
	private String weekDay;	// 交易日星期
	private String startCalculationTime;	// 开始计算收益日期
	private String startCalculationWeekDay;	// 开始计算收益星期
	private String showCalculationTime;	// 收益到账日期
	private String showCalculationWeekDay;	// 收益到账星期

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	public String getStartCalculationTime() {
		return startCalculationTime;
	}

	public void setStartCalculationTime(String startCalculationTime) {
		this.startCalculationTime = startCalculationTime;
	}

	public String getStartCalculationWeekDay() {
		return startCalculationWeekDay;
	}

	public void setStartCalculationWeekDay(String startCalculationWeekDay) {
		this.startCalculationWeekDay = startCalculationWeekDay;
	}

	public String getShowCalculationTime() {
		return showCalculationTime;
	}

	public void setShowCalculationTime(String showCalculationTime) {
		this.showCalculationTime = showCalculationTime;
	}

	public String getShowCalculationWeekDay() {
		return showCalculationWeekDay;
	}

	public void setShowCalculationWeekDay(String showCalculationWeekDay) {
		this.showCalculationWeekDay = showCalculationWeekDay;
	}
}
