/*
 * Adds static helpers to JalriroNet that clear its per-URL access times, either all of them or
 * one, and stop its shared error-message queue.
 */
package com.ralsarex.finance.utils;

import android.content.Context;

import com.github.jalriro.net.ext.JalriroNet;

/**
 * 慧金融接口的请求工具：JalriroNet 加上登录切换时的清理。
 */
public class JalriroNetHelper extends JalriroNet {

    public JalriroNetHelper(Context context) {
        super(context);
    }

    /**
     * 清空接口访问时间，之后的请求不再使用缓存
     */
    public static void clearAccessInterfaceTime() {
        ACCESS_TIME.clear();
    }

    /**
     * 清空一个接口的访问时间
     */
    public static void clearAccessInterfaceTime(String url) {
        ACCESS_TIME.remove(url);
    }

    /**
     * 停止错误提示队列，下次请求时重新开始
     */
    public static void stop() {
        // The null check and the reset run under the JalriroNet class lock, so two stop calls
        // cannot both stop the same queue.
        synchronized (JalriroNet.class) {
            if (sErrorMsgQueue != null) {
                sErrorMsgQueue.stop();
                sErrorMsgQueue = null;
            }
        }
    }
}
