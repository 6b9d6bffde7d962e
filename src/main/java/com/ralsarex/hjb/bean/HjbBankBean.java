/*
 * Holds one bank card. Because it extends BaseBean it is serializable, so it can travel between
 * pages in an Intent. Card type and default flag keep the raw codes from the data, not enums or
 * booleans, so compare them as strings, for example "Y".equals(getDefaultFlag()).
 */
package com.ralsarex.hjb.bean;

/**
 * 银行卡信息。金额限额单位为分。
 */
public class HjbBankBean extends BaseBean {

	private String bankCardNo;	// 银行卡号
	private String bankName;	// 银行名称
	private String cardType;	// 卡类型 1 储蓄卡 2 信用卡
	private String defaultFlag;	// 是否默认卡 Y/N
	private String logoImg;	// 银行logo地址
	/**
	 * Both limits are boxed Doubles, so null means the value was absent rather than zero. Check
	 * for null before unboxing or formatting.
	 */
	private Double singleAmt;	// 单笔限额(分)
	private Double dayAmt;	// 单日限额(分)
	private String prompaVailableTime;	// 到账时间提示

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public void setLogoImg(String logoImg) {
		this.logoImg = logoImg;
	}

	public Double getSingleAmt() {
		return singleAmt;
	}

	public void setSingleAmt(Double singleAmt) {
		this.singleAmt = singleAmt;
	}

	public Double getDayAmt() {
		return dayAmt;
	}

	public void setDayAmt(Double dayAmt) {
		this.dayAmt = dayAmt;
	}

	public String getPrompaVailableTime() {
		return prompaVailableTime;
	}

	public void setPrompaVailableTime(String prompaVailableTime) {
		this.prompaVailableTime = prompaVailableTime;
	}
}
