/*
 * Folds the three failure callbacks into one onResponseFailure call with an error type and an
 * ErrorMsg. Every callback does nothing until a subclass overrides it.
 */
package com.ralsarex.framework.net.fgview;

/**
 * 把三种失败汇总到 onResponseFailure，按需覆写
 */
public abstract class OnResponseAdapter<T> implements OnResponseListener<T> {

    public static final String ERROR_TYPE_DATA = "data";
    public static final String ERROR_TYPE_CONNECTION = "connection";

    @Override
    public void onResponseFinished(Request<T> request, Response<T> response) {
    }

    @Override
    public void onResponseDataError(Request<T> request) {
        // The Response exists only because ErrorMsg is an inner class. Code -1 marks a parse
        // failure.
        Response<T> response = new Response<T>();
        onResponseFailure(request, ERROR_TYPE_DATA, response.new ErrorMsg(-1, "数据解析失败"));
    }

    @Override
    public void onResponseConnectionError(Request<T> request, int statusCode) {
        Response<T> response = new Response<T>();
        onResponseFailure(request, ERROR_TYPE_CONNECTION, response.new ErrorMsg(statusCode, "网络连接失败，请稍后重试"));
    }

    @Override
    public void onResponseFzzError(Request<T> request, Response.ErrorMsg errorMsg) {
        // Example: a server code of 1001 arrives as the errorType "1001".
        onResponseFailure(request, String.valueOf(errorMsg.getCode()), errorMsg);
    }

    /**
     * @param errorType 业务失败时为服务端的错误码，否则为 ERROR_TYPE_DATA 或 ERROR_TYPE_CONNECTION
     */
    public void onResponseFailure(Request<T> request, String errorType, Response.ErrorMsg errorMsg) {
    }
}
