// Stand-in for the okhttputils library (com.lzy.okhttputils), written for this project.
package com.lzy.okhttputils.cookie.store;

/**
 * 持久化的 Cookie 存储，交给 OkHttpUtils.setCookieStore。
 */
public class PersistentCookieStore {
}
