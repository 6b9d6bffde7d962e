package com.ralsarex.finance.bean;

/**
 * 退保申请结果。
 */
public class SurrenderResultDto {

}
