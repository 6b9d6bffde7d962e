/*
 * Carries the display text and identifiers for one featured product card: a title tag, a rate with
 * its prefix, two advertising lines, a security note, the product id and type, and an activity
 * rate. Every value, the rates included, is a String. The class only stores and returns values and
 * never parses them.
 */
package com.ralsarex.finance.bean;

import com.ralsarex.hjb.bean.BaseBean;

/**
 * Only accessors follow, and none checks or converts its value, so a rate arrives as whatever text
 * was set.
 */
public class FancySelectedProductDto extends BaseBean {
    private String titleType;       //标签类型
    private String titleName;       //标签名称
    private String titleLogo;       //标签图片
    private String annualizedRate;  //年化收益率
    private String annualizedRateName;  //收益率前缀名称
    private String leftProductDesc; //左边广告语
    private String rightProductDesc;    //右边广告语
    private String securityDesc;        //保障文案
    /**
     * productId and productType are the only identifiers here; the other fields are display text
     * or rates.
     */
    private String productId;       //产品ID
    private String productType;     //产品大类
    /**
     * Held as text like annualizedRate, and this class never adds or otherwise combines the two.
     */
    private String activityIncomeRate;

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleLogo() {
        return titleLogo;
    }

    public void setTitleLogo(String titleLogo) {
        this.titleLogo = titleLogo;
    }

    public String getAnnualizedRate() {
        return annualizedRate;
    }

    public void setAnnualizedRate(String annualizedRate) {
        this.annualizedRate = annualizedRate;
    }

    public String getAnnualizedRateName() {
        return annualizedRateName;
    }

    public void setAnnualizedRateName(String annualizedRateName) {
        this.annualizedRateName = annualizedRateName;
    }

    public String getLeftProductDesc() {
        return leftProductDesc;
    }

    public void setLeftProductDesc(String leftProductDesc) {
        this.leftProductDesc = leftProductDesc;
    }

    public String getRightProductDesc() {
        return rightProductDesc;
    }

    public void setRightProductDesc(String rightProductDesc) {
        this.rightProductDesc = rightProductDesc;
    }

    public String getSecurityDesc() {
        return securityDesc;
    }

    public void setSecurityDesc(String securityDesc) {
        this.securityDesc = securityDesc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getActivityIncomeRate() {
        return activityIncomeRate;
    }

    public void setActivityIncomeRate(String activityIncomeRate) {
        this.activityIncomeRate = activityIncomeRate;
    }
}
