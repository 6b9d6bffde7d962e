/*
 * Shows a three-page guide on the first launch and goes straight to Splash2Activity on later ones.
 * onCreate reads the "isFirstLoad" preference and flips it to false the first time. A ViewPager
 * then shows the three inflated pages while two dot images track which page is current. The button
 * on the last page opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP and closes this screen.
 */
package com.ralsarex.hjb.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.Preference;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;

public class WelComeActivity extends VehicleActivity {

	private ViewPager vp_content;
	private LinearLayout ll_pointer;
	private ImageView iv_pointer1, iv_pointer2;
	private Button btn_guide;
	private static final String SWITCH_ON = "1";
	private static final String SWITCH_OFF = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to true, so a fresh install with no stored flag counts as a first launch.
		boolean isFirstLoad = Preference.getBoolean(
				"isFirstLoad", true);
		if (!isFirstLoad) {
			launch(Splash2Activity.class);
			finish();
		} else {
			// The flag is cleared before the guide is shown, so the guide appears at most once
			// even if the user leaves before pressing the final button.
			Preference.putBoolean("isFirstLoad", false);
		}
		setContentView(R.layout.home_welcome_activity);

		initView();
	}

	private void initView() {
		vp_content = (ViewPager) findViewById(R.id.vp_content);
		ll_pointer = (LinearLayout) findViewById(R.id.ll_pointer);
		iv_pointer1 = (ImageView) findViewById(R.id.iv_pointer1);
		iv_pointer2 = (ImageView) findViewById(R.id.iv_pointer2);

		// Holds the three page views for the adapter, which adds and removes these same instances
		// instead of inflating new ones.
		final ArrayList<View> al = new ArrayList<>();
		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.home_guide1, null, false);
		View view2 = inflater.inflate(R.layout.home_guide2, null, false);
		View view3 = inflater.inflate(R.layout.home_guide3, null, false);
		btn_guide = (Button) view3.findViewById(R.id.btn_guide);
		al.add(view1);
		al.add(view2);
		al.add(view3);

		btn_guide.setOnClickListener(this);

		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so a plain identity
				// check is enough.
				return view == object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Takes the view off the container but keeps it in al, so instantiateItem can add
				// it back later.
				View view = al.get(position);
				container.removeView(view);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = al.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public int getCount() {
				return al.size();
			}
		};
		vp_content.setAdapter(adapter);
		vp_content.setCurrentItem(0);

		vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page 0 highlights the first dot and page 1 the second. Page 2, which holds the
				// button, hides the dot row.
				if (position == 1) {
					iv_pointer1.setImageResource(R.drawable.home_guide_old);
					iv_pointer2.setImageResource(R.drawable.home_guide_current);
					ll_pointer.setVisibility(View.VISIBLE);
				} else if (position == 2) {
					ll_pointer.setVisibility(View.GONE);
				} else if (position == 0) {
					ll_pointer.setVisibility(View.VISIBLE);
					iv_pointer1
							.setImageResource(R.drawable.home_guide_current);
					iv_pointer2.setImageResource(R.drawable.home_guide_old);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_guide:
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP drops any activities above an existing MainActivity instead of stacking
			// another copy over it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launch(intent);
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
