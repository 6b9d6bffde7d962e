/*
 * Holds whether a phone number is registered as the text "true" rather than a boolean, so test it
 * with "true".equals(...), which also treats null as not registered.
 */
package com.ralsarex.finance.bean;

/**
 * 手机号是否已注册。
 */
public class PhoneIsRegister {

    private String phoneisRegistered;    // "true" 已注册

    public String getPhoneisRegistered() {
        return phoneisRegistered;
    }

    public void setPhoneisRegistered(String phoneisRegistered) {
        this.phoneisRegistered = phoneisRegistered;
    }
}
