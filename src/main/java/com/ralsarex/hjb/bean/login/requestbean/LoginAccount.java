/*
 * Login request fields, which are also stored locally. Every field is a String. That includes
 * isMsgLog, which holds the text "true" or "false" rather than a boolean, so test it with equals.
 */
package com.ralsarex.hjb.bean.login.requestbean;

/**
 * 登录账号，保存在本地数据库。
 */
public class LoginAccount {

	private String loginName;	// 登录名
	private String password;	// 密码
	private String isMsgLog;	// 是否短信登录 true/false
	private String checkCode;	// 图形验证码
	private String ticket;	// 登录票据

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIsMsgLog() {
		return isMsgLog;
	}

	public void setIsMsgLog(String isMsgLog) {
		this.isMsgLog = isMsgLog;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
