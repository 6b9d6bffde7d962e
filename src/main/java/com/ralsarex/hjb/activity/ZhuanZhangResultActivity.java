/*
 * Shows the outcome of a transfer as a node progress bar, with a button that returns to the home
 * screen. Type 1 (transfer in) requests the expected timeline for the card number and fen amount
 * from the intent and fills three nodes. Type 2 (transfer out) fills two nodes locally, estimating
 * arrival two hours after now, and any other type leaves the bar unset. Every opening posts a
 * REFRESH_HOME event.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralsarex.framework.db.utils.DateTimeUtil;
import com.ralsarex.framework.net.fgview.OnQueryListener;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.bean.ThirdInputDetailDto;
import com.ralsarex.hjb.net.HjbHttpDataSource;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.widget.NodeProgress;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

public class ZhuanZhangResultActivity extends VehicleActivity {

	public static final int TYPE_ZHUANRU_YUJIMINGXI = 1;
	public static final int TYPE_ZHUANCHU_MINGXI = 2;

	private HjbHttpDataSource mDataSource;
	private NodeProgress np_progress;
	private int mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_zhuanru_result);

		mDataSource = new HjbHttpDataSource(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		np_progress = (NodeProgress) findViewById(R.id.np_progress);

		Intent intent = getIntent();
		// A missing intent or extra gives type 0, which matches neither branch.
		mType = intent == null ? 0 : intent.getIntExtra("type", 0);
		if (mType == TYPE_ZHUANRU_YUJIMINGXI) {
			String amount = getIntent().getStringExtra("amount");
			String card_num = getIntent().getStringExtra("card_num");

			np_progress.setHandledNodes(R.drawable.hjb_p_seccess, R.drawable.hjb_p_start_on, R.drawable.hjb_p_done_on);
			np_progress.setUnhandleNodes(R.drawable.hjb_p_seccess, R.drawable.hjb_p_start, R.drawable.hjb_p_done);

			mDataSource.getZhuanruYujiDetail(card_num, amount, new OnQueryListener<ThirdInputDetailDto>() {

				@Override
				public void onSuccess(Response<ThirdInputDetailDto> response, ThirdInputDetailDto t) {
					if (t != null) {
						np_progress.setProgress(0);
						// The amount comes back in fen, e.g. 12345 shows "成功转入123.45元".
						np_progress.setNodeText("成功转入" + t.getAmount() / 100.0 + "元", t.getStartCalculationTime() + " " + t.getStartCalculationWeekDay(),
								t.getShowCalculationTime() + " " + t.getShowCalculationWeekDay());
						np_progress.setNodeSubTxt(t.getDatetime() + " " + t.getWeekDay(), "开始计算收益", "收益到账");
					}
				}
			});
		} else if (mType == TYPE_ZHUANCHU_MINGXI) {
			np_progress.setHandledNodes(R.drawable.hjb_p_seccess, R.drawable.hjb_p_done_on);
			np_progress.setUnhandleNodes(R.drawable.hjb_p_seccess, R.drawable.hjb_p_done);

			np_progress.setProgress(0);
			np_progress.setNodeText("转出申请已提交，等待银行处理", "预计到账时间");
			// 2 * 60 * 60 * 1000 is 7,200,000 ms, so the estimate is the current time plus two
			// hours.
			np_progress.setNodeSubTxt(DateTimeUtil.formatDateTimeWithoutYear(System.currentTimeMillis()), DateTimeUtil.formatDateTimeWithoutYear(System.currentTimeMillis() + 2 * 60 * 60 * 1000));
		}

		// Posted for every type so that home-screen subscribers reload their data.
		EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME, ""));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_ok) {
			Intent intent = new Intent(this, HjbHomeActivity.class);
			// If the home screen is already in the task, the activities above it are closed;
			// finish also closes this one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launch(intent);
			finish();
		}
	}
}
