/*
 * Loads images for ImageView targets through three tiers: an in-memory cache, a file under the
 * configured photo directory, and an HTTP download. drawPicture tags the view with its URI and
 * calls loadImg. loadImg either answers from memory at once or submits getBitmap to a shared
 * five-thread pool and posts the result back through a Handler to the callback. getBitmap stores
 * downloads with writeFile and reads them back with lookupFile, both keyed on the URL's last path
 * segment. The single instance shares mPhotoPath, which drawPicture overwrites on each call, and
 * one memory cache across all callers; separate helpers read a JPEG's EXIF rotation and rewrite
 * the file with it applied.
 */
package com.ralsarex.hjb.pub.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralsarex.framework.log.L;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * <p>
 * Title: AsyncBitmapLoader.java
 * </p>
 * <p>
 * Description:加载图片的方法
 * </p>
 * 
 */
public class AsyncBitmapLoader {

	private static final String TAG = "AsyncBitmapLoader";

	/** 线程个数 */
	private static final int THREAD_NUMBER = 5;
	/** 照片质量 */
	private static final int PHOTO_QUALITY = 100;

	/**
	 * Shared by every caller and created once when the class loads; at most THREAD_NUMBER loads
	 * run at the same time and later ones wait in the pool's queue.
	 */
	private static ExecutorService sExcutorService;
	private static AsyncBitmapLoader sAsyncBitmapLoader;
	private MessageDigest mDigest;
	/** 图片根路径 */
	private String mPhotoPath;
	/**
	 * Keyed by the full URL string, so the same image under two different URLs is cached twice.
	 */
	private MemoryCache memoryCache = new MemoryCache();

	static {
		sExcutorService = Executors.newFixedThreadPool(THREAD_NUMBER);
	}

	/**
	 * Obtaining MD5 here means a platform without it fails with a RuntimeException from
	 * getInstance rather than later.
	 */
	private AsyncBitmapLoader() {
		try {
			mDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("No MD5 algorithm.");
		}
	}

	/**
	 * 取得实例
	 * 
	 * @return
	 */
	public static AsyncBitmapLoader getInstance() {
		if (sAsyncBitmapLoader == null) {
			synchronized (AsyncBitmapLoader.class) {
				sAsyncBitmapLoader = new AsyncBitmapLoader();
			}
		}

		return sAsyncBitmapLoader;
	}

	/**
	 * load img with callback
	 * 
	 * @param faceurl
	 *            url uri
	 * @param imageLoaderCallback
	 *            callback after loading completed
	 * @param tag
	 *            the key in callback
	 * @param isLoadOnlyFromCache
	 *            当为<code>true</code>时，只从缓存[指内存缓存]取图片，没有的不用联网，直接返回<code>null</code>
	 * @return null if the path is wrong or not cached, else bitmap
	 */
	public Bitmap loadImg(final String faceurl,
			final ImageView iv,
			final ImageLoaderCallback imageLoaderCallback,
			final String tag
			,boolean isLoadOnlyFromCache
			) {
		/** 内存中有就取 */
		synchronized (this) {
			// A memory hit is delivered synchronously: the callback runs on the calling thread
			// before loadImg returns the bitmap.
			Bitmap bitmap = memoryCache.get(faceurl);
			if (bitmap != null) {
				imageLoaderCallback.refresh(iv, bitmap, tag);
				return bitmap;
			}
		}
		// 如果是只读缓存则返回空，无需刷新UI（因为后台根本没请求网络，所以无需刷新）
		if(isLoadOnlyFromCache)
		{
			return null;
		} 

		// The no-argument Handler binds to the calling thread's Looper, so loadImg must be called
		// from a thread that has one, usually the UI thread, and refresh then runs there.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				Bitmap bitmap = (Bitmap) message.obj;
				if (imageLoaderCallback != null) {
					imageLoaderCallback.refresh(iv, bitmap, tag);
				}
			}
		};

		sExcutorService.submit(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread; getBitmap returns null when there is no file and the
				// download fails, and that null is still put into the cache and delivered to the
				// callback.
				Bitmap bitmap = getBitmap(faceurl);
				memoryCache.put(faceurl, bitmap);
				Message message = handler.obtainMessage(0, bitmap);
				handler.sendMessage(message);
			}
		});
		// An asynchronous load always returns null here; the bitmap arrives only through the
		// callback.
		return null;
	}

	/**
	 * 取得SD卡路径
	 * 
	 * @return SD卡路径
	 */
	public String getSDPath() {
		String sdPath = null;
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// The photo directory is returned only while external storage is mounted, otherwise null,
		// so callers treat an empty result as no storage.
		if (sdCardExist) {
			sdPath = mPhotoPath;
		}

		return sdPath;
	}

	/**
	 * 写bitmap到文件
	 * 
	 * @param filename
	 * @param bitmap
	 * @param quality
	 */
	private void writeFile(String filename, Bitmap bitmap, int quality) {

		if (bitmap == null) {
			L.w(TAG, "Can't write file. Bitmap is null.");
			return;
		}

		if (TextUtils.isEmpty(getSDPath())) {
			L.w(TAG, "SDcard no exists!");
			return;
		}

		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			File filer = new File(getSDPath());
			if (!filer.exists()) {
				filer.mkdirs();
			}

			String name = filename.substring(filename.lastIndexOf("/"));
			/** 本地图片路径 */
			String path = "";

			if (TextUtils.isEmpty(mPhotoPath)) {
				mPhotoPath = getSDPath() + "/images";
			}

			path = mPhotoPath + name;

			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
			}

			byteArrayOutputStream = new ByteArrayOutputStream();
			// PNG is lossless, so the encoder ignores the quality value; the image is encoded into
			// memory first and then written to the file in one call.
			bitmap.compress(Bitmap.CompressFormat.PNG, quality,
					byteArrayOutputStream);
			byte[] bytes = byteArrayOutputStream.toByteArray();

			FileOutputStream fileOutputStream = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(
					fileOutputStream);

			bos.write(bytes);

			byteArrayOutputStream.close();
			bos.close();
			fileOutputStream.flush();
			fileOutputStream.close();

			L.d(TAG, "Writing file: " + filename);
		} catch (IOException e) {
			L.e(TAG, e.getMessage());
		} finally {
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.flush();
					byteArrayOutputStream.close();
				} catch (IOException e) {
					L.e(TAG, "Could not close file.");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 从指定URL路径取得Bitmap
	 * 
	 * @param url
	 *            URL路径
	 * @return Bitmap
	 */
	public Bitmap getBitmap(String url) {

		// Storage is checked before the network; a file hit is also copied into the memory cache
		// so a later loadImg answers without a pool task.
		Bitmap bitmap = lookupFile(url);

		if (bitmap != null) {
			synchronized (this) {
				memoryCache.put(url, bitmap);
			}
		} else {

			URL link;
			try {
				link = new URL(url);

				HttpURLConnection conn = (HttpURLConnection) link
						.openConnection();

				// A stream that does not decode yields null, and writeFile then logs and skips
				// writing.
				bitmap = BitmapFactory.decodeStream(conn.getInputStream());
				writeFile(url, bitmap, PHOTO_QUALITY);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return bitmap;
	}

	/**
	 * 查找文件是否存在。返回Bitmap
	 * 
	 * @param url
	 *            url
	 * @return 返回bitmap
	 */
	private Bitmap lookupFile(String url) {
		Bitmap bitmap = null;

		if (TextUtils.isEmpty(getSDPath())) {
			L.w(TAG, "SDcard no exists!");
			return bitmap;
		}

		FileInputStream fileInputStream = null;
		try {
			// Same naming rule as writeFile: the file is getSDPath() plus the last segment with
			// its slash, and a URL without any slash is never looked up.
			if (url.lastIndexOf("/") >= 0) {
				String name = url.substring(url.lastIndexOf("/"));
				File filer = new File(getSDPath() + name);
				if (filer.isFile() && filer.exists()) {
					fileInputStream = new FileInputStream(filer);
				}

				if (fileInputStream != null) {
					bitmap = BitmapFactory.decodeStream(fileInputStream);
				}
			}
		} catch (FileNotFoundException e) {
			L.e(TAG, "file no exists");
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					L.e(TAG, "Could not close file.");
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	// 回调接口
	public interface ImageLoaderCallback {
		/**
		 * callback
		 * 
		 * @param imageView
		 *            ImageView
		 * @param bitmap
		 *            bitmap
		 * @param path
		 *            path
		 */
		public void refresh(ImageView imageView, Bitmap bitmap, String path);
	}

	// 处理网络图片
	public void drawPicture(String uri, final ImageView sitePhotoImageView, String imagePath,boolean isLoadOnlyFromCache) {

		// The tag records which URI this view currently wants; refresh compares path with the tag,
		// so a view retagged for another URI ignores late results for the old one.
		sitePhotoImageView.setTag(uri);

		/** 本地图片路径 */
		mPhotoPath = imagePath;

		loadImg(uri, sitePhotoImageView,
				new ImageLoaderCallback() {

					@Override
					public void refresh(ImageView imageView, Bitmap bitmap,
							String path) {
						if (!TextUtils.isEmpty(path)) {
							if (path.equals(imageView.getTag())) {
								if (bitmap != null) {
									sitePhotoImageView.setImageBitmap(bitmap);
								}
							}

						}
					}

				}, uri,isLoadOnlyFromCache);

	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations are mapped; mirrored or transposed orientations, a
			// missing tag and an unreadable file all give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 预览图片
	 * 
	 * @param context
	 * @param imgpath
	 */
	public Bitmap setImage2Roate(Context context, String imgpath) {
		return ImageUtils.getBitmapFromPath(imgpath);
	}
	
	/**
	 * 保存图片
	 * 
	 * @param context
	 * @param imgpath
	 */
	public void saveImage2Roate(Context context, String imgpath) {

		// 读取图片属性：旋转的角度
		int degree = readPictureDegree(imgpath);
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

		bitmapOptions.inSampleSize = 2;
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		bitmapOptions.inDither = false;
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmapOptions.inJustDecodeBounds = false;
		bitmapOptions.inTempStorage = new byte[12 * 1024];
		Bitmap bitmap = null;
		try {
			// An exception or a null decode returns before anything is written, leaving the file
			// as it was.
			bitmap = ImageUtils.getBitmapFromPath(imgpath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (bitmap == null) {
			return;
		}
		// The degree was read before the file is overwritten; for a 4000x3000 image tagged 90 the
		// saved image becomes 3000x4000.
		bitmap = rotaingImageView(degree, bitmap);

		BufferedOutputStream bos = null;
		try {
			// The source path is overwritten in place as JPEG at quality 100, so the rotation is
			// baked into the pixels.
			File file = new File(imgpath);
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 释放bitmap占用的内存
		if (bitmap != null) {
			bitmap.recycle();
			System.gc();
			System.gc();
			System.gc();
		}

	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 *            旋转的角度
	 * @param bitmap
	 *            原图像
	 * @return Bitmap 旋转后的图片
	 */
	public Bitmap rotaingImageView(int angle, Bitmap bitmap) {

		// 旋转图片
		Matrix matrix = new Matrix();
		// createBitmap sizes its output to the rotated bounds, and filter true smooths the
		// resampling.
		matrix.setRotate(angle);

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		return resizedBitmap;
	}
}
