/*
 * Transfer-out detail. It adds the receiving bank and card and the time the money arrives, and it
 * stays serializable through ThirdDetailDto.
 */
package com.ralsarex.hjb.bean;

/**
 * 转出详情。
 */
public class ThirdOutputDetailDto extends ThirdDetailDto {

	private String bankName;	// 银行名称
	/**
	 * Card number as received; nothing here masks it.
	 */
	private String bankCard;	// 银行卡号
	private String finishTime;	// 到账时间

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}
}
