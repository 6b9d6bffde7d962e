/*
 * Holds a finance account's profile and status as Strings: account and user ids, names, icon,
 * mobile data, creation time, id number, and several flags named with is or if. Unlike the other
 * beans shown in this package, it does not extend BaseBean, and it has only plain setters and
 * getters.
 */
package com.ralsarex.finance.bean;

/**
 * Each field's setter comes before its getter, and neither validates, so every value keeps
 * whatever text the source supplied.
 */
public class FinanceAccountDto {
    /**
     * Like isTradingPassword and isAuth, this flag is a String rather than a boolean, so checks
     * must compare it against the text value the source uses.
     */
    private String isOpenHjb;
    private String isTradingPassword;   //是否设置交易密码
    private String ifBindBankNo;
    private String isAuth;              //投资者身份验证
    private String acctId;
    private String mobileTag;
    private String acctName;
    private String nickName;
    private String icon;
    private String userId;
    private String createTime;
    private String mobile;
    private String loginName;
    /**
     * idNo and mobile are stored as plain text; nothing in this class masks or formats them.
     */
    private String idNo;

    public void setIdNo(String value) {
        idNo = value;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setCreateTime(String value) {
        createTime = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setIcon(String value) {
        icon = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setAcctId(String value) {
        acctId = value;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setIsOpenHjb(String value) {
        isOpenHjb = value;
    }

    public String getIsOpenHjb() {
        return isOpenHjb;
    }

    public void setIsTradingPassword(String value) {
        isTradingPassword = value;
    }

    public String getIsTradingPassword() {
        return isTradingPassword;
    }

    public void setMobileTag(String value) {
        mobileTag = value;
    }

    public String getMobileTag() {
        return mobileTag;
    }

    public void setIsAuth(String value) {
        isAuth = value;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setNickName(String value) {
        nickName = value;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAcctName(String value) {
        acctName = value;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setUserId(String value) {
        userId = value;
    }

    public String getUserId() {
        return userId;
    }

    public void setIfBindBankNo(String value) {
        ifBindBankNo = value;
    }

    public String getIfBindBankNo() {
        return ifBindBankNo;
    }

    public void setMobile(String value) {
        mobile = value;
    }

    public String getMobile() {
        return mobile;
    }

    public void setLoginName(String value) {
        loginName = value;
    }

    public String getLoginName() {
        return loginName;
    }
}
