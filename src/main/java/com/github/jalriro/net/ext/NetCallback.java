/*
 * Gives empty defaults for every callback except onResult; JalriroNet calls onStart, then onResult
 * or onError, then onFinish.
 */
package com.github.jalriro.net.ext;

import android.util.Log;

/**
 * Callbacks for one request, all on the main thread; only onResult must be written.
 */
public abstract class NetCallback<T> implements NetCallbackInterface<T> {

  @Override
  public void onStart() {
  }

  @Override
  public void onError(Exception e) {
    // A subclass overriding onError drops this log unless it calls super.
    Log.w("NetCallback", "request failed: " + e);
  }

  @Override
  public void onCancle() {
  }

  @Override
  public void onLoad(long hasLoad) {
  }

  @Override
  public void onFinish(boolean isDone) {
  }

}
