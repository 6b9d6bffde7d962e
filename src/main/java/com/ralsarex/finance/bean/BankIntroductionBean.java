/*
 * Heading of one electronic-card help section: its sequence number and its title, both as text.
 */
package com.ralsarex.finance.bean;

/**
 * 电子卡说明的分组(标题)。
 */
public class BankIntroductionBean {

    /**
     * A String number, so sorting by it compares text: "10" comes before "2".
     */
    private String introductID;    // 标题序号
    private String introductName;    // 标题

    public String getIntroductID() {
        return introductID;
    }

    public void setIntroductID(String introductID) {
        this.introductID = introductID;
    }

    public String getIntroductName() {
        return introductName;
    }

    public void setIntroductName(String introductName) {
        this.introductName = introductName;
    }
}
