/*
 * Runs each request on a shared four-thread pool and reports back on the main thread. request
 * shows an optional dialog and calls onStart. The worker then runs fetch, which builds the URL and
 * cache key and either serves a fresh cached body or calls connect with retries, and parse
 * converts the body. A main-thread step dismisses the dialog, queues an error tip when asked,
 * calls onResult or onError, and then calls onFinish. The access-time and cache maps are static,
 * so all instances share them.
 */
package com.github.jalriro.net.ext;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.github.jalriro.net.ext.exception.BussinessResponseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * HTTP requests through HttpURLConnection (so the process-wide java.net.CookieHandler keeps the
 * session), run off the main thread; results and errors are handed back on the main thread. A 2xx
 * answer's body is the result (parsed by fastjson where a class is given); any other answer fails
 * with the body as the exception's message and a BussinessResponseException as its cause.
 */
public class JalriroNet {

  private static final String TAG = "JalriroNet";
  /**
   * Shared by all instances: at most four requests are in flight, and later ones wait in the
   * pool's queue.
   */
  private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
  /** url -> time of the last answer */
  protected static final Map<String, Long> ACCESS_TIME = new ConcurrentHashMap<String, Long>();
  /** url -> cached body */
  private static final Map<String, String> CACHE = new ConcurrentHashMap<String, String>();
  /** method + full url -> time the cached body was stored */
  private static final Map<String, Long> CACHE_TIME = new ConcurrentHashMap<String, Long>();
  protected static ErrorMsgQueue sErrorMsgQueue;

  private final Context mContext;
  /**
   * Bound to the main looper, so callbacks run on the main thread whichever thread called request.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Sent with every request of this instance; a per-request header with the same name wins.
   */
  private Map<String, String> mGlobalHeaders = new HashMap<String, String>();
  private boolean mIsDebugLog;

  public JalriroNet(Context context) {
    this.mContext = context;
    // The class lock makes two instances built at once still create a single queue, and the
    // application context keeps the queue from holding an Activity.
    synchronized (JalriroNet.class) {
      if (sErrorMsgQueue == null) {
        sErrorMsgQueue = new ErrorMsgQueue(context.getApplicationContext());
        sErrorMsgQueue.start();
      }
    }
  }

  public void setGlobalRequestHeaders(Map<String, String> headers) {
    // Stored as given, not copied; null is allowed and means no global headers.
    mGlobalHeaders = headers;
  }

  public void setIsDebugLog(boolean isDebugLog) {
    mIsDebugLog = isDebugLog;
  }

  /** 上次访问该接口的时间，未访问过为 0 */
  public long getInterfaceAccessTime(String url) {
    // Keyed by the url as passed in, before any query string is appended, so calls with different
    // parameters share one time.
    Long time = ACCESS_TIME.get(url);
    return time == null ? 0 : time;
  }

  /**
   * The String variants hand the body back unparsed; GET and DELETE put stringParams in the query
   * string.
   */
  public void get(String url, Map<String, String> params, NetCallback<String> callback) {
    get(info(url, params), callback);
  }

  public void get(RequestInfo requestInfo, NetCallback<String> callback) {
    request("GET", requestInfo, callback, String.class);
  }

  /**
   * fastjson parses the body into clazz on the worker thread, so a parse failure arrives through
   * onError; an empty body gives null.
   */
  public <T> void getForJson(String url, Map<String, String> params, NetCallback<T> callback, Class<T> clazz) {
    getForJson(info(url, params), callback, clazz);
  }

  public <T> void getForJson(RequestInfo requestInfo, NetCallback<T> callback, Class<T> clazz) {
    request("GET", requestInfo, callback, clazz);
  }

  public void post(String url, Map<String, String> params, NetCallback<String> callback) {
    post(info(url, params), callback);
  }

  public void post(RequestInfo requestInfo, NetCallback<String> callback) {
    request("POST", requestInfo, callback, String.class);
  }

  public <T> void postJson(String url, Map<String, String> params, NetCallback<T> callback, Class<T> clazz) {
    postJson(info(url, params), callback, clazz);
  }

  public <T> void postJson(RequestInfo requestInfo, NetCallback<T> callback, Class<T> clazz) {
    request("POST", requestInfo, callback, clazz);
  }

  public void delete(String url, Map<String, String> params, NetCallback<String> callback) {
    delete(info(url, params), callback);
  }

  public void delete(RequestInfo requestInfo, NetCallback<String> callback) {
    request("DELETE", requestInfo, callback, String.class);
  }

  private static RequestInfo info(String url, Map<String, String> params) {
    RequestInfo requestInfo = new RequestInfo();
    requestInfo.url = url;
    requestInfo.stringParams = params;
    return requestInfo;
  }

  private <T> void request(final String method, final RequestInfo info, final NetCallback<T> callback,
      final Class<T> clazz) {
    // The dialog needs a live Activity, so a plain Context or a finishing Activity gets none.
    final ProgressDialog dialog = info.isShowLoadingDialog && mContext instanceof Activity
        && !((Activity) mContext).isFinishing() ? ProgressDialog.show(mContext, null, "加载中...") : null;
    // Called synchronously on the caller's thread, before the work is queued.
    callback.onStart();
    EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        Exception error = null;
        T result = null;
        try {
          // Any exception from fetch or parse, including HTTP failures, becomes the error passed
          // to onError.
          String body = fetch(method, info);
          result = parse(body, clazz);
        } catch (Exception e) {
          error = e;
        }
        final Exception fError = error;
        final T fResult = result;
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            if (dialog != null && dialog.isShowing()) {
              dialog.dismiss();
            }
            if (fError == null) {
              callback.onResult(fResult);
            } else {
              if (info.isShowErrorTips) {
                // The tip gets the exception message, which for an HTTP failure is the raw body;
                // the delivery later extracts its "message". A null message becomes the text
                // "null".
                sErrorMsgQueue.addErrorMsg(String.valueOf(fError.getMessage()));
              }
              callback.onError(fError);
            }
            // Always the last call, with true only when onResult ran.
            callback.onFinish(fError == null);
          }
        });
      }
    });
  }

  @SuppressWarnings("unchecked")
  private static <T> T parse(String body, Class<T> clazz) {
    if (clazz == String.class) {
      return (T) body;
    }
    return body == null || body.length() == 0 ? null : JSON.parseObject(body, clazz);
  }

  /**
   * Builds the final URL, serves a fresh cached body for non-POST calls, and otherwise calls
   * connect up to NetConfig.requestFailureRetryTime + 1 times.
   */
  private String fetch(String method, RequestInfo info) throws Exception {
    String url = info.url;
    boolean isWrite = "POST".equals(method);
    // A form POST sends stringParams URL-encoded in the body. A JSON POST or any non-POST method
    // puts them in the query, and a multipart POST puts them in parts.
    boolean isForm = isWrite && info.contentType != RequestInfo.ContentType.CT_JSON
        && (info.params == null || info.params.isEmpty());
    String query = encode(info.stringParams);
    if (!isForm && query.length() > 0 && (info.params == null || info.params.isEmpty())) {
      url += (url.contains("?") ? "&" : "?") + query;
    }
    long now = System.currentTimeMillis();
    // Method plus final URL, so GET and DELETE of one address, or two parameter sets, are cached
    // apart.
    String cacheKey = method + " " + url;
    Long lastAccess = CACHE_TIME.get(cacheKey);
    // Example: with isUseCacheIfCacheExist true, instantExpire 60000 and a body stored 20000 ms
    // ago, the cached body is returned with no network call. At 60000 ms or more, or with
    // instantExpire 0, the request goes out.
    if (!isWrite && info.isUseCacheIfCacheExist && info.instantExpire > 0 && lastAccess != null
        && now - lastAccess < info.instantExpire && CACHE.containsKey(cacheKey)) {
      return CACHE.get(cacheKey);
    }
    IOException lastError = null;
    // Only IOExceptions are retried; a non-2xx answer throws a plain Exception and ends the loop
    // at once. E.g. a retry time of 2 allows three attempts, and the last attempt's error is the
    // one thrown.
    for (int i = 0; i <= NetConfig.requestFailureRetryTime; i++) {
      try {
        String body = connect(method, url, info, isWrite, isForm ? query : "");
        ACCESS_TIME.put(info.url, System.currentTimeMillis());
        if (info.instantExpire > 0) {
          // Every successful call refreshes the entry when instantExpire is set, POSTs included,
          // though a POST is never served from the cache.
          CACHE.put(cacheKey, body);
          CACHE_TIME.put(cacheKey, System.currentTimeMillis());
        }
        return body;
      } catch (IOException e) {
        lastError = e;
      }
    }
    throw lastError;
  }

  private String connect(String method, String url, RequestInfo info, boolean isWrite, String form)
      throws Exception {
    HttpURLConnection conn = (HttpURLConnection) new URL(toAsciiUrl(url)).openConnection();
    if (conn instanceof HttpsURLConnection && !NetConfig.IS_SSL_VALIDATIONENABLED) {
      trustAll((HttpsURLConnection) conn);
    }
    // Connecting times out after 15 s and each read after 30 s; a timeout is an IOException, so
    // fetch retries it.
    conn.setConnectTimeout(15000);
    conn.setReadTimeout(30000);
    conn.setRequestMethod(method);
    // Global headers are copied first so per-request headers of the same name overwrite them.
    Map<String, String> headers = new HashMap<String, String>();
    if (mGlobalHeaders != null) {
      headers.putAll(mGlobalHeaders);
    }
    if (info.header != null) {
      headers.putAll(info.header);
    }
    for (Map.Entry<String, String> h : headers.entrySet()) {
      conn.setRequestProperty(h.getKey(), h.getValue());
    }
    if (isWrite) {
      conn.setDoOutput(true);
      byte[] body;
      // A non-empty params map forces multipart even when contentType is CT_JSON, and the
      // Content-Type set here replaces any header of that name.
      if (info.params != null && !info.params.isEmpty()) {
        String boundary = "----jalriro" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        body = multipart(boundary, info);
      } else if (info.contentType == RequestInfo.ContentType.CT_JSON) {
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        body = (info.bodyContent == null ? "" : info.bodyContent).getBytes("UTF-8");
      } else {
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        body = (info.bodyContent != null ? info.bodyContent : form).getBytes("UTF-8");
      }
      OutputStream out = conn.getOutputStream();
      out.write(body);
      out.close();
    }
    int code = conn.getResponseCode();
    // From 400 up the body comes from the error stream, which can be null; that case reads as
    // empty text.
    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
    String text = in == null ? "" : new String(readAll(in), "UTF-8");
    if (mIsDebugLog) {
      Log.d(TAG, method + " " + url + " -> " + code + " " + text);
    }
    // Example: a 400 with body {"code":"2003","message":"bad"} throws an Exception whose message
    // is the whole body, with a cause of code "2003" and message "bad". A 500 with no body gives
    // message "HTTP 500" and cause code "500".
    if (code < 200 || code >= 300) {
      String bizCode = ErrorMsg.getErrorCode(text);
      throw new Exception(text.length() > 0 ? text : "HTTP " + code,
          new BussinessResponseException(bizCode != null ? bizCode : String.valueOf(code),
              ErrorMsg.getErrorMessage(text)));
    }
    return text;
  }

  /**
   * Text fields come first, then each params entry. A File is sent whole as
   * application/octet-stream under its file name, and any other value as its string form.
   */
  private static byte[] multipart(String boundary, RequestInfo info) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (info.stringParams != null) {
      for (Map.Entry<String, String> p : info.stringParams.entrySet()) {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
            + "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
      }
    }
    for (Map.Entry<String, Object> p : info.params.entrySet()) {
      Object value = p.getValue();
      if (value instanceof File) {
        File file = (File) value;
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
            .getBytes("UTF-8"));
        FileInputStream in = new FileInputStream(file);
        // The whole file is read into memory, and readAll closes the stream.
        out.write(readAll(in));
        out.write("\r\n".getBytes("UTF-8"));
      } else {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
            + "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
      }
    }
    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    return out.toByteArray();
  }

  /** 把地址中的非 ASCII 字符和空格按 UTF-8 百分号编码 */
  public static String toAsciiUrl(String url) throws IOException {
    StringBuilder sb = new StringBuilder();
    for (char c : url.toCharArray()) {
      // E.g. "/a b" becomes "/a%20b": URLEncoder would give "+", which is replaced because "+" is
      // not a space in a path. Reserved ASCII characters pass through unchanged.
      if (c > 0x7f || c == ' ') {
        sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Builds a query or form string from the map, skipping null values and form-encoding keys and
   * values. E.g. {a: "1", b: null} gives "a=1", and a null or empty map gives "".
   */
  public static String encode(Map<String, String> params) throws IOException {
    StringBuilder sb = new StringBuilder();
    if (params != null) {
      for (Map.Entry<String, String> p : params.entrySet()) {
        if (p.getValue() == null) {
          continue;
        }
        if (sb.length() > 0) {
          sb.append('&');
        }
        sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
            .append(URLEncoder.encode(p.getValue(), "UTF-8"));
      }
    }
    return sb.toString();
  }

  /**
   * Reads until end of stream and then closes the stream, so callers must not reuse it.
   */
  public static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    while ((n = in.read(buf)) > 0) {
      out.write(buf, 0, n);
    }
    in.close();
    return out.toByteArray();
  }

  /** NetConfig.IS_SSL_VALIDATIONENABLED 为 false 时不验证证书 */
  public static void trustAll(HttpsURLConnection conn) throws Exception {
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(null, new TrustManager[] {new X509TrustManager() {
      public void checkClientTrusted(X509Certificate[] chain, String authType) {
      }

      public void checkServerTrusted(X509Certificate[] chain, String authType) {
      }

      public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
      }
    }}, null);
    conn.setSSLSocketFactory(ssl.getSocketFactory());
    conn.setHostnameVerifier(new HostnameVerifier() {
      public boolean verify(String hostname, SSLSession session) {
        return true;
      }
    });
  }

}
