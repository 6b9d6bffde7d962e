/*
 * A checked exception that a BaseParser throws for an unparseable body; Action reports it as a
 * data error.
 */
package com.ralsarex.framework.net.exception;

/**
 * 返回数据无法解析
 */
public class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }

    public DataException(Throwable cause) {
        super(cause);
    }
}
