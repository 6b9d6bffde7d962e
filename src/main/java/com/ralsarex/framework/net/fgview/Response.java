/*
 * Filled in by Action on a worker thread and read by listeners on the main thread. One instance is
 * reused across all retries of a request.
 */
package com.ralsarex.framework.net.fgview;

/**
 * 一次请求的返回：HTTP 状态码、报文、解析结果
 */
public class Response<T> {

    /**
     * Stays 0 when no response was received.
     */
    private int responseCode;
    /**
     * Holds the body as UTF-8 text for any status, error bodies included.
     */
    private String body;
    private byte[] is;
    /**
     * Set only after a successful parse; null otherwise.
     */
    private T t;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** 原始字节，请求头 isInputStrem 为 true 时（如图形验证码） */
    public byte[] getIs() {
        return is;
    }

    public void setIs(byte[] is) {
        this.is = is;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    /**
     * 失败信息：错误码和提示
     */
    public class ErrorMsg {

        private int code;
        private String message;

        public ErrorMsg(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
