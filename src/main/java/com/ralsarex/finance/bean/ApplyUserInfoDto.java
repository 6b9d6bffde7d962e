/*
 * Wraps a single HolderDto for the applicant lookup; it is null until set.
 */
package com.ralsarex.finance.bean;

/**
 * 投保人查询结果。
 */
public class ApplyUserInfoDto {

    private HolderDto holderInfo;

    public HolderDto getHolderInfo() {
        return holderInfo;
    }

    public void setHolderInfo(HolderDto holderInfo) {
        this.holderInfo = holderInfo;
    }
}
