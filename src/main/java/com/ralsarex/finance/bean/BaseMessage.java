package com.ralsarex.finance.bean;

/**
 * 只关心成功与否的接口返回。
 */
public class BaseMessage {

}
