/*
 * Lifecycle callbacks for a network request: start, load progress, result, error, cancel and
 * finish.
 */
package com.github.jalriro.net.ext;

public interface NetCallbackInterface<T> {
  public void onStart();
  public void onError(Exception e);
  public void onCancle();
  public void onLoad(long hasLoad);
  public void onResult(T result);
  public void onFinish(boolean isDone);
}
