/*
 * Shows the result of opening the account, using a success flag and a failure reason from the
 * intent to set the icon, text and buttons. The left button goes to the home screen and closes
 * this one. The right button shows only on failure. When the caller was HjbInputInfoActivity, it
 * checks the user's status and may reopen that input screen; otherwise it only closes.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.bean.HjbUserBean;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import java.util.Map;

/***
 * 开通弧上结果页面
 *
 */

public class HjbEstablishResultActivity extends VehicleActivity implements View.OnClickListener {

    /**
     * Intent extra keys that callers must use to pass the source screen, the result flag and the
     * failure reason.
     */
    public static final String FROM = "from";
    public static final String INTENT_RUSULT = "open_result";
    public static final String FAIL_REASON = "fail_reason";
    private boolean isSuccess;
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjb_activity_establish_result);
        initView();
    }

    private void initView() {
        setTitle(R.string.hjb_inputinfo_title);
        // Both the right button and back start hidden; back stays hidden, while the right button
        // is then set by the outcome below.
        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
        findViewById(R.id.back).setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        mFrom = intent.getStringExtra(FROM);
        // A missing flag counts as failure.
        isSuccess = intent.getBooleanExtra(INTENT_RUSULT, false);
        Button btn_left = (Button) findViewById(R.id.btn_left);
        Button btn_right = (Button) findViewById(R.id.btn_right);
        if (isSuccess) {
            ((ImageView) findViewById(R.id.iv_result_icon))
                    .setImageResource(R.drawable.hjb_establish_success);
            ((TextView) findViewById(R.id.tv_result))
                    .setText(R.string.hjb_establish_success);
            btn_right.setVisibility(View.GONE);
            btn_left.setText(R.string.hjb_look_account);
        } else {
            ((ImageView) findViewById(R.id.iv_result_icon))
                    .setImageResource(R.drawable.hjb_establish_fail);
            ((TextView) findViewById(R.id.tv_result)).setText(R.string.hjb_establish_fail);
            findViewById(R.id.ll_fail_content).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_fail_reason)).setText(intent
                    .getStringExtra(FAIL_REASON));
            btn_left.setText(R.string.hjb_back_home);
            btn_right.setVisibility(View.VISIBLE);
        }

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                // btn_left opens the home page and closes this one; on success it also passes the
                // checked flag.
                Intent intentHome = new Intent(this, HjbHomeActivity.class);
                if (isSuccess) {
                    intentHome.putExtra("checked", true);
                }
                launch(intentHome);
                this.finish();
                break;

            case R.id.btn_right:
                // mFrom is compared with the literal class name, so a caller must pass exactly
                // "HjbInputInfoActivity" to get the retry path.
                if ("HjbInputInfoActivity".equals(mFrom)) {
                    // 转入活期宝失败 重写
                    handlerOpenHjbFailureForReWrite();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void handlerOpenHjbFailureForReWrite() {
        RequestInputer<HjbUserBean> ri = new RequestInputer<HjbUserBean>(
                HjbEstablishResultActivity.this) {
            @Override
            public void setReqPar(Map<String, String> reqPar) {
            }
        };
        // Fetches the user status with no parameters before deciding whether the input form can be
        // reopened.
        HjbDateInterface.getIntance().getUserStatue(ri,
                new OnResponseAdapter<HjbUserBean>() {

                    @Override
                    public void onResponseFinished(
                            Request<HjbUserBean> request,
                            Response<HjbUserBean> response) {
                        if (response != null) {
                            HjbUserBean bean = response.getT();
                            if (bean != null) {
                                // Only a locked value of "9" reopens the input form with the
                                // user's mobile tag. CLEAR_TOP removes any screens above an
                                // existing input screen in the task.
                                if ("9".equals(bean.getLocked())) {
                                    Intent intent = new Intent(
                                            HjbEstablishResultActivity.this, HjbInputInfoActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("data", response.getT().getMobileTag());
                                    launch(intent);
                                }
                                // Runs for any non-null bean, even when the form is not reopened;
                                // a null response or bean leaves this screen open.
                                finish();
                            }
                        }
                    }
                });
    }
}
