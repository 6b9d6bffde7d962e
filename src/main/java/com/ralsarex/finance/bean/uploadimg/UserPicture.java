/*
 * Holds the avatar address returned by a user-picture query, as one string with a getter and
 * setter.
 */
package com.ralsarex.finance.bean.uploadimg;

/**
 * 用户头像查询结果。
 */
public class UserPicture {

    private String iconURL;    // 头像地址

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }
}
