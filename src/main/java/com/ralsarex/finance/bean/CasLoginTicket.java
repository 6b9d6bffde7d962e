/*
 * Login ticket response: a return code, a message and the ticket itself in val, all stored as
 * given.
 */
package com.ralsarex.finance.bean;

/**
 * 登录票据接口返回。
 */
public class CasLoginTicket {

    private String code;    // 返回码
    private String message;    // 返回信息
    /**
     * Only the value is kept; nothing here checks code before val is read.
     */
    private String val;    // 票据

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
