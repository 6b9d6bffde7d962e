// Stand-in for the Face++ liveness library (com.megvii.livenesslib), written for this project.
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ralsarex.jrhj.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 活体检测页。这里没有人脸检测服务：用系统相机拍一张正面照，存为最佳图像（CodeHelp 读取）。
 * 结果为 RESULT_OK，extra "result" 是 {"resultcode": 字符串资源 id}：拍到照片为 verify_success，
 * 没有照片为 liveness_detection_failed，没有相机为 liveness_detection_failed_not_video；
 * 用户退出相机时为 RESULT_CANCELED。
 */
public class LivenessActivity extends Activity {

    /** 最佳图像在应用 files 目录下的文件名 */
    public static final String BEST_IMAGE_NAME = "liveness_best.jpg";

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                finishWith(R.string.liveness_detection_failed_not_video);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in "data", so the
        // best image saved is that thumbnail rather than a frame chosen by the library's face
        // detection.
        Bitmap face = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (face == null) {
            finishWith(R.string.liveness_detection_failed);
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(getFilesDir(), BEST_IMAGE_NAME))) {
            face.compress(Bitmap.CompressFormat.JPEG, 90, out);
            finishWith(R.string.verify_success);
        } catch (IOException e) {
            finishWith(R.string.liveness_detection_failed);
        }
    }

    private void finishWith(int resultStringId) {
        setResult(RESULT_OK, new Intent().putExtra("result", "{\"resultcode\":" + resultStringId + "}"));
        finish();
    }
}
