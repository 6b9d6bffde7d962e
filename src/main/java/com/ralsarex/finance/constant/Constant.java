/*
 * Shared string keys and product type codes. The four PRODUCT_TYPE values "0" to "3" are text, so
 * compare them with equals, not ==.
 */
package com.ralsarex.finance.constant;

public interface Constant {

    public static final String XZ_PLUG = "xz_plug";


    //product type
    public static final String PRODUCT_TYPE_BAOXIAN = "0";      // 保险
    public static final String PRODUCT_TYPE_PIAOJU = "1";       // 是票据、年化
    public static final String PRODUCT_TYPE_GUYOULICAI = "2";   // 是股友理财 信托
    public static final String PRODUCT_TYPE_JIJIN = "3";        // 是基金、年化


    /**
     * These are generic key names shared by all users of this interface. Changing one changes it
     * everywhere it is used.
     */
    public static final String DATA = "data";
    public static final String TYPE = "type";
    public static final String ID = "id";

}
