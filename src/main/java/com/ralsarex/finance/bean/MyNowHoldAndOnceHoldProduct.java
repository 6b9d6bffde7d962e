/*
 * Pairs the list of products held now with the list held before. The two are set independently, so
 * one may be filled while the other is still null.
 */
package com.ralsarex.finance.bean;

import java.util.ArrayList;

/**
 * 我的理财两个列表：持有中与曾经持有。未加载时为 null。
 */
public class MyNowHoldAndOnceHoldProduct {

    private ArrayList<AccountHoldProductsInfo> holdProductList;
    private ArrayList<AccountOnceProductsInfo> onceProductList;

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<AccountHoldProductsInfo> getHoldProductList() {
        return holdProductList;
    }

    public void setHoldProductList(ArrayList<AccountHoldProductsInfo> holdProductList) {
        this.holdProductList = holdProductList;
    }

    public ArrayList<AccountOnceProductsInfo> getOnceProductList() {
        return onceProductList;
    }

    public void setOnceProductList(ArrayList<AccountOnceProductsInfo> onceProductList) {
        this.onceProductList = onceProductList;
    }
}
