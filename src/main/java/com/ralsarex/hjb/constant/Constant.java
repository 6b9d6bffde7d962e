/*
 * Mutable static selection state shared between pages. A position of -1 means nothing is chosen,
 * and the names and area codes start as null.
 */
package com.ralsarex.hjb.constant;

/**
 * 页面之间共享的选择状态。-1 表示未选择。
 */
public class Constant {

	/** 选中的银行卡位置 */
	public static int BANK_CARD_SELECTED = -1;

	/** 选中的省在列表中的位置 */
	public static int PROVINCE_ID_SELECTED = -1;
	public static String PROVINCE_NAME_SELECTED;
	public static String PROVINCE_AREACODE_SELECTED;

	/** 选中的市在列表中的位置 */
	public static int CITY_ID_SELECTED = -1;
	public static String CITY_NAME_SELECTED;
	public static String CITY_AREACODE_SELECTED;
}
