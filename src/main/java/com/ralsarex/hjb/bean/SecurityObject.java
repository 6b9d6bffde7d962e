/*
 * Encrypted payload pair. data can be read only with the key carried in encryptKey, so the two
 * must come from the same encryption step and travel together.
 */
package com.ralsarex.hjb.bean;

/**
 * 加密传输对象：AES 加密的数据和 RSA 加密的 AES 密钥。
 */
public class SecurityObject {

	private String data;	// 加密数据
	private String encryptKey;	// 加密后的密钥

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getEncryptKey() {
		return encryptKey;
	}

	public void setEncryptKey(String encryptKey) {
		this.encryptKey = encryptKey;
	}
}
