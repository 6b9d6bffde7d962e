/*
 * Holds only the result string from a bank card check, uninterpreted here.
 */
package com.ralsarex.hjb.bean;

/**
 * 银行卡核对结果。
 */
public class VerifyBankCardDto {

	private String result;	// 结果

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
