package com.ralsarex.framework.net.fgview;

/**
 * 请求结果回调，都在主线程执行
 */
public interface OnResponseListener<T> {

    /** 请求成功 */
    void onResponseFinished(Request<T> request, Response<T> response);

    /** 返回数据解析失败 */
    void onResponseDataError(Request<T> request);

    /** 连接失败，statusCode 为 HTTP 状态码，没有连上时为 0 */
    void onResponseConnectionError(Request<T> request, int statusCode);

    /** 服务端业务失败 */
    void onResponseFzzError(Request<T> request, Response.ErrorMsg errorMsg);
}
