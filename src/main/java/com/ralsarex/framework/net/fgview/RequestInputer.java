/*
 * Bundles a Request with a parameter map and per-request dialog switches.
 * Action.execute(RequestInputer, ...) reads both switches and then runs getRequest.
 */
package com.ralsarex.framework.net.fgview;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面交给接口层的请求输入：Context、请求参数和要执行的 Request。
 * 接口层调用 setReqPar(getReqPar())，页面覆写 setReqPar 把参数放进给它的 map。
 */
public class RequestInputer<T> {

    private Context context;
    /**
     * Created once per inputer and returned live, so whatever setReqPar puts in stays there.
     */
    private HashMap<String, String> reqPar = new HashMap<String, String>();
    private Request<T> request;
    /**
     * Defaults to true; false turns off Action's error dialogs.
     */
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

    /**
     * 页面在此把请求参数放进 reqPar
     */
    public void setReqPar(Map<String, String> reqPar) {
    }

    /** 是否显示加载提示 */
    public boolean isShowLoadingDialog() {
        // Always true here. A subclass that returns false turns off Action's loading dialog.
        return true;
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
