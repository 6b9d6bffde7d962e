/*
 * Lets a tab fragment set the title text of its host activity.
 */
package com.ralsarex.finance.service;

/**
 * 宿主 Activity 实现：标签页 Fragment 通过它设置标题栏文字
 */
public interface OnTopTitleChange {
    void onTitle(String title);
}
