/*
 * Stores one user's gesture-lock settings: whether a pattern is set, the remaining attempts, and
 * two switches for skipping the pattern and hiding its trail.
 */
package com.ralsarex.finance.bean.uploadimg;

/**
 * 某用户的手势锁设置，以 JSON 存于本地。
 */
public class UserLockBean {

    /**
     * A three-state string rather than an enum, so compare it with equals against "-1", "0" or
     * "1"; null matches none of them.
     */
    private String type_sspwd;    // "-1" 未设置，"0" 跳过或已关闭，"1" 已设置
    private String usershoushicount;    // 手势剩余次数
    /**
     * Both flags default to false, so a new bean means the pattern is in use and its trail is
     * shown.
     */
    private boolean btnstate;    // true 时不用手势密码
    private boolean btnneedmark;    // true 时不显示轨迹

    public String getType_sspwd() {
        return type_sspwd;
    }

    public void setType_sspwd(String type_sspwd) {
        this.type_sspwd = type_sspwd;
    }

    public String getUsershoushicount() {
        return usershoushicount;
    }

    public void setUsershoushicount(String usershoushicount) {
        this.usershoushicount = usershoushicount;
    }

    public boolean isBtnstate() {
        return btnstate;
    }

    public void setBtnstate(boolean btnstate) {
        this.btnstate = btnstate;
    }

    public boolean isBtnneedmark() {
        return btnneedmark;
    }

    public void setBtnneedmark(boolean btnneedmark) {
        this.btnneedmark = btnneedmark;
    }
}
