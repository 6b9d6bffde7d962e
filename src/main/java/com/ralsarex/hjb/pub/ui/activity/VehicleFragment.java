/*
 * Base fragment that binds @Bind fields to the created view and unbinds them when the view is
 * destroyed. The fields are therefore valid only between onViewCreated and onDestroyView.
 */
package com.ralsarex.hjb.pub.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 所有标签页 Fragment 的基类：视图建立后绑定 @Bind 字段，视图销毁时解绑；页面跳转。
 */
public class VehicleFragment extends Fragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	public void launch(Class<? extends Activity> clazz) {
		// getActivity() is null once the fragment is detached, so call this only while it is
		// attached.
		startActivity(new Intent(getActivity(), clazz));
	}

	public void launch(Intent intent) {
		startActivity(intent);
	}
}
