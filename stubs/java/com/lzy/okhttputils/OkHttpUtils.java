// Stand-in for the okhttputils library (com.lzy.okhttputils), written for this project.
package com.lzy.okhttputils;

import android.content.Context;

import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpParams;

/**
 * 网络请求的全局配置：init 记下应用 Context，getInstance 返回唯一的配置对象，各 set 方法可链式调用。
 */
public class OkHttpUtils {

    private static Context sContext;
    private static OkHttpUtils sInstance;

    private String mDebugTag;
    private long mConnectTimeout;
    private long mReadTimeout;
    private long mWriteTimeout;
    private PersistentCookieStore mCookieStore;
    private HttpParams mCommonParams;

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

    public OkHttpUtils debug(String tag) {
        mDebugTag = tag;
        return this;
    }

    /** 连接超时，毫秒 */
    public OkHttpUtils setConnectTimeout(long timeout) {
        mConnectTimeout = timeout;
        return this;
    }

    /** 读超时，毫秒 */
    public OkHttpUtils setReadTimeOut(long timeout) {
        mReadTimeout = timeout;
        return this;
    }

    /** 写超时，毫秒 */
    public OkHttpUtils setWriteTimeOut(long timeout) {
        mWriteTimeout = timeout;
        return this;
    }

    public OkHttpUtils setCookieStore(PersistentCookieStore cookieStore) {
        mCookieStore = cookieStore;
        return this;
    }

    /** 每个请求都带上的公共参数 */
    public OkHttpUtils addCommonParams(HttpParams params) {
        mCommonParams = params;
        return this;
    }
}
