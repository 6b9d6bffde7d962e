/*
 * State is a string code, so compare it with equals. For example, "2" means the payment is still
 * processing.
 */
package com.ralsarex.hjb.bean;

/**
 * 转入付款结果。state：0 失败 1 成功 2 处理中。
 */
public class TurnInResultQueryResponseDto {

	private String state;	// 状态

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
