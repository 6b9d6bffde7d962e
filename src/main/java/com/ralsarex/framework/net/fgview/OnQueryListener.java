/*
 * Reduces the four callbacks to two. onSuccess gets the parsed value from Response.getT, and every
 * failure reaches onFailure with only its code and message, dropping the error type.
 */
package com.ralsarex.framework.net.fgview;

/**
 * 只关心成功结果和失败码、失败信息的回调
 */
public abstract class OnQueryListener<T> extends OnResponseAdapter<T> {

    public abstract void onSuccess(Response<T> response, T t);

    public void onFailure(int errorCode, String errorMessage) {
    }

    @Override
    public void onResponseFinished(Request<T> request, Response<T> response) {
        onSuccess(response, response.getT());
    }

    @Override
    public void onResponseFailure(Request<T> request, String errorType, Response.ErrorMsg errorMsg) {
        onFailure(errorMsg.getCode(), errorMsg.getMessage());
    }
}
