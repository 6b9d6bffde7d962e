/*
 * Collects request parameters into a string map through chained calls; done returns the builder's
 * own map, not a copy.
 */
package com.ralsarex.finance.dateinterface;

import java.util.HashMap;

/**
 * 公用类：拼接请求参数
 *
 */
class Params {

    private HashMap<String, String> hashMap;

    Params() {
        hashMap = new HashMap<String, String>();
    }

    public static Params build() {
        return new Params();
    }

    public Params put(String key, String value) {
        hashMap.put(key, value);
        return this;
    }

    /**
     * Overwrites any page or size entry put earlier.
     */
    public Params putPageParam() {
        hashMap.put("page", "0");
        hashMap.put("size", "20");
        return this;
    }

    public HashMap<String, String> done() {
        return hashMap;
    }
}
