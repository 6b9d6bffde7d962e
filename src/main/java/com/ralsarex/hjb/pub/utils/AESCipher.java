/*
 * encrypt and decrypt are inverse static calls and must be given the same key string. Each encrypt
 * draws a fresh IV, so two equal plain texts give different outputs.
 */
package com.ralsarex.hjb.pub.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密本地保存的密码。密钥取 key 的 MD5（128 位），
 * 密文为 Base64(随机 IV + AES/CBC/PKCS5Padding 密文)。
 */
public class AESCipher {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	public static String encrypt(String key, String plainText) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
		// Output layout is the IV first, then the cipher text, and decrypt depends on this order.
		// For example, a short text gives 16 IV bytes plus 16 padded cipher bytes, so 32 bytes go
		// into Base64.
		byte[] out = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(String key, String cipherText) throws Exception {
		byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The first 16 bytes are read back as the IV. Input shorter than 16 bytes makes this call
		// or doFinal throw.
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_LENGTH));
		byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
		return new String(plain, "UTF-8");
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		// The 16-byte MD5 digest is exactly an AES-128 key length, so a key string of any length
		// yields a valid key.
		byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(digest, "AES");
	}
}
