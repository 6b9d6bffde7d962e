// Stand-in for the picselect image crop library (com.jia.picselect), written for this project.
package com.jia.picselect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralsarex.hjb.pub.utils.TakePhotoUtiles;

import java.io.File;

/**
 * 选图与裁剪。pickImage 拍照或选图，结果以请求码 9162 回到调用页；
 * of(源, 目标).asSquare().start(页面) 打开裁剪页，结果以请求码 6709 回到调用页，
 * 成功为 RESULT_OK（getOutput 取裁好的图），失败为 404（getError 取原因）。
 */
public class Crop {

    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_ERROR = "error";

    private final Intent mCropIntent = new Intent();

    private Crop(Uri source, Uri destination) {
        mCropIntent.setData(source);
        mCropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /** 裁成正方形 */
    public Crop asSquare() {
        mCropIntent.putExtra(EXTRA_ASPECT_X, 1);
        mCropIntent.putExtra(EXTRA_ASPECT_Y, 1);
        return this;
    }

    public void start(Activity activity) {
        mCropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(mCropIntent, REQUEST_CROP);
    }

    /** 裁剪结果图的 Uri */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /** 裁剪失败的原因 */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * type 为 "takephone" 时用相机拍照，照片写到 TakePhotoUtiles 的默认临时路径（第 0 张）；
     * 其他值从相册选一张图片。
     */
    public static void pickImage(Activity activity, String type) {
        Intent intent;
        if ("takephone".equals(type)) {
            File photo = new File(TakePhotoUtiles.getDefaultTempPath(activity, 0));
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        activity.startActivityForResult(intent, REQUEST_PICK);
    }
}
