/*
 * Reports whether the SIM state is READY, and treats a missing TelephonyManager or any exception
 * as unusable.
 */
package com.ralsarex.framework.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 系统相关工具
 */
public class SysUtil {

	/**
	 * SIM 卡是否可用(已插入且就绪)，拨打电话前检查
	 */
	public static boolean isCanUseSim(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
		} catch (Exception e) {
			return false;
		}
	}
}
