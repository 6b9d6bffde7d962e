/*
 * Holds what Action needs for one call: method and content type as int constants, parameters,
 * headers, an optional JSON or file body, and the result parser. It is a plain mutable holder that
 * Action reads on a worker thread.
 */
package com.ralsarex.framework.net.fgview;

import java.util.HashMap;

/**
 * 一个请求：地址、方式、参数、报文和解析器
 */
public class Request<T> {

    public static final int METHOD_POST = 1;
    public static final int METHOD_DELETE = 2;
    public static final int METHOD_PUT = 3;
    /**
     * Action sends any other value as GET, and only POST and PUT carry a body.
     */
    public static final int METHOD_GET = 4;

    /** 表单 */
    public static final int CONTENT_TYPE_FORM = 1;
    /** JSON 报文，见 setBodyRequestParam */
    public static final int CONTENT_TYPE_JSON = 2;
    /** 单个文件的二进制数据，见 setSingleFileDateByte */
    public static final int CONTENT_TYPE_FILE = 4;

    private String url;
    private int requestMethod = METHOD_GET;
    /**
     * By default, parameters go in the body for POST and PUT, and in the query string for other
     * methods.
     */
    private int requestContenType = CONTENT_TYPE_FORM;
    /**
     * Encoded by JalriroNet.encode. With a JSON or file body, they are appended to the URL
     * instead.
     */
    private HashMap<String, String> requestParams;
    /**
     * Every entry is sent as a header, including the isInputStrem marker that makes Action keep
     * the raw bytes.
     */
    private HashMap<String, String> headerMap;
    private String bodyRequestParam;
    /**
     * Sent only with CONTENT_TYPE_FILE on POST or PUT. A null array sends an empty body, and an
     * empty mime type sends application/octet-stream.
     */
    private byte[] singleFileDateByte;
    private String fileMimeType;
    /**
     * When this is null, the body text is cast to T and becomes the result.
     */
    private BaseParser<T> baseParser;
    private boolean isDebug;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    public int getRequestContenType() {
        return requestContenType;
    }

    public void setRequestContenType(int requestContenType) {
        this.requestContenType = requestContenType;
    }

    public HashMap<String, String> getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(HashMap<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public HashMap<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(HashMap<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public String getBodyRequestParam() {
        return bodyRequestParam;
    }

    public void setBodyRequestParam(String bodyRequestParam) {
        this.bodyRequestParam = bodyRequestParam;
    }

    public byte[] getSingleFileDateByte() {
        return singleFileDateByte;
    }

    public String getFileMimeType() {
        return fileMimeType;
    }

    public void setSingleFileDateByte(byte[] singleFileDateByte, String fileMimeType) {
        this.singleFileDateByte = singleFileDateByte;
        this.fileMimeType = fileMimeType;
    }

    /** 打印此请求的请求和返回 */
    public void setDebug() {
        this.isDebug = true;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public BaseParser<T> getBaseParser() {
        return baseParser;
    }

    public void setBaseParser(BaseParser<T> baseParser) {
        this.baseParser = baseParser;
    }
}
