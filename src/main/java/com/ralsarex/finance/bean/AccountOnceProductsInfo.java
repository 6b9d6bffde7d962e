/*
 * One row in the list of previously held products: type, name, status, the amount and date of the
 * revoke, and the activity prompt and flag. AccountOnceProductsInfoPage holds a list of these.
 * Each accessor only stores or returns its field.
 */
package com.ralsarex.finance.bean;

/**
 * 我的理财：曾经持有的一条产品记录。
 */
public class AccountOnceProductsInfo {

    /**
     * A plain id, not the orderId used by the held-product rows.
     */
    private String id;    // 记录ID
    private String productType;    // 0 保险 1 票据 2 固收
    private String productName;    // 产品名称
    private String onceHoldStatus;    // 状态
    /**
     * revokeAmount and revokeDate are text; the class neither parses nor formats them.
     */
    private String revokeAmount;    // 金额
    private String revokeDate;    // 日期
    private String activityPrompt;    // 活动提示
    /**
     * A primitive boolean that is false unless set, while activityPrompt is null unless set; the
     * two can therefore disagree, so a reader should check both.
     */
    private boolean activityFlag;    // 是否参加活动

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOnceHoldStatus() {
        return onceHoldStatus;
    }

    public void setOnceHoldStatus(String onceHoldStatus) {
        this.onceHoldStatus = onceHoldStatus;
    }

    public String getRevokeAmount() {
        return revokeAmount;
    }

    public void setRevokeAmount(String revokeAmount) {
        this.revokeAmount = revokeAmount;
    }

    public String getRevokeDate() {
        return revokeDate;
    }

    public void setRevokeDate(String revokeDate) {
        this.revokeDate = revokeDate;
    }

    public String getActivityPrompt() {
        return activityPrompt;
    }

    public void setActivityPrompt(String activityPrompt) {
        this.activityPrompt = activityPrompt;
    }

    public boolean isActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(boolean activityFlag) {
        this.activityFlag = activityFlag;
    }
}
