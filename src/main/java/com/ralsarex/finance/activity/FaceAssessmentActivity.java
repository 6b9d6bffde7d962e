/*
 * Runs liveness detection, uploads the best face image, and on success opens the risk quiz for the
 * product id passed in. The button starts LivenessActivity for a result. onActivityResult accepts
 * only an OK result whose "result" JSON carries the verify_success string id, and then uploadFile
 * sends the image through FinanceInterface. Every failure shows the same retry tip and keeps the
 * page open.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.CodeHelp;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风险评估前的人脸识别：做活体检测，把最佳人脸图上传，成功后进入风险评估答题（带上产品 "id"）。
 */
public class FaceAssessmentActivity extends VehicleActivity {

    /** 需要答题做风险评估 */
    public static final String TYPE_NEEDED_EVALUATION = "1";
    /** 需要先做人脸识别 */
    public static final String TYPE_NEEDED_FACE_ASSESSMENT = "2";

    /**
     * Request code that ties the liveness result back to this page in onActivityResult.
     */
    private static final int PAGE_INTO_LIVENESS = 100;

    private FinanceInterface mInterface;
    private String mProductId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_assessment);
        setTitle("人脸识别");
        mProductId = getIntent().getStringExtra("id");
        mInterface = new FinanceInterface(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_next) {
            startActivityForResult(new Intent(this, LivenessActivity.class), PAGE_INTO_LIVENESS);
        }
    }

    /**
     * "result" 为 {"resultcode": 字符串资源 id}，只有 verify_success 才上传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or foreign results end here silently, with no tip.
        if (requestCode != PAGE_INTO_LIVENESS || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // A missing key or a non-integer "resultcode" lands in the catch below and shows the
            // failure tip.
            int resID = new JSONObject(data.getStringExtra("result")).getInt("resultcode");
            if (resID == R.string.verify_success) {
                uploadFile();
            } else {
                PubUtils.popTipOrWarn(this, "风评失败,请重新风评");
            }
        } catch (JSONException e) {
            PubUtils.popTipOrWarn(this, "风评失败,请重新风评");
        }
    }

    private void uploadFile() {
        // A null file is handled like a failed check, and nothing is sent.
        File imgFile = CodeHelp.getgetBestImageFile(this);
        if (imgFile == null) {
            PubUtils.popTipOrWarn(this, "风评失败,请重新风评");
            return;
        }
        mInterface.uploadFaceAssesmentFile(imgFile, new NetCallback<String>() {
            @Override
            public void onResult(String response) {
                PubUtils.popTipOrWarn(FaceAssessmentActivity.this, "风评成功");
                Intent intent = new Intent(FaceAssessmentActivity.this, RiskAssessQuizActivity.class);
                // The quiz page receives the same "id" this page was started with, which may be
                // null.
                intent.putExtra("id", mProductId);
                launch(intent);
                // Finishing here means Back from the quiz does not return to the face check.
                finish();
            }

            @Override
            public void onError(Exception error) {
                // super keeps the default warning log before the tip.
                super.onError(error);
                PubUtils.popTipOrWarn(FaceAssessmentActivity.this, "风评失败,请重新风评");
            }
        });
    }
}
