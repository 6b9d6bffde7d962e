/*
 * Carries the result of a trade-password operation: a status, a token, and an error code and
 * message. All four are plain strings that are stored and returned as given, with no parsing or
 * checks, and each stays null when not set.
 */
package com.ralsarex.finance.bean;

/**
 * 交易密码相关接口的返回。
 */
public class PassMangerDtoBean {

    private String operateStatus;    // 操作结果
    private String token;    // 令牌
    private String errCode;    // 错误码
    private String errMsg;    // 错误信息

    public String getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(String operateStatus) {
        this.operateStatus = operateStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
