/*
 * Global mutable settings for request retry count and SSL validation.
 */
package com.github.jalriro.net.ext;

public class NetConfig {

  /** 请求失败重试次数 */
  public static int requestFailureRetryTime = 2;
  
  /** 是否验证SSL */
  public static boolean IS_SSL_VALIDATIONENABLED = true;
  
}
