package com.ralsarex.screenlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.activity.RealNameAuthenticationActivity;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.bean.uploadimg.UserLockBean;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.log.L;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;
import com.ralsarex.screenlock.util.LockUtil;
import com.ralsarex.screenlock.widget.CustomLockView;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

/**
 * 设置手势密码：画两次一致后保存，并把当前用户的 UserLockBean 记为已设置（type_sspwd "1"，
 * btnstate false，次数 "5"）。
 * "type"：atuologin 自动登录后设置，完成后进首页；loginsuccess / register 登录或注册后设置，
 * 完成后按实名状态继续；setpwd / changepwd / changepwderror 从设置页来，完成后返回。
 * 前三种可以跳过，跳过记为 type_sspwd "0"、btnstate true，以后不再提示。
 */
public class ScreenLockActivity extends VehicleActivity {

    /** 至少连接的点数 */
    private static final int MIN_POINTS = 4;

    private CustomLockView customlockview;
    private TextView tvWarn;
    private String mTypeFrom;
    private String mPhonenum;
    private String mTypeAuth;
    private int mMessageEventCode;
    private String key;
    /** 第一次画的手势，null 表示等待第一次 */
    private int[] mFirstIndexs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenlock);
        setTitle("设置手势密码");
        mTypeFrom = getIntent().getStringExtra("type");
        mPhonenum = getIntent().getStringExtra("phonenum");
        mTypeAuth = getIntent().getStringExtra("type_auth");
        mMessageEventCode = getIntent().getIntExtra(MessageEvent.CODE, -1);
        key = "userName" + SecureSharedPreferences.getString("userName");

        tvWarn = (TextView) findViewById(R.id.tvWarn);
        customlockview = (CustomLockView) findViewById(R.id.cl);
        TextView tv_skip = (TextView) findViewById(R.id.tv_skip);
        tvWarn.setText("请绘制手势密码");
        if (isAfterLogin()) {
            tv_skip.setVisibility(View.VISIBLE);
            tv_skip.setOnClickListener(this);
        } else {
            tv_skip.setVisibility(View.GONE);
        }

        customlockview.setStatus(0);
        customlockview.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete(int[] indexs) {
                onPatternDrawn(indexs);
            }
        });
    }

    /** 登录、注册或自动登录后进来的，可以跳过 */
    private boolean isAfterLogin() {
        return "atuologin".equals(mTypeFrom) || "loginsuccess".equals(mTypeFrom)
                || "register".equals(mTypeFrom);
    }

    private void onPatternDrawn(int[] indexs) {
        if (mFirstIndexs == null) {
            if (indexs.length < MIN_POINTS) {
                showWarn("至少连接" + MIN_POINTS + "个点,请重新绘制", true);
                return;
            }
            mFirstIndexs = indexs;
            showWarn("请再次绘制手势密码", false);
        } else if (Arrays.equals(mFirstIndexs, indexs)) {
            LockUtil.setPwd(this, indexs);
            saveLockBean("1", false);
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
            goOn();
        } else {
            mFirstIndexs = null;
            showWarn("两次绘制不一致,请重新绘制", true);
        }
    }

    private void showWarn(String text, boolean isError) {
        tvWarn.setTextColor(getResources().getColor(isError ? R.color.red : R.color.lc_main_txt));
        tvWarn.setText(text);
    }

    /**
     * 改写当前用户的 UserLockBean，保留其他字段，错误次数重置为 "5"
     */
    private void saveLockBean(String typeSspwd, boolean btnstate) {
        UserLockBean mbean = null;
        try {
            mbean = JSON.parseObject(SecureSharedPreferences.getString(key), UserLockBean.class);
        } catch (Exception e) {
            L.e("" + e);
        }
        if (mbean == null) {
            mbean = new UserLockBean();
        }
        mbean.setType_sspwd(typeSspwd);
        mbean.setBtnstate(btnstate);
        mbean.setUsershoushicount("5");
        SecureSharedPreferences.putString(key, JSON.toJSONString(mbean));
    }

    /**
     * 设置或跳过之后按来源继续
     */
    private void goOn() {
        if ("atuologin".equals(mTypeFrom)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isPush", getIntent().getBooleanExtra("isPush", false));
            launch(intent);
            EventBus.getDefault().post(new MessageEvent(9518, ""));
        } else if ("loginsuccess".equals(mTypeFrom) || "register".equals(mTypeFrom)) {
            FinanceAccountDto account = VehicleApp.getInstance().getFinanceAccount();
            if (account != null && "1".equals(account.getIsAuth())) {// 已实名
                VehicleApp.getInstance().setUserStatus("0");
                EventBus.getDefault().post(new MessageEvent(9517, ""));
                EventBus.getDefault().post(new MessageEvent(mMessageEventCode, ""));
            } else {
                VehicleApp.getInstance().setUserStatus("1");
                if ("0".equals(mTypeAuth)) {// 要去的页面需要实名
                    Intent intent = new Intent(this, RealNameAuthenticationActivity.class);
                    intent.putExtra("phonenum", mPhonenum);
                    intent.putExtra("type_auth", mTypeAuth);
                    intent.putExtra(MessageEvent.CODE, 9517);
                    startActivity(intent);
                } else {
                    EventBus.getDefault().post(new MessageEvent(9517, ""));
                    EventBus.getDefault().post(new MessageEvent(mMessageEventCode, ""));
                }
            }
            // 关闭登录流程中还开着的页面（输入手机号、登录、启动页、手势解锁）
            EventBus.getDefault().post(new MessageEvent(9525, ""));
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_skip) {
            saveLockBean("0", true);
            goOn();
        }
    }
}
