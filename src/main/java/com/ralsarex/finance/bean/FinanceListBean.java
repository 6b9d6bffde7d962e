/*
 * Wraps one page of product-list results; content is null until set, and the getter returns the
 * same list it was given.
 */
package com.ralsarex.finance.bean;

import java.util.ArrayList;

/**
 * 理财列表的分页结果。
 */
public class FinanceListBean {

    private ArrayList<ProductsDto> content;

    public ArrayList<ProductsDto> getContent() {
        return content;
    }

    public void setContent(ArrayList<ProductsDto> content) {
        this.content = content;
    }
}
