/*
 * LRU bitmap cache keyed by string. A null key is ignored on both get and put, and so is a null
 * bitmap on put.
 */
package com.ralsarex.hjb.pub.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，按字节数限制为可用内存的八分之一，超出时淘汰最久未用的图片
 */
public class MemoryCache {

	private final LruCache<String, Bitmap> mCache;

	public MemoryCache() {
		// Budget in bytes. For example, a 256 MB heap limit gives 32 MB.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Measures each entry in bytes to match the budget's unit. For example, 100 rows
				// of 400 bytes count as 40000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public Bitmap get(String key) {
		if (key == null) {
			return null;
		}
		return mCache.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			mCache.put(key, bitmap);
		}
	}
}
