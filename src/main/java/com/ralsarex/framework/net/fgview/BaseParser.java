/*
 * Subclasses turn a 2xx body into T; throwing DataException makes it a data error.
 */
package com.ralsarex.framework.net.fgview;

import com.ralsarex.framework.net.exception.DataException;

/**
 * 把返回的报文解析成 T
 */
public abstract class BaseParser<T> {

    public abstract T parseResDate(String resBody) throws DataException;
}
