/*
 * User status flags for the account. All of them are kept as string codes exactly as the data
 * sends them.
 */
package com.ralsarex.hjb.bean;

/**
 * 汇聚宝用户状态。
 */
public class HjbUserBean {

	private String eAcctId;	// 电子账户
	private String name;	// 姓名
	private String idCard;	// 身份证号
	private String mobileTag;	// 手机号标志
	private String locked;	// 状态
	/**
	 * Compare as a string, for example "1".equals(getPayPasswordFlag()). Null means the flag was
	 * not sent.
	 */
	private String payPasswordFlag;	// 是否设置支付密码 0 未设置 1 已设置

	public String getEAcctId() {
		return eAcctId;
	}

	public void setEAcctId(String eAcctId) {
		this.eAcctId = eAcctId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getMobileTag() {
		return mobileTag;
	}

	public void setMobileTag(String mobileTag) {
		this.mobileTag = mobileTag;
	}

	public String getLocked() {
		return locked;
	}

	public void setLocked(String locked) {
		this.locked = locked;
	}

	public String getPayPasswordFlag() {
		return payPasswordFlag;
	}

	public void setPayPasswordFlag(String payPasswordFlag) {
		this.payPasswordFlag = payPasswordFlag;
	}
}
