/*
 * Holds the outcome of cancelling an order: a result flag, failure reason, order status, cancelled
 * amount, time and the cancellation's serial number, all as strings.
 */
package com.ralsarex.finance.bean;

/**
 * 撤单结果。undoResult："1" 成功。
 */
public class UndoProductResultDto {

    /**
     * Compare with "1".equals(...) so that a null flag reads as failure; only "1" means success,
     * and for any other value errorMessage carries the reason.
     */
    private String undoResult;    // 1 成功
    private String errorMessage;    // 失败原因
    private String orderStatus;    // 订单状态
    /**
     * Kept as text, so any sum or comparison needs parsing first.
     */
    private String amount;    // 撤销金额
    private String undoDate;    // 撤销时间
    private String serialNo;    // 撤销订单号

    public String getUndoResult() {
        return undoResult;
    }

    public void setUndoResult(String undoResult) {
        this.undoResult = undoResult;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUndoDate() {
        return undoDate;
    }

    public void setUndoDate(String undoDate) {
        this.undoDate = undoDate;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
