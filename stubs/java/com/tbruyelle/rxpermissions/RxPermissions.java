// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions), written for this project.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 权限查询：request 发出一个 Boolean，所请求的权限全部已授予时为 true。
 * 按宿主当前的授权状态回答，在订阅时查询。
 */
public class RxPermissions {

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        // RxPermissions asks the user for permissions not yet granted; this stub never asks, so
        // any missing permission gives false at once.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (mContext.checkPermission(permission, Process.myPid(), Process.myUid())
                            != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
