/*
 * Wraps one page of previously held rows in content. The list stays null until set, so callers
 * must tell an unset page apart from an empty list.
 */
package com.ralsarex.finance.bean;

import java.util.ArrayList;

/**
 * 曾经持有产品的分页结果。
 */
public class AccountOnceProductsInfoPage {

    private ArrayList<AccountOnceProductsInfo> content;

    public ArrayList<AccountOnceProductsInfo> getContent() {
        return content;
    }

    public void setContent(ArrayList<AccountOnceProductsInfo> content) {
        this.content = content;
    }
}
