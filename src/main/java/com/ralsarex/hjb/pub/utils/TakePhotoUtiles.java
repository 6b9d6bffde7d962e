/*
 * Builds the file path for the photo at a given index, using the external cache directory and
 * falling back to the internal cache when there is none.
 */
package com.ralsarex.hjb.pub.utils;

import android.content.Context;

import java.io.File;

/**
 * 拍照临时文件
 */
public class TakePhotoUtiles {

	/**
	 * 第 index 张拍照图片的默认保存路径：外部缓存目录（不可用时为内部缓存目录）下的 photo_index.jpg
	 */
	public static String getDefaultTempPath(Context context, int index) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return new File(dir, "photo_" + index + ".jpg").getAbsolutePath();
	}
}
