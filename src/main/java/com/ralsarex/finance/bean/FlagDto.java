package com.ralsarex.finance.bean;

/**
 * 未读消息查询的返回。
 */
public class FlagDto {

}
