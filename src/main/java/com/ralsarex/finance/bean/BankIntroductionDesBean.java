/*
 * Body text of one electronic-card help section; it has no field naming its heading.
 */
package com.ralsarex.finance.bean;

/**
 * 电子卡说明的分组内容。
 */
public class BankIntroductionDesBean {

    private String introductiondes;    // 说明内容

    public String getIntroductiondes() {
        return introductiondes;
    }

    public void setIntroductiondes(String introductiondes) {
        this.introductiondes = introductiondes;
    }
}
