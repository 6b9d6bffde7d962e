// Stand-in for the okhttputils library (com.lzy.okhttputils), written for this project.
package com.lzy.okhttputils;

import android.content.Context;

import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpParams;

/**
 * 网络请求的全局配置：init 记下应用 Context，getInstance 返回唯一的配置对象。这里不发请求，
 * 各 set 方法不记设置，只供链式调用。
 */
public class OkHttpUtils {

    private static Context sContext;
    private static OkHttpUtils sInstance;

    public static void init(Context context) {
        sContext = context;
    }

    /** init 时传入的 Context */
    public static Context getContext() {
        return sContext;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    /**
     * In okhttputils, debug turns on logging of requests and responses under the tag; here it only
     * returns this.
     */
    public OkHttpUtils debug(String tag) {
        return this;
    }

    /** 连接超时，毫秒 */
    public OkHttpUtils setConnectTimeout(long timeout) {
        return this;
    }

    /** 读超时，毫秒 */
    public OkHttpUtils setReadTimeOut(long timeout) {
        return this;
    }

    /** 写超时，毫秒 */
    public OkHttpUtils setWriteTimeOut(long timeout) {
        return this;
    }

    public OkHttpUtils setCookieStore(PersistentCookieStore cookieStore) {
        return this;
    }

    /** 每个请求都带上的公共参数 */
    public OkHttpUtils addCommonParams(HttpParams params) {
        return this;
    }
}
