package com.ralsarex.hjb.pub.widget.wheel;

/**
 * Supplies WheelView items as strings. getMaximumLength returns -1 when item length is unlimited.
 */
public interface WheelAdapter {
	/**
	 * 得到项节奏数
	 * 
	 * @return 项的数目
	 */
	int getItemsCount();

	/**
	 * 得到特定位置的项目数据
	 * 
	 * @param index
	 *            项目位置
	 * @return 项目数据或空
	 */
	String getItem(int index);

	/**
	 * 得到轮缓存空间
	 * 
	 * @return 最大项长度或-1，如果没有限制
	 */
	int getMaximumLength();
}
