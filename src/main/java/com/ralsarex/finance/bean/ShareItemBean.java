/*
 * Holds one share target as an int icon resource id and a display name.
 */
package com.ralsarex.finance.bean;

/**
 * 分享渠道项。
 */
public class ShareItemBean {

    /**
     * A primitive int, so it is 0 until set.
     */
    private int rid;    // 图标资源
    private String sharename;    // 名称

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getSharename() {
        return sharename;
    }

    public void setSharename(String sharename) {
        this.sharename = sharename;
    }
}
