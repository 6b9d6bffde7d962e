// Stand-in for the JPush push service library (cn.jpush.android.api), written for this project.
package cn.jpush.android.api;

import android.content.Context;

/**
 * 推送服务入口：这里没有推送服务，只记下调用方设置的状态。
 */
public class JPushInterface {

    private static boolean sDebugMode;
    private static Context sContext;
    private static boolean sResumed;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sContext = context;
    }

    /** 页面回到前台 */
    public static void onResume(Context context) {
        sResumed = true;
    }

    /** 页面进入后台 */
    public static void onPause(Context context) {
        sResumed = false;
    }
}
