/*
 * Holds the two RSA key strings; the fields are public and non-final, but RSAParser copies them
 * once when it loads.
 */
package ocean.security.algorithm;

public class KeyContants {

    public static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCd6AMj02+LVXtz2qHrUlM/ul/xMfu2vVOBNnVKLccUn/06QGVrx6O6l5C/adxEiZizs5X6hOGvQ1vkpOGpGdnCQL0xr4vPGfRXnRaksvJbghP2ljBpuYbqMifbTnt1/VHqW7jRDgQD2Tn7f+v4SUahzmELf5MT9qDmwl7lxxx0EwIDAQAB";
    public static String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

}
