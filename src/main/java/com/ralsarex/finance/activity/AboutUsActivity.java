/*
 * Shows the app's about screen. onCreate inflates the layout, binds the views, makes this activity
 * the click handler for three rows and fills the version label. onClick sends each row to a web
 * page, the feedback screen or the app store listing. A second path runs through onActivityResult:
 * a result with request code 100 and a matching success code leads to the best captured image
 * being sent by uploadUserHead, but only when PubUtils.checkLoginAutoToLoginPage returns true.
 * toIntroduce posts a referral through FinanceInterface and shows a tip on reply.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.uploadimg.GetFaceAssessmentParser;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.OnResponseListener;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.activity.MessageWebActivity;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;
import com.megvii.livenesslib.util.CodeHelp;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends VehicleActivity {
    private static final int PAGE_INTO_LIVENESS = 100;
    @Bind(R.id.rl_abouthuifinance)
    RelativeLayout rlAbouthuifinance;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.rl_pingfen)
    RelativeLayout rlPingfen;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.roundimageview)
    ImageView roundimageview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout; the listener calls below would otherwise reach null fields.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.title_aboutus));
        rlAbouthuifinance.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlPingfen.setOnClickListener(this);
        // Any failure from getVersionName, including a missing package entry or a null
        // versionName, is caught here and leaves VersionName null, so the label keeps its layout
        // text.
        String VersionName = null;
        try {
            VersionName = getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(VersionName))
            tvVersion.setText(getResources().getString(R.string.app_name) + "\n" + VersionName);
        roundimageview.setImageResource(R.drawable.ic_launcher_xz);

    }

    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        // Upper-cases the version, so "1.0.3-beta" becomes "1.0.3-BETA"; a null versionName throws
        // here and the caller handles it.
        return version.toUpperCase();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then acts only on the three row ids
        // registered in onCreate and ignores any other id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_abouthuifinance:
                Intent intent = new Intent();
                intent.setClass(this, MessageWebActivity.class);
                intent.putExtra("title", getResources().getString(R.string.title_abouthuifinance));
                // The web page receives a title, a flag telling it not to modify the URL, and a
                // URL whose city parameter comes from the city_name string resource.
                intent.putExtra("no_modify_url", true);
                intent.putExtra("url", "https://portal.example/agreements/about_us.html?city=" + getString(R.string.city_name));
                launch(intent);
                break;


            case R.id.rl_feedback://意见反馈
                intent = new Intent(this, FeedBackActivity.class);
                launch(intent);
                break;
            case R.id.rl_pingfen://评分
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the store app open in its own task rather than on top of this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * 去推荐
     */
    private void toIntroduce() {
        // Sends the introducer name with a channel taken from the source string resource; only a
        // successful reply is handled, by showing a tip on this screen.
        FinanceInterface mFinanceInterface = new FinanceInterface(this);
        String introducer = "张三";
        String introducerChannel = getString(R.string.source);
        mFinanceInterface.userInfoIntroducer(introducerChannel, introducer, new NetCallback<String>() {
            @Override
            public void onResult(String response) {
                PubUtils.popTipOrWarn(AboutUsActivity.this, "推荐成功哦");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is processed. The "result" extra holds a JSON
        // object whose int field resultcode is compared with the id of the verify_success string
        // resource, and only an equal value triggers the upload.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == RESULT_OK) {
            String resultOBJ = data.getStringExtra("result");
            try {
                //result的格式是jsonobject
                int resID = new JSONObject(resultOBJ).getInt("resultcode");
                if (resID == R.string.verify_success) {
                    // CodeHelp supplies the image bytes that uploadUserHead sends; a JSON parse
                    // error is only logged, and nothing is uploaded.
                    byte[] bestImageAndDelta = CodeHelp.getBestImageAndDelta(this);
                    uploadUserHead(bestImageAndDelta);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将图片数据上传给服务器
     *
     * @param imgbytes
     */
    private void uploadUserHead(byte[] imgbytes) {
        // Nothing is sent for null data or for arrays shorter than 9 bytes.
        if (imgbytes == null || imgbytes.length < 9) {
            return;
        }
        String fileMimeType = "image/jpeg";
        GetFaceAssessmentParser parser = new GetFaceAssessmentParser();
        Request<String> req = new Request<String>();
        req.setUrl("https://upload.example/halo/protected/checkAccountImage");
        // The request uses method 1, content type 4 and an empty header map, and carries the bytes
        // as one JPEG file body; GetFaceAssessmentParser parses the reply.
        req.setRequestMethod(1);
        req.setRequestContenType(4);
        HashMap<String, String> map = new HashMap<String, String>();
        req.setHeaderMap(map);
        req.setSingleFileDateByte(imgbytes, fileMimeType);
        // The request is built either way but executed only when the login check passes; otherwise
        // nothing is sent.
        if (PubUtils.checkLoginAutoToLoginPage(this)){
            req.setBaseParser(parser);
            Action action = new Action(this);
            action.setDefaultLoadingTipOpen(false);
            // With the loading tip turned off, the user gets feedback only through the tips below:
            // one success message, and the same retry message for data errors, connection errors
            // and other errors.
            action.execute(req, new OnResponseListener<String>() {
                @Override
                public void onResponseFinished(Request<String> request, Response<String> response) {
                    PubUtils.popTipOrWarn(AboutUsActivity.this, "风评成功");
                }

                @Override
                public void onResponseDataError(Request<String> request) {
                    PubUtils.popTipOrWarn(AboutUsActivity.this, "风评失败,需要重新风评");
                }

                @Override
                public void onResponseConnectionError(Request<String> request, int statusCode) {
                    PubUtils.popTipOrWarn(AboutUsActivity.this, "风评失败,需要重新风评");
                }

                @Override
                public void onResponseFzzError(Request<String> request, Response.ErrorMsg errorMsg) {
                    PubUtils.popTipOrWarn(AboutUsActivity.this, "风评失败,需要重新风评");
                }
            });
        }

    }
}
