/*
 * User details used both to send a registration and to read back a user's info, so the same fields
 * serve as request and response. Fields left null are simply absent. Nothing here checks the phone
 * or password format; PubUtils.isPassword and checkString do that.
 */
package com.ralsarex.hjb.bean.login.requestbean;

/**
 * 用户信息（注册请求与查询结果）。
 */
public class UserInfoVO {

	private String loginName;	// 登录名
	private String password;	// 密码
	private String phone;	// 手机号
	private String alias;	// 昵称
	private String introducer;	// 推荐人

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getIntroducer() {
		return introducer;
	}

	public void setIntroducer(String introducer) {
		this.introducer = introducer;
	}
}
