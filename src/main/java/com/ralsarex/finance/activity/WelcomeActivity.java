/*
 * Decides on start whether to hand over to SplashActivity or show a three-page intro. The choice
 * reads the stored isFirstLoad flag, which defaults to true, so a device that has never stored it
 * goes straight to SplashActivity and this screen finishes without a layout. The intro pages are
 * inflated once into mViews and served by an inline pager adapter. The enter button on the last
 * page clears the stored credentials, opens MainActivity and stores false for isFirstLoad.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;

public class WelcomeActivity extends VehicleActivity {
    @Bind(R.id.vp_content)
    ViewPager vp_content;

    /**
     * The three intro pages, created once in onCreate and reused by the adapter. The list stays
     * null on the SplashActivity path, which onDestroy checks.
     */
    private ArrayList<View> mViews;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Boolean isFirstLoad = SecureSharedPreferences.getBoolean("isFirstLoad",true);
        if (isFirstLoad) {
            launch(SplashActivity.class);
            // finish follows launch so this screen does not stay in the back stack behind
            // SplashActivity.
            finish();
        } else {
            setContentView(R.layout.activity_welcome);

            mViews = new ArrayList<View>();

            LayoutInflater mLi = LayoutInflater.from(this);
            View view1 = mLi.inflate(R.layout.item_welcome_view1, null, false);
            View view2 = mLi.inflate(R.layout.item_welcome_view2, null, false);
            View view3 = mLi.inflate(R.layout.item_welcome_view3, null, false);

            mViews.add(view1);
            mViews.add(view2);
            mViews.add(view3);

            // Only the third page carries the enter button.
            Button btn_enter = (Button) view3.findViewById(R.id.btn_enter);
            btn_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SecureSharedPreferences.putString("userName", "");
                    SecureSharedPreferences.putString("password", "");
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    // CLEAR_TOP removes any activities above an existing MainActivity instead of
                    // stacking another copy, and isPush is passed as false.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("isPush",false);
                    launch(intent);
                    finish();
                    SecureSharedPreferences.putBoolean("isFirstLoad", false);
                }
            });
            vp_content.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return mViews.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Each page loads its own image when the pager asks for it, e.g. position 1
                    // gets startup_b. Positions run 0 to 2 because getCount returns the three
                    // pages.
                    View view = mViews.get(position);
                    ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
                    switch (position) {
                        case 0:
                            Glide.with(WelcomeActivity.this).load(R.drawable.startup_a).into(iv_pic);
                            break;
                        case 1:
                            Glide.with(WelcomeActivity.this).load(R.drawable.startup_b).into(iv_pic);
                            break;
                        case 2:
                            Glide.with(WelcomeActivity.this).load(R.drawable.startup_c).into(iv_pic);
                            break;
                    }
                    // The same View object is added here and removed in destroyItem. Removing it
                    // first is what lets the pager add it again when the page returns, since a
                    // view cannot have two parents.
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    View view = mViews.get(position);
                    container.removeView(view);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the page view itself as the key, so an identity
                    // comparison is enough.
                    return view == object;
                }
            });
            vp_content.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //极光推送
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //极光推送
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the child views and drawing cache of each page when the activity is destroyed.
        // mViews is null when onCreate took the SplashActivity path.
        if (mViews!=null && mViews.size()>0){
            for (View view:mViews) {
                if (view instanceof ViewGroup){
                    ((ViewGroup) view).removeAllViews();
                }
                view.destroyDrawingCache();
            }
            for (View view:mViews) {
                view=null;
            }
        }
    }
}
