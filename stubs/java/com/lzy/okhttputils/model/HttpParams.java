// Stand-in for the okhttputils library (com.lzy.okhttputils), written for this project.
package com.lzy.okhttputils.model;

/**
 * 请求参数集合，交给 OkHttpUtils.addCommonParams；新建时为空。
 */
public class HttpParams {
}
