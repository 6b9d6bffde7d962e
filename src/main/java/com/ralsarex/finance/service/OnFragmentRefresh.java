/*
 * Lets a host activity tell a tab fragment to reload.
 */
package com.ralsarex.finance.service;

/**
 * 标签页 Fragment 实现：切换到该页时由宿主 Activity 调用
 */
public interface OnFragmentRefresh {
    void onRefresh();
}
