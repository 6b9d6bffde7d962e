/*
 * Plain settings object that JalriroNet reads when it builds and sends a request. The defaults
 * show a loading dialog and error tips and leave caching off.
 */
package com.github.jalriro.net.ext;

import java.util.HashMap;
import java.util.Map;

/**
 * One request: url, headers, body and how its result is shown and cached.
 */
public class RequestInfo {

  public enum ContentType {
    /** key=value&... */
    CT_FORM,
    /** bodyContent as application/json */
    CT_JSON
  }

  public String url;
  public Map<String, String> header;
  /** query (GET/DELETE) or form (POST) parameters */
  public Map<String, String> stringParams;
  /** files or other values for a multipart POST */
  public Map<String, Object> params;
  /**
   * Only matters for a POST without multipart params: CT_JSON sends bodyContent and moves
   * stringParams into the query.
   */
  public ContentType contentType = ContentType.CT_FORM;
  public String bodyContent;
  public boolean isShowLoadingDialog = true;
  public boolean isShowErrorTips = true;
  /** a cached answer younger than this (ms) is used instead of asking again */
  public long instantExpire;
  /** a cached answer older than this (ms) is dropped */
  public long finalExpire;
  public boolean isUseCacheIfCacheExist = true;

  /**
   * String values go to stringParams and anything else, such as a File, goes to params; one
   * non-String value is enough to make a POST multipart.
   */
  public void setParams(String key, Object value) {
    if (value instanceof String) {
      if (stringParams == null) {
        stringParams = new HashMap<String, String>();
      }
      stringParams.put(key, (String) value);
    } else {
      if (params == null) {
        params = new HashMap<String, Object>();
      }
      params.put(key, value);
    }
  }

}
