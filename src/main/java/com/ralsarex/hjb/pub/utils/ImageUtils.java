/*
 * Stateless conversions between a Bitmap, JPEG bytes and a file path.
 */
package com.ralsarex.hjb.pub.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片转换工具
 */
public class ImageUtils {

	/**
	 * Bitmap 按 JPEG 最高质量压缩为字节数组
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 keeps the most detail but gives the largest output, and JPEG drops any
		// transparency.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 从文件路径解码图片，文件不存在或无法解码时返回 null
	 */
	public static Bitmap getBitmapFromPath(String path) {
		if (path == null) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}
}
