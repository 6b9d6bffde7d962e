// Stand-in for the Face++ liveness library (com.megvii.livenesslib), written for this project.
package com.megvii.livenesslib.util;

import android.content.Context;

import com.megvii.livenesslib.LivenessActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 LivenessActivity 最近一次保存的最佳人脸图像。
 */
public class CodeHelp {

    /** 最佳图像文件（JPEG），还没有时为 null */
    public static File getgetBestImageFile(Context context) {
        File file = new File(context.getFilesDir(), LivenessActivity.BEST_IMAGE_NAME);
        return file.isFile() ? file : null;
    }

    /** 最佳图像的 JPEG 字节，还没有或读不出时为 null */
    public static byte[] getBestImageAndDelta(Context context) {
        File file = getgetBestImageFile(context);
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
