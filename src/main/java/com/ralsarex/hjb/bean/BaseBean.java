package com.ralsarex.hjb.bean;

import java.io.Serializable;

/**
 * 数据bean的基类，可序列化以便放入Intent。
 */
public class BaseBean implements Serializable {
}
