/*
 * Pairs one region's code with its display name as two independent strings; nothing here keeps
 * them consistent with each other.
 */
package com.ralsarex.finance.bean;

/**
 * 省市区域。
 */
public class ResArea {

    private String areaCode;    // 区域编码
    private String areaName;    // 区域名称

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
