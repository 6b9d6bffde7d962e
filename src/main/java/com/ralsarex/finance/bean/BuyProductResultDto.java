/*
 * Outcome of a wealth-product purchase: a success code, a failure message, the amount and expected
 * earnings in cents, the rate and repayment dates, and activity info. Because it is Serializable,
 * the whole result can be passed through Java serialization.
 */
package com.ralsarex.finance.bean;

import java.io.Serializable;

/**
 * 理财购买结果。buyResult："1" 成功，"0" 失败。金额以分为单位。
 */
public class BuyProductResultDto implements Serializable {

    /**
     * Changing this value makes results serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as text, so a success check must compare with "1"; null, "0" or any other value is
     * not success.
     */
    private String buyResult;    // 1 成功 0 失败
    /**
     * Only meaningful when buyResult is not "1".
     */
    private String errorMessage;    // 失败原因
    /**
     * In cents, so "100000" is 1000.00 yuan after dividing by 100; expectEarnings converts the
     * same way, so "1250" is 12.50 yuan.
     */
    private String buyAmount;    // 购买金额(分)
    private String expectEarnings;    // 预期收益(分)
    private String startRateDate;    // 起息日
    private String endRateDate;    // 结息日
    private String rePayDate;    // 还款日
    private String activityPrompt;    // 活动提示
    /**
     * A primitive boolean that defaults to false, whereas activityPrompt defaults to null.
     */
    private boolean activityFlag;    // 是否参加活动

    public String getBuyResult() {
        return buyResult;
    }

    public void setBuyResult(String buyResult) {
        this.buyResult = buyResult;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    public String getExpectEarnings() {
        return expectEarnings;
    }

    public void setExpectEarnings(String expectEarnings) {
        this.expectEarnings = expectEarnings;
    }

    public String getStartRateDate() {
        return startRateDate;
    }

    public void setStartRateDate(String startRateDate) {
        this.startRateDate = startRateDate;
    }

    public String getEndRateDate() {
        return endRateDate;
    }

    public void setEndRateDate(String endRateDate) {
        this.endRateDate = endRateDate;
    }

    public String getRePayDate() {
        return rePayDate;
    }

    public void setRePayDate(String rePayDate) {
        this.rePayDate = rePayDate;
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
