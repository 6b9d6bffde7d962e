/*
 * Immutable line-chart point. The constructor fixes key and value, and there are no setters.
 */
package com.ralsarex.hjb.bean;

/**
 * 折线图上的一个点：key 为横坐标文字，value 为纵坐标值。
 */
public class CoordinateKeyValueBean {

	private String key;
	private float value;

	public CoordinateKeyValueBean(String key, float value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public float getValue() {
		return value;
	}
}
