/*
 * Transfer-out limits together with today's usage, with amounts in fen. The remaining room follows
 * by subtraction. For example, turnOutOneMax 5000000 and haveMoney 2000000 leave 3000000 fen for
 * today, and turnOutCount 3 with haveCount 1 leaves two transfers.
 */
package com.ralsarex.hjb.bean;

/**
 * 转出限制。金额单位为分。
 */
public class ThirdOutputLimit {

	private double turnOutMax;	// 单笔最大转出金额
	private double turnOutOneMax;	// 单日累计转出上限
	private double haveMoney;	// 今日已转出金额
	private int turnOutCount;	// 每日可转出次数
	private int haveCount;	// 今日已转出次数

	public double getTurnOutMax() {
		return turnOutMax;
	}

	public void setTurnOutMax(double turnOutMax) {
		this.turnOutMax = turnOutMax;
	}

	public double getTurnOutOneMax() {
		return turnOutOneMax;
	}

	public void setTurnOutOneMax(double turnOutOneMax) {
		this.turnOutOneMax = turnOutOneMax;
	}

	public double getHaveMoney() {
		return haveMoney;
	}

	public void setHaveMoney(double haveMoney) {
		this.haveMoney = haveMoney;
	}

	public int getTurnOutCount() {
		return turnOutCount;
	}

	public void setTurnOutCount(int turnOutCount) {
		this.turnOutCount = turnOutCount;
	}

	public int getHaveCount() {
		return haveCount;
	}

	public void setHaveCount(int haveCount) {
		this.haveCount = haveCount;
	}
}
