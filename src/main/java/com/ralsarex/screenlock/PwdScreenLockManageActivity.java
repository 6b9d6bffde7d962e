/*
 * Shows and edits one user's screen-lock settings, which are kept as JSON in secure preferences
 * under a key made from the stored user name. The JSON is parsed into a UserLockBean, and that
 * bean drives two switches. The lock switch opens the password screens, which do the actual
 * setting or clearing. The hint switch writes its flag straight back under the same key. onResume
 * reloads the bean each time the activity is shown, so the lock switch and the change-password row
 * match whatever the other screens saved.
 */
package com.ralsarex.screenlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.bean.uploadimg.UserLockBean;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.widget.MySwitchBtn;
import com.ralsarex.jrhj.R;

public class PwdScreenLockManageActivity extends VehicleActivity {
    /**
     * This is the preferences key for the current user's settings, for example "userName" followed
     * by the stored name.
     */
    String                 key;
    /**
     * Missing or empty values are normalised to "-1". The lock only counts as set when the value
     * is "1".
     */
    String                 isset_screenpwd    = null;                          // 是否设置手势密码
    boolean                isneedscreenpwd    = false;                         // 是否需要手势密码
    boolean                isneedmark         = false;
    @Bind(R.id.myswitchbtn_screenlock_mark)
    MySwitchBtn            myswitchbtn_screenlock_mark;
    /**
     * The bean is shared by both listeners and replaced on every reload. The hint listener
     * therefore saves the bean most recently loaded.
     */
    UserLockBean           mbean              = null;

    @Bind(R.id.myswitchbtn_screenlock)
    MySwitchBtn            myswitchbtn_screenlock;
    @Bind(R.id.ll_layout)
    LinearLayout           ll_layout;
    @Bind(R.id.rl_screenlock_change)
    LinearLayout           rl_screenlock_change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_screen_lock_manage);
        setTitle(getResources().getString(R.string.title_screenlock));
        key = "userName" + SecureSharedPreferences.getString("userName");
        // 设置开关启停
        myswitchbtn_screenlock.setImageResource(R.drawable.order_check_green, R.drawable.order_check_white, R.drawable.order_check);
        myswitchbtn_screenlock_mark.setImageResource(R.drawable.order_check_green, R.drawable.order_check_white, R.drawable.order_check);
        // 手势密码
        String infoscreenpwd = null;
        // Parse failures are ignored, so bad or missing JSON leaves the defaults in place.
        try {
            infoscreenpwd = SecureSharedPreferences.getString(key);
            mbean = JSON.parseObject(infoscreenpwd, UserLockBean.class);
        } catch (Exception e) {
        }
        if (mbean != null) {
            isset_screenpwd = mbean.getType_sspwd();
            isneedscreenpwd = mbean.isBtnstate();
        }
        if (StringUtils.isEmpty(isset_screenpwd))
            isset_screenpwd = "-1";
        // The lock reads as on only when the type is "1" and btnstate is false. For example, type
        // "1" with btnstate true gives off, and no type at all becomes "-1", which also gives off.
        if (!isneedscreenpwd && "1".equals(isset_screenpwd))
            myswitchbtn_screenlock.setSwitchState(true);
        else
            myswitchbtn_screenlock.setSwitchState(false);
        myswitchbtn_screenlock.setOnSwitchListener(new MySwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                // Switching on does not save anything here. The password screen opened with
                // "setpwd" is left to store it.
                if (isSwitchOn) {
                    Intent it = new Intent(PwdScreenLockManageActivity.this, ScreenLockActivity.class);
                    it.putExtra("type", "setpwd");
                    PwdScreenLockManageActivity.this.startActivity(it);
                } else {
                    // The change row is hidden at once. onResume shows it again if the close was
                    // not completed.
                    ll_layout.setVisibility(View.GONE);
                    Intent it = new Intent(PwdScreenLockManageActivity.this, LoginLockActivity.class);
                    it.putExtra("type", "closepwd");
                    it.putExtra("layout", "1");
                    it.putExtra("type_login_screen", "0");
                    it.putExtra(MessageEvent.CODE, 9527);
                    PwdScreenLockManageActivity.this.startActivity(it);
                }
            }
        });
        // 锁屏提示
        try {
            // The settings are read a second time for the hint flag. If this parse throws, mbean
            // keeps the bean from the first read.
            infoscreenpwd = SecureSharedPreferences.getString(key);
            mbean = JSON.parseObject(infoscreenpwd, UserLockBean.class);
        } catch (Exception e) {
        }
        if (mbean != null) {
            isneedmark = mbean.isBtnneedmark();
        }
        // The switch shows the opposite of the stored flag, so btnneedmark false means the hint
        // switch is on.
        myswitchbtn_screenlock_mark.setSwitchState(!isneedmark);
        myswitchbtn_screenlock_mark.setOnSwitchListener(new MySwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                // If nothing was loaded, a new bean is created so the hint can still be saved. Its
                // other fields keep their defaults.
                if (mbean == null)
                    mbean = new UserLockBean();
                if (isSwitchOn)
                    mbean.setBtnneedmark(false);
                else
                    mbean.setBtnneedmark(true);
                String strbean = JSON.toJSONString(mbean);
                SecureSharedPreferences.putString(key, strbean);
            }
        });
        // The activity itself handles this click, in onClick below.
        rl_screenlock_change.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // These locals shadow the fields, so the key and isneedscreenpwd fields are not updated
        // here.
        String key = "userName" + SecureSharedPreferences.getString("userName");
        try {
            String infoscreenpwd = SecureSharedPreferences.getString(key);
            mbean = JSON.parseObject(infoscreenpwd, UserLockBean.class);
        } catch (Exception e) {
        }
        boolean isneedscreenpwd = false;
        if (mbean != null) {
            isset_screenpwd = mbean.getType_sspwd();
            isneedscreenpwd = mbean.isBtnstate();
        }
        if (StringUtils.isEmpty(isset_screenpwd))
            isset_screenpwd = "-1";
        if (StringUtils.isEmpty(isset_screenpwd))
            isset_screenpwd = "-1";
        // The row visibility and the switch use the same test as onCreate, so the change row shows
        // only while the lock is on.
        if (!isneedscreenpwd && "1".equals(isset_screenpwd))
            ll_layout.setVisibility(View.VISIBLE);
        else
            ll_layout.setVisibility(View.GONE);
        if (!isneedscreenpwd && "1".equals(isset_screenpwd))
            myswitchbtn_screenlock.updateSwitchState(true);
        else
            myswitchbtn_screenlock.updateSwitchState(false);
        // super.onResume runs last, after the views have been brought up to date.
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The base activity gets the click first. This class acts only on the change row.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_screenlock_change:
                // This uses the same extras as the close path but with the type "changepwd", so
                // the login-lock screen runs the change flow.
                Intent it = new Intent(this, LoginLockActivity.class);
                it.putExtra("type", "changepwd");
                it.putExtra("layout", "1");
                it.putExtra("type_login_screen", "0");
                it.putExtra(MessageEvent.CODE, 9527);
                startActivity(it);
                break;
            default:
                break;
        }
    }
}
