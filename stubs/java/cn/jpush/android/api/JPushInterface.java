// Stand-in for the JPush push service library (cn.jpush.android.api), written for this project.
package cn.jpush.android.api;

import android.content.Context;

/**
 * 推送服务入口：这里没有推送服务，调用什么也不做。
 */
public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * The JPush SDK starts its push service here, but this stub does nothing.
     */
    public static void init(Context context) {
    }

    /** 页面回到前台 */
    public static void onResume(Context context) {
    }

    /** 页面进入后台 */
    public static void onPause(Context context) {
    }
}
