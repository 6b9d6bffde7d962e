/*
 * Protects payloads with a hybrid scheme. encrypt puts the fields in a key-sorted map and stores
 * the EncryUtil.handleRSA result under sign. It then AES-encrypts the JSON with a fresh
 * 16-character key and RSA-encrypts that key with the public key. decrypt reverses this after
 * EncryUtil.checkDecryptAndSign accepts the pair, then drops sign.
 */
package ocean.security.algorithm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralsarex.hjb.bean.SecurityObject;

import java.util.TreeMap;

public class RSAParser {

    /**
     * These are copied at class initialization, so later assignments to KeyContants are never seen
     * here.
     */
    private static final String SECURITY_PUBLIC_KEY = KeyContants.PUBLIC_KEY;

    private static final String SECURITY_PRIVATE_KEY = KeyContants.PRIVATE_KEY;


    public static SecurityObject encrypt(Object object) throws Exception {

        // The cast throws ClassCastException when the object serializes to something other than a
        // JSON object, such as an array.
        JSONObject jobj = (JSONObject) JSON.toJSON(object);
        TreeMap<String, Object> dataMap = new TreeMap<String, Object>(jobj);

        String sign = EncryUtil.handleRSA(dataMap, SECURITY_PRIVATE_KEY);
        // sign is added after signing, so the signature does not cover itself; decrypt removes it
        // again.
        dataMap.put("sign", sign);

        String jsonStr = JSON.toJSONString(dataMap);

        String aesKey = RandomUtil.getRandom(16);

        String data = AES.encryptToBase64(jsonStr, aesKey);

        String encryptKey = RSA.encrypt(aesKey, SECURITY_PUBLIC_KEY);

        SecurityObject sobj = new SecurityObject();
        sobj.setData(data);
        sobj.setEncryptKey(encryptKey);
        return sobj;
    }



    /**
     * This writes sign into the caller's own map, so the argument is changed.
     */
    public static SecurityObject encrypt(TreeMap<String, Object> dataMap) throws Exception {

        String sign = EncryUtil.handleRSA(dataMap, SECURITY_PRIVATE_KEY);
        dataMap.put("sign", sign);

        String jsonStr = JSON.toJSONString(dataMap);

        String aesKey = RandomUtil.getRandom(16);

        String data = AES.encryptToBase64(jsonStr, aesKey);

        String encryptKey = RSA.encrypt(aesKey, SECURITY_PUBLIC_KEY);

        SecurityObject sobj = new SecurityObject();
        sobj.setData(data);
        sobj.setEncryptKey(encryptKey);
        return sobj;
    }


    public static String decrypt(SecurityObject sobj) throws Exception {
        String encryptdata = sobj.getData();
        String encryptKey = sobj.getEncryptKey();

        boolean signMatch = EncryUtil.checkDecryptAndSign(encryptdata, encryptKey,
                SECURITY_PUBLIC_KEY, SECURITY_PRIVATE_KEY);

        if (!signMatch) {
            throw new Exception("签名验证失败");
        }

        String aesKey = RSA.decrypt(encryptKey, SECURITY_PRIVATE_KEY);

        String data = AES.decryptFromBase64(encryptdata, aesKey);


        // Values are read as strings, so a number 5 comes back as "5".
        TreeMap<String, String> map = JSON.parseObject(data, new TypeReference<TreeMap<String, String>>() {
        });

        map.remove("sign");

        return JSON.toJSONString(map);

    }
}
