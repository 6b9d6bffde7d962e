package ocean.security.algorithm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Map;
import java.util.TreeMap;

/**
 * 报文签名与验签。签名内容为除 "sign" 外各字段的值按键名顺序首尾相接：
 * 字符串取原值，其他值取其 JSON 文本（对象的键按名排序）。
 */
public class EncryUtil {

    /**
     * 对 map 中 "sign" 以外的值签名，map 本身不变
     */
    public static String handleRSA(TreeMap<String, Object> map, String privateKey) throws Exception {
        return RSA.sign(signContent(map), privateKey);
    }

    /**
     * 用私钥解出 AES 密钥、解密报文，再用公钥验证报文里的 "sign"
     *
     * @return 签名一致时为 true，报文里没有 sign 时为 false
     */
    public static boolean checkDecryptAndSign(String data, String encryptKey, String publicKey,
            String privateKey) throws Exception {
        String aesKey = RSA.decrypt(encryptKey, privateKey);
        String json = AES.decryptFromBase64(data, aesKey);
        TreeMap<String, Object> map = JSON.parseObject(json, new TypeReference<TreeMap<String, Object>>() {
        });
        Object sign = map.get("sign");
        if (sign == null) {
            return false;
        }
        return RSA.checkSign(signContent(map), sign.toString(), publicKey);
    }

    private static String signContent(TreeMap<String, Object> map) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if ("sign".equals(entry.getKey()) || value == null) {
                continue;
            }
            if (value instanceof String) {
                content.append(value);
            } else {
                content.append(JSON.toJSONString(value, SerializerFeature.MapSortField));
            }
        }
        return content.toString();
    }
}
