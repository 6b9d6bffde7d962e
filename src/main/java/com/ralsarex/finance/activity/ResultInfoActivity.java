/*
 * Generic result screen: the title and message come from the TITLE and RESULT_INFO extras. The
 * button opens the activity class passed in CLICK_TO, if any, with FLAG_ACTIVITY_CLEAR_TOP, then
 * finishes. Optional attribute rows arrive through the static ATTR_LIST, which onDestroy clears.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.ralsarex.finance.widget.FramedAttributeListView;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;

public class ResultInfoActivity extends VehicleActivity {
	/**
	 * Passed as a shared static rather than an extra and read once in onCreate, so it must be set
	 * before the screen starts; null means no attribute rows.
	 */
	public static ArrayList<Pair<CharSequence, CharSequence>> ATTR_LIST;

	public static final String TITLE = "title";
	public static final String RESULT_INFO = "result_info";
	public static final String CLICK_TO = "click_to";

	@Bind(R.id.tv_info)
	TextView tv_info;
	@Bind(R.id.btn_apply)
	Button btn_apply;
	@Bind(R.id.flv_attr)
	FramedAttributeListView flv_attr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd_result);
		final Intent intent = getIntent();
		setTitle(intent.getStringExtra(TITLE));
		tv_info.setText(intent.getStringExtra(RESULT_INFO));

		btn_apply.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				// CLICK_TO holds a Class object, which is Serializable. A missing extra gives
				// null, and then the button only finishes.
				Class<VehicleActivity> clazz = (Class<VehicleActivity>) intent
						.getSerializableExtra(CLICK_TO);
				if (clazz != null) {
					Intent go = new Intent(ResultInfoActivity.this, clazz);
					go.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launch(go);
				}
				finish();
			}
		});

		if (ATTR_LIST != null) {
			flv_attr.setValueRight(true);
			flv_attr.setDataList(ATTR_LIST);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared on every destroy, so a later launch without new rows shows none.
		ATTR_LIST = null;
	}
}
