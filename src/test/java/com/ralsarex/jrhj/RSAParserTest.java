/*
 * Checks that RSAParser round-trips a payload and refuses a bad signature, using a fresh key pair.
 * A 1024-bit RSA pair is generated and stored Base64-encoded in the static KeyContants fields. A
 * sorted map is then encrypted and decrypted back to its JSON text. A SecurityObject is also built
 * by hand, with its sign taken from a different payload, and decrypt must throw the signature
 * failure message.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.ralsarex.hjb.bean.SecurityObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.TreeMap;

import ocean.security.algorithm.AES;
import ocean.security.algorithm.EncryUtil;
import ocean.security.algorithm.KeyContants;
import ocean.security.algorithm.RSA;
import ocean.security.algorithm.RSAParser;

import org.junit.Test;

/**
 * RSAParser signs, encrypts and decrypts a payload with the key pair set in KeyContants.
 */
public class RSAParserTest extends StandInTest {

    @Test
    public void encryptThenDecryptGivesPayloadBackAndForgedSignIsRefused() throws Exception {
        // 密钥须在 RSAParser 第一次使用之前放进 KeyContants
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        KeyContants.PUBLIC_KEY = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        // getEncoded gives X.509 bytes for the public key and PKCS#8 bytes for the private key;
        // both are stored as Base64 text.
        KeyContants.PRIVATE_KEY = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());

        // TreeMap keeps keys sorted, so JSON.toJSONString always writes amount, bankCardNo, name
        // in that order and the expected string stays fixed.
        TreeMap<String, Object> payload = new TreeMap<String, Object>();
        payload.put("bankCardNo", "6222020000000001234");
        payload.put("amount", "100000");
        payload.put("name", "张三");
        String expected = JSON.toJSONString(payload);
        // The cast selects the encrypt(Object) overload, while the next call takes the overload
        // matching the map's own type, so both paths are checked.
        assertEquals(expected, RSAParser.decrypt(RSAParser.encrypt((Object) payload)));
        SecurityObject sobj = RSAParser.encrypt(payload);
        assertEquals(expected, RSAParser.decrypt(sobj));

        TreeMap<String, Object> other = new TreeMap<String, Object>(payload);
        other.put("amount", "999999");
        // The sign is made over the payload with amount 100000, but the data carries 999999, so
        // the check must fail.
        other.put("sign", EncryUtil.handleRSA(payload, KeyContants.PRIVATE_KEY));
        SecurityObject forged = new SecurityObject();
        forged.setData(AES.encryptToBase64(JSON.toJSONString(other), "0123456789abcdef"));
        // The 16-character AES key is wrapped with the public key, so decrypt can unwrap it with
        // the private key and reach the sign check.
        forged.setEncryptKey(RSA.encrypt("0123456789abcdef", KeyContants.PUBLIC_KEY));
        try {
            RSAParser.decrypt(forged);
            fail("forged sign accepted");
        } catch (Exception e) {
            assertEquals("签名验证失败", e.getMessage());
        }
    }
}
