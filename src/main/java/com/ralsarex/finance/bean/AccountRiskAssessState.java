/*
 * Plain holder for an account's risk assessment state, with only getters and setters and no checks
 * or conversions.
 */
package com.ralsarex.finance.bean;

import com.ralsarex.hjb.bean.BaseBean;

/**
 * Every field, including the yes/no style flags, is a String, so callers must compare text values.
 * Nothing in this class interprets them or relates riskLevel to productLevel.
 */
public class AccountRiskAssessState extends BaseBean {
	/**
	 * 账号
	 */
	private String acctId;
	/**
	 * 风险等级是否足够
	 */
	private String isEnoughLevel;
	/**
	 * 是否需要面签
	 */
	private String isFaceSign;

	/**
	 * 是否过期
	 */
	private String isOverdue;
	/**
	 * 风险级别
	 */
	private String riskLevel;
	/**
	 * 风险级别名称
	 */
	private String riskLevelDesc;
	/**
	 * 是否线下
	 */
	private String counterFlag;
	
	/**
	 * 当前产品等级
	 */
	private String productLevel;

	public String getAcctId() {
		return acctId;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public String getIsEnoughLevel() {
		return isEnoughLevel;
	}

	public void setIsEnoughLevel(String isEnoughLevel) {
		this.isEnoughLevel = isEnoughLevel;
	}

	public String getIsFaceSign() {
		return isFaceSign;
	}

	public void setIsFaceSign(String isFaceSign) {
		this.isFaceSign = isFaceSign;
	}

	public String getIsOverdue() {
		return isOverdue;
	}

	public void setIsOverdue(String isOverdue) {
		this.isOverdue = isOverdue;
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}

	public String getCounterFlag() {
		return counterFlag;
	}

	public void setCounterFlag(String counterFlag) {
		this.counterFlag = counterFlag;
	}

	public String getRiskLevelDesc() {
		return riskLevelDesc;
	}

	public void setRiskLevelDesc(String riskLevelDesc) {
		this.riskLevelDesc = riskLevelDesc;
	}

	public String getProductLevel() {
		return productLevel;
	}

	public void setProductLevel(String productLevel) {
		this.productLevel = productLevel;
	}
}
