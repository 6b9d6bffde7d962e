/*
 * Lets callers run a task on a view's next animation frame, an API 16 call.
 */
package com.ralsarex.hjb.pub.widget.scaleView;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * API 16 专用调用
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View mView, Runnable r) {
        mView.postOnAnimation(r);
    }
}
