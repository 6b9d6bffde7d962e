/*
 * Runs a Request on a shared pool of worker threads and reports the outcome on the main thread
 * through one OnResponseListener callback. fetch retries connect on I/O errors. connect builds the
 * URL and body, sends them, and fills a Response. It returns a result code that deliver maps to a
 * callback and, when allowed, an error dialog. A ProgressDialog shows while the request runs if
 * the Context is a live Activity.
 */
package com.ralsarex.framework.net.fgview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.github.jalriro.net.ext.JalriroNet;
import com.github.jalriro.net.ext.NetConfig;
import com.ralsarex.framework.net.exception.DataException;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

/**
 * 执行 Request：在后台线程用 HttpURLConnection 请求（Cookie 由进程的 CookieHandler 保持），
 * 结果回到主线程。2xx 时用 BaseParser 解析报文（没有解析器时结果就是报文本身）；
 * 其他状态码且报文为 {"code","message"} 时是业务失败，否则是连接失败。
 */
public class Action {

    /**
     * The pool is shared by every Action, so at most four requests run at once in the process and
     * later ones wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    private Context mContext;
    /**
     * Posts results back to the main thread, whatever thread called execute.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isDefaultLoadingTipOpen = true;
    private boolean isShowErrorDialog = true;
    private DialogInterface.OnDismissListener mDismissListener;

    public Action(Context context) {
        this.mContext = context;
    }

    public void setDefaultLoadingTipOpen(boolean open) {
        this.isDefaultLoadingTipOpen = open;
    }

    public void setShowErrorDialog(boolean show) {
        this.isShowErrorDialog = show;
    }

    public void setDialogDismissListener(DialogInterface.OnDismissListener listener) {
        this.mDismissListener = listener;
    }

    public <T> void execute(RequestInputer<T> ri, OnResponseListener<T> listener) {
        // These flags are only ever cleared here, never restored. Once an inputer turns a dialog
        // off, it stays off for every later request on this Action.
        if (!ri.isShowErrorDialog()) {
            isShowErrorDialog = false;
        }
        if (!ri.isShowLoadingDialog()) {
            isDefaultLoadingTipOpen = false;
        }
        execute(ri.getRequest(), listener);
    }

    public <T> void execute(final Request<T> request, final OnResponseListener<T> listener) {
        // The tip is decided before the worker starts. No dialog is shown when the Context is not
        // an Activity or the Activity is finishing.
        final DefaultOnDataGainBeforeAfterListener tip = isDefaultLoadingTipOpen && isActive()
                ? new DefaultOnDataGainBeforeAfterListener() : null;
        if (tip != null) {
            tip.onBeforeGainAction("加载中...");
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = new Response<T>();
                int result;
                try {
                    result = fetch(request, response);
                } catch (IOException e) {
                    // When every attempt has failed, the result is -1, a connection error.
                    result = -1;
                }
                final int fResult = result;
                // Both the tip dismissal and the callback run on the main thread, with the tip
                // dismissed first.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tip != null) {
                            tip.onAfterGainAction();
                        }
                        deliver(fResult, request, response, listener);
                    }
                });
            }
        });
    }

    /**
     * 默认的加载提示：请求前显示，返回后关闭
     */
    public class DefaultOnDataGainBeforeAfterListener {

        private ProgressDialog mDialog;

        public void onBeforeGainAction(String tip) {
            // Checked again so that a dialog is never attached to a finishing Activity.
            if (isActive()) {
                mDialog = ProgressDialog.show(mContext, null, tip);
            }
        }

        public void onAfterGainAction() {
            // Does nothing when the dialog was never shown or has already gone.
            if (isShowing()) {
                mDialog.dismiss();
            }
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }
    }

    private boolean isActive() {
        return mContext instanceof Activity && !((Activity) mContext).isFinishing();
    }

    /** 0 成功，1 解析失败，2 业务失败，-1 连接失败 */
    private <T> int fetch(Request<T> request, Response<T> response) throws IOException {
        IOException lastError = null;
        // Makes requestFailureRetryTime + 1 attempts; for example, 2 gives 3. Only IOExceptions
        // cause a retry, and any status code or parse result returns at once.
        for (int i = 0; i <= NetConfig.requestFailureRetryTime; i++) {
            try {
                return connect(request, response);
            } catch (IOException e) {
                lastError = e;
            }
        }
        throw lastError;
    }

    private <T> int connect(Request<T> request, Response<T> response) throws IOException {
        int method = request.getRequestMethod();
        // Only POST and PUT send a body; GET and DELETE carry their parameters in the URL.
        boolean hasBody = method == Request.METHOD_POST || method == Request.METHOD_PUT;
        String params = JalriroNet.encode(request.getRequestParams());
        String url = request.getUrl();
        boolean formBody = hasBody && request.getRequestContenType() == Request.CONTENT_TYPE_FORM;
        // Example: url a?x=1 with params y=2 becomes a?x=1&y=2; a URL without a ? gets one before
        // the params.
        if (!formBody && params.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(JalriroNet.toAsciiUrl(url)).openConnection();
        if (conn instanceof HttpsURLConnection && !NetConfig.IS_SSL_VALIDATIONENABLED) {
            try {
                JalriroNet.trustAll((HttpsURLConnection) conn);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        // Allows 15 s to connect and 30 s to read, per attempt.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(method == Request.METHOD_POST ? "POST" : method == Request.METHOD_DELETE
                ? "DELETE" : method == Request.METHOD_PUT ? "PUT" : "GET");
        boolean isInputStream = false;
        if (request.getHeaderMap() != null) {
            for (Map.Entry<String, String> h : request.getHeaderMap().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            // The marker header is sent to the server along with the others.
            isInputStream = "true".equals(request.getHeaderMap().get("isInputStrem"));
        }
        if (hasBody) {
            byte[] body;
            // Content-Type is set here after the caller's headers, so it replaces any Content-Type
            // given in the header map.
            if (request.getRequestContenType() == Request.CONTENT_TYPE_FILE) {
                String mime = request.getFileMimeType();
                conn.setRequestProperty("Content-Type", TextUtils.isEmpty(mime) ? "application/octet-stream" : mime);
                body = request.getSingleFileDateByte() == null ? new byte[0] : request.getSingleFileDateByte();
            } else if (request.getRequestContenType() == Request.CONTENT_TYPE_JSON) {
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                String json = request.getBodyRequestParam();
                body = (json == null ? "" : json).getBytes("UTF-8");
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                body = params.getBytes("UTF-8");
            }
            // setDoOutput must come before getOutputStream, which connects; headers can no longer
            // change after that.
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        int code = conn.getResponseCode();
        response.setResponseCode(code);
        // Codes of 400 and above are read from the error stream. That stream can be null when
        // there is no body, which gives empty text.
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        byte[] bytes = in == null ? new byte[0] : JalriroNet.readAll(in);
        String text = new String(bytes, "UTF-8");
        response.setBody(text);
        if (request.isDebug()) {
            Log.d("Action", conn.getRequestMethod() + " " + url + " -> " + code + " " + text);
        }
        // Example: a 500 whose body is a JSON object gives 2, a business error, while a 404 with
        // an HTML page gives -1. 3xx codes also end up here.
        if (code < 200 || code >= 300) {
            return text.trim().startsWith("{") ? 2 : -1;
        }
        // The raw bytes are kept only for 2xx responses, and the body is still parsed below.
        if (isInputStream) {
            response.setIs(bytes);
        }
        try {
            BaseParser<T> parser = request.getBaseParser();
            @SuppressWarnings("unchecked")
            T t = parser != null ? parser.parseResDate(text) : (T) text;
            response.setT(t);
            return 0;
        } catch (DataException e) {
            return 1;
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private <T> void deliver(int result, Request<T> request, Response<T> response, OnResponseListener<T> listener) {
        if (result == 0) {
            listener.onResponseFinished(request, response);
        } else if (result == 1) {
            showError("数据解析失败");
            listener.onResponseDataError(request);
        } else if (result == 2) {
            // Starts from the HTTP status and the raw body, then takes code and message from the
            // JSON when they are present.
            int code = response.getResponseCode();
            String message = response.getBody();
            try {
                JSONObject json = new JSONObject(response.getBody());
                code = json.optInt("code", code);
                message = json.optString("message", message);
            } catch (Exception e) {
                // 按原文提示
            }
            showError(message);
            listener.onResponseFzzError(request, response.new ErrorMsg(code, message));
        } else {
            showError("网络连接失败，请稍后重试");
            // statusCode stays 0 when no attempt ever got a status code, because each new Response
            // starts at 0.
            listener.onResponseConnectionError(request, response.getResponseCode());
        }
    }

    private void showError(String message) {
        // Error dialogs appear only over a live Activity, and only if neither this Action nor an
        // inputer has turned them off.
        if (!isShowErrorDialog || !isActive()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(message)
                .setPositiveButton("确定", null).create();
        if (mDismissListener != null) {
            dialog.setOnDismissListener(mDismissListener);
        }
        dialog.show();
    }
}
