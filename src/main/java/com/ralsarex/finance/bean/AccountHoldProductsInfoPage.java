/*
 * Wraps one page of held-product rows in content. The list is null until set, so an unset page is
 * not the same as an empty one.
 */
package com.ralsarex.finance.bean;

import java.util.ArrayList;

/**
 * 持有中产品的分页结果。
 */
public class AccountHoldProductsInfoPage {

    private ArrayList<AccountHoldProductsInfo> content;

    public ArrayList<AccountHoldProductsInfo> getContent() {
        return content;
    }

    public void setContent(ArrayList<AccountHoldProductsInfo> content) {
        this.content = content;
    }
}
