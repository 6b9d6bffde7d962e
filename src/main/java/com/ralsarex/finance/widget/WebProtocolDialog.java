/*
 * Shows a bottom-anchored, full-width list of document links, one row per queued ProtocolInfo plus
 * a trailing cancel row, and opens MessageWebActivity for the chosen link. Entries are queued with
 * addProtocol or addProtocols before show, which rebuilds the rows from that list every time it is
 * called. A tap closes the dialog and passes the row's title, URL and optional title flag to the
 * activity as extras.
 */
package com.ralsarex.finance.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarex.framework.util.Density;
import com.ralsarex.hjb.activity.MessageWebActivity;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;

public class WebProtocolDialog extends Dialog {


	/**
	 * Assigned in onCreate, which first runs inside show, so it is null before the first show.
	 */
	private LinearLayout	ll_container;
	/**
	 * Row order follows insertion order; entries stay queued across shows and duplicates give
	 * duplicate rows.
	 */
	private List<ProtocolInfo> mProtocolInfos = new ArrayList<>();

	public WebProtocolDialog(Context context) {
		this(context, R.style.call_dialog);
	}

	public WebProtocolDialog(Context context, int theme) {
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
	 * Additions take effect on the next show; a null list throws NullPointerException.
	 */
	public void addProtocols(List<ProtocolInfo> protocolInfos) {
		mProtocolInfos.addAll(protocolInfos);
	}

	public void addProtocol(ProtocolInfo protocolInfo){
		mProtocolInfos.add(protocolInfo);
	}
	@Override
	public void show() {
		// Runs before inflateDate because the first show is what calls onCreate and sets
		// ll_container.
		super.show();
		inflateDate();

		// Window attributes can only be adjusted once the window is shown: full screen width,
		// bottom gravity.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = Density.getSceenWidth(getContext());
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
	}

	private void inflateDate() {
		// At density 2.0 this gives 80px rows with 30px top margins; the text size is 6sp
		// converted to pixels.
		int foutyDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				40, getContext().getResources().getDisplayMetrics());
		int fifteen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				15, getContext().getResources().getDisplayMetrics());
		int twenty = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				6, getContext().getResources().getDisplayMetrics());
		// Removes rows from any earlier show so they are not repeated.
		ll_container.removeAllViews();
		// Shared by every row including cancel, giving all rows the same height and spacing.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				foutyDp);
		lp.gravity = Gravity.CENTER;
		lp.topMargin = fifteen;
		for (final ProtocolInfo protocolInfo : mProtocolInfos) {
			TextView textView = new TextView(getContext());
			textView.setLayoutParams(lp);
			textView.setBackgroundResource(R.drawable.wb_selector_call_btn);
			textView.setTextColor(getContext().getResources().getColor(R.color.wb_detail_name));
			textView.setTextSize(twenty);
			textView.setGravity(Gravity.CENTER);
			textView.setText(protocolInfo.getTitle());
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					Intent intent = new Intent(getContext(), MessageWebActivity.class);
					// The showHtmlTitle extra is added only when the flag is true; otherwise the
					// activity receives no such extra.
					if (protocolInfo.isUseWebTitle()){
						intent.putExtra("showHtmlTitle", true);
					}
					// The row label is always passed as the title, even when showHtmlTitle is set.
					intent.putExtra("title", protocolInfo.getTitle());
					intent.putExtra("url", protocolInfo.getUrl());
					getContext().startActivity(intent);
				}
			});
			ll_container.addView(textView);
		}
		// Added after the loop, so cancel is always the last row and the only one when no entries
		// are queued.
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
	 * Pairs a row label with the page to open; the two-argument constructor leaves useWebTitle
	 * false, so showHtmlTitle is not sent.
	 */
	public static class ProtocolInfo{
		private String	title;	//点击显示的标题
		private String	url;	//打开的页面地址
		private boolean	useWebTitle;//是否直接用页面中的title作为activity的标题

		public ProtocolInfo(String title, String url, boolean useWebTitle) {
			this.title = title;
			this.url = url;
			this.useWebTitle = useWebTitle;
		}

		public ProtocolInfo(String title, String url) {
			this.title = title;
			this.url = url;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public boolean isUseWebTitle() {
			return useWebTitle;
		}

		public void setUseWebTitle(boolean useWebTitle) {
			this.useWebTitle = useWebTitle;
		}
	}

}
