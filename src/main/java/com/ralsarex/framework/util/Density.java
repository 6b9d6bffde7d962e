/*
 * Converts dp to pixels and reads the screen width, both from the context's display metrics.
 */
package com.ralsarex.framework.util;

import android.content.Context;

/**
 * 屏幕密度相关换算
 */
public class Density {

	/**
	 * dp 转 px，四舍五入到整数像素
	 */
	public static int of(Context context, int dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
		// density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 屏幕宽度(px)
	 */
	public static int getSceenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
