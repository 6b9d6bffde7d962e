/*
 * Lazy singleton wrapper over the shared ImageLoader. It keeps no state of its own, so both
 * methods forward to ImageLoader.getInstance(), which must already be initialized.
 */
package com.ralsarex.hjb.pub.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示，使用 VehicleApp 中初始化好的 ImageLoader
 */
public class ImageLoaderUtil {

	private static ImageLoaderUtil sInstance;

	private ImageLoaderUtil() {
	}

	/**
	 * synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized ImageLoaderUtil getInstance() {
		if (sInstance == null) {
			sInstance = new ImageLoaderUtil();
		}
		return sInstance;
	}

	/**
	 * 按默认选项显示图片
	 */
	public void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	/**
	 * 加载中、地址为空或失败时显示 defaultRes；defaultRes 为 0 时不显示占位图
	 */
	public void displayImageseDefult(String url, ImageView imageView, int defaultRes) {
		// The options are built anew on each call. One placeholder covers loading, an empty URL
		// and failure, and disk caching is turned on.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
