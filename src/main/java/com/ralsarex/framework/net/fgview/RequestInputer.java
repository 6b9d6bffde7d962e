package com.ralsarex.framework.net.fgview;

import android.content.Context;

import java.util.HashMap;

/**
 * 页面交给接口层的请求输入：Context、请求参数和要执行的 Request
 */
public class RequestInputer<T> {

    private Context context;
    private HashMap<String, String> reqPar = new HashMap<String, String>();
    private Request<T> request;
    private boolean isShowErrorDialog = true;

    public RequestInputer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public HashMap<String, String> getReqPar() {
        return reqPar;
    }

    public void setReqPar(HashMap<String, String> reqPar) {
        this.reqPar = reqPar != null ? reqPar : new HashMap<String, String>();
    }

    public Request<T> getRequest() {
        return request;
    }

    public void setRequest(Request<T> request) {
        this.request = request;
    }

    public boolean isShowErrorDialog() {
        return isShowErrorDialog;
    }

    public void setIsShowErrorDialog(boolean isShowErrorDialog) {
        this.isShowErrorDialog = isShowErrorDialog;
    }
}
