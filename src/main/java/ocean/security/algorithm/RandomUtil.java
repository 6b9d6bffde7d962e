/*
 * Builds random alphanumeric strings from one shared SecureRandom; RSAParser uses a 16-character
 * one as each AES key.
 */
package ocean.security.algorithm;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 随机数生成类
 */
public class RandomUtil {

    public static Random random = new SecureRandom();

    /***
     * 获取随机生成字符串
     */
    public static String getRandom(int length) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each position is a letter or a digit with even odds; letters use base 65 ('A') or 97
            // ('a').
            boolean isChar = (random.nextInt(2) % 2 == 0);
            if (isChar) {
                int i1 = (random.nextInt(2) % 2 == 0) ? 65 : 97;
                ret.append((char) (random.nextInt(26) + i1));
            } else {
                ret.append(Integer.toString(random.nextInt(10)));
            }
        }
        return ret.toString();
    }
}
