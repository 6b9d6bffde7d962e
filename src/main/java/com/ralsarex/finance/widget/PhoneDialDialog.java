/*
 * Shows a bottom-anchored, full-width list of phone entries, one tappable row per entry plus a
 * final cancel row, and places a call for the row the user picks. Callers queue PhoneInfo entries
 * with addPhone or addPhones, then call show, which rebuilds every row from the queued list each
 * time. Tapping a row closes the dialog, checks that a SIM can be used, asks for phone permissions
 * and only then starts the call.
 */
package com.ralsarex.finance.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarex.framework.util.Density;
import com.ralsarex.framework.util.SysUtil;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PhoneDialDialog extends Dialog {


	/**
	 * Holds the generated rows; stays null until onCreate runs during the first show.
	 */
	private LinearLayout	ll_container;
	/**
	 * Rows appear in insertion order, duplicates produce duplicate rows, and entries persist
	 * across repeated shows.
	 */
	private List<PhoneInfo> mProtocolInfos = new ArrayList<>();

	public PhoneDialDialog(Context context) {
		this(context, R.style.call_dialog);
	}

	public PhoneDialDialog(Context context, int theme) {
		super(context, R.style.call_dialog);
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_webprotocol, null);
		ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
		setContentView(view);
	}

	/**
	 * Appended entries only appear on the next show; a null list throws NullPointerException from
	 * ArrayList.addAll.
	 */
	public void addPhones(List<PhoneInfo> protocolInfos) {
		mProtocolInfos.addAll(protocolInfos);
	}

	public void addPhone(PhoneInfo protocolInfo){
		mProtocolInfos.add(protocolInfo);
	}
	@Override
	public void show() {
		// super.show must run first because it triggers onCreate on the first call, which assigns
		// ll_container; building rows before it would dereference null.
		super.show();
		inflateDate();

		// The window exists only after show, so its attributes are changed here: full screen
		// width, pinned to the bottom edge.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = Density.getSceenWidth(getContext());
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
	}

	private void inflateDate() {
		// Dimensions are converted to pixels per device; at density 2.0 rows are 80px tall with a
		// 30px top margin, and the text size value is 6sp converted the same way (12px at scaled
		// density 2.0).
		int foutyDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				40, getContext().getResources().getDisplayMetrics());
		int fifteen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				15, getContext().getResources().getDisplayMetrics());
		int twenty = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				6, getContext().getResources().getDisplayMetrics());
		// Clearing first keeps a second show from stacking a duplicate set of rows.
		ll_container.removeAllViews();
		// One LayoutParams instance is shared by every row, including cancel, so all rows get
		// identical size and spacing.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				foutyDp);
		lp.gravity = Gravity.CENTER;
		lp.topMargin = fifteen;
		for (final PhoneInfo phoneInfo : mProtocolInfos) {
			TextView textView = new TextView(getContext());
			textView.setLayoutParams(lp);
			textView.setBackgroundResource(R.drawable.wb_selector_call_btn);
			textView.setTextColor(getContext().getResources().getColor(R.color.wb_detail_name));
			textView.setTextSize(twenty);
			textView.setGravity(Gravity.CENTER);
			textView.setText(phoneInfo.getTitle());
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing before the SIM check closes the dialog whether or not the call
					// goes ahead.
					dismiss();
					boolean canUsed = SysUtil
							.isCanUseSim(getContext());
					if (canUsed) {
						callPhone(phoneInfo.getPhone());
					} else {
						PubUtils.popTipOrWarn(getContext(),
								R.string.coop_sim_card_error);
					}
				}
			});
			ll_container.addView(textView);
		}
		// Cancel is always added last, so with no queued entries it is the only row.
		TextView cancelTextView = new TextView(getContext());
		cancelTextView.setLayoutParams(lp);
		cancelTextView.setBackgroundResource(R.drawable.wb_selector_call_btn);
		cancelTextView.setTextColor(getContext().getResources().getColor(R.color.wb_detail_name));
		cancelTextView.setTextSize(twenty);
		cancelTextView.setGravity(Gravity.CENTER);
		cancelTextView.setText("取消");
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ll_container.addView(cancelTextView);
	}

	/**
	 * Both permissions are requested together; the single Boolean is true only when all are
	 * granted. Hyphens are stripped before building the tel URI, so "400-123-456" is dialed as
	 * "400123456".
	 */
	private void callPhone(final String phone){
		RxPermissions.getInstance(getContext())
				.request(Manifest.permission.READ_PHONE_STATE
						, Manifest.permission.CALL_PHONE)
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean granted) {
						if (!granted) {
							PubUtils.popTipOrWarn(getContext(), "权限未被授权,无法拨打电话");
						}else {
							getContext().startActivity(
									new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.replace("-", ""))));
						}
					}
				});
	}


	/**
	 * Pairs a row label with the number to dial; the two-argument constructor leaves useWebTitle
	 * at its default false.
	 */
	public static class PhoneInfo{
		private String	title;	//点击显示的标题
		private String	phone;	//拨打的电话
		private boolean	useWebTitle;

		public PhoneInfo(String title, String phone, boolean useWebTitle) {
			this.title = title;
			this.phone = phone;
			this.useWebTitle = useWebTitle;
		}

		public PhoneInfo(String title, String phone) {
			this.title = title;
			this.phone = phone;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public boolean isUseWebTitle() {
			return useWebTitle;
		}

		public void setUseWebTitle(boolean useWebTitle) {
			this.useWebTitle = useWebTitle;
		}
	}

}
