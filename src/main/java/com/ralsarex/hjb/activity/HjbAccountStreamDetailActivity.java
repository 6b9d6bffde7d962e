/*
 * Renders one record passed in the "item" extra: the title, the amount's colour and sign, and a
 * node-progress timeline chosen by type "1", "2" or "3". For types "1" and "2" the extra must be
 * the input or output subclass, because initView casts it. Progress comes from comparing today
 * with dates in the record through isTodayAfterDateString.
 */
package com.ralsarex.hjb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.ThirdDetailDto;
import com.ralsarex.hjb.bean.ThirdInputDetailDto;
import com.ralsarex.hjb.bean.ThirdOutputDetailDto;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.widget.NodeProgress;
import com.ralsarex.jrhj.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 第三方账户明细流水详情页面
 * @fileName HjbAccountStreamDetailActivity.java
 */
public class HjbAccountStreamDetailActivity extends VehicleActivity {
	private TextView tv_type, tv_date, tv_amount;
	private NodeProgress np_progress;
	private ThirdDetailDto detailDto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_activity_accountstream_detail);
		// Must be read before initView, which dereferences detailDto straight away.
		detailDto = (ThirdDetailDto) getIntent().getSerializableExtra("item");
		initView();
	}

	private void initView() {
		super.initTop();
		String type = detailDto.getType();
		if ("1".equals(type)) {
			setTitle(getString(R.string.hjb_incomedetail));
		} else if ("2".equals(type)) {
			setTitle(getString(R.string.hjb_outcomedetail));
		} else if ("3".equals(type)) {
			setTitle(getString(R.string.hjb_consumedetail));
		}

		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		np_progress = (NodeProgress) findViewById(R.id.np_progress);

		tv_type.setText(detailDto.getRemark());
		tv_date.setText(detailDto.getDatetime());
		// Incoming amounts are green and get a "+" prefix; every other type is red with no sign
		// added.
		tv_amount.setTextColor("1".equals(type) ? getResources().getColor(R.color.hjb_shallow_green1) : getResources().getColor(
				R.color.hjb_shallow_red1));
		String decimalFormatHjbAmount = StringUtils.decimalFormatHjbPrice(detailDto.getAmount());
		tv_amount.setText(("1".equals(type) ? "+" : "") + decimalFormatHjbAmount);

		// Incoming progress is 2 once the show date is reached, 1 once only the start date is
		// reached, and 0 otherwise. For example, a start date two days ago and a show date
		// tomorrow give 1.
		int progress = 0;
		if ("1".equals(type)) {
			// 获取当前系统时间， 与 startdate 和showdate比较
			ThirdInputDetailDto inputDetailDto = (ThirdInputDetailDto) detailDto;
			if (isTodayAfterDateString(inputDetailDto.getShowCalculationTime())) {
				progress = 2;
			} else if (isTodayAfterDateString(inputDetailDto.getStartCalculationTime())) {
				progress = 1;
			}
			// Three nodes: success, start of earnings and earnings received. Each has an image for
			// reached and one for not reached.
			np_progress.setHandledNodes(R.drawable.hjb_p_seccess, R.drawable.hjb_p_start_on, R.drawable.hjb_p_done_on);
			np_progress.setUnhandleNodes(R.drawable.hjb_p_seccess, R.drawable.hjb_p_start, R.drawable.hjb_p_done);
			np_progress.setProgress(progress);
			np_progress.setNodeText("成功转入" + decimalFormatHjbAmount + "元",
					inputDetailDto.getStartCalculationTime() + " " + inputDetailDto.getStartCalculationWeekDay(), inputDetailDto.getShowCalculationTime() + " "
							+ inputDetailDto.getShowCalculationWeekDay());
			np_progress.setNodeSubTxt(inputDetailDto.getDatetime() + " " + inputDetailDto.getWeekDay(), "开始计算收益", "收益到账");

		} else if ("2".equals(type)) {
			ThirdOutputDetailDto outputDetailDto = (ThirdOutputDetailDto) detailDto;
			// Outgoing has two nodes; the second is marked once the finish date has been reached.
			if (isTodayAfterDateString(outputDetailDto.getFinishTime())) {
				progress = 1;
			}
			np_progress.setHandledNodes(R.drawable.hjb_p_seccess, R.drawable.hjb_p_done_on);
			np_progress.setUnhandleNodes(R.drawable.hjb_p_seccess, R.drawable.hjb_p_done);
			np_progress.setProgress(progress);
			np_progress.setNodeText("转出申请已提交，等待银行处理", "到账时间");
			// Sub-text shows the bank name and the card's last 4 characters, then a line break and
			// the record time.
			np_progress.setNodeSubTxt(outputDetailDto.getBankName() + "(尾号" + StringUtils.getEndStr(outputDetailDto.getBankCard(), 4) + ")\r\n" + outputDetailDto.getDatetime(),
					outputDetailDto.getFinishTime());
		} else if ("3".equals(type)) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");

			SimpleDateFormat sourceSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateTime = detailDto.getDatetime();
			// Reformats "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm:ss" for the node. If parsing fails,
			// the raw string is shown instead.
			try {
				Date parseDateTime = sourceSdf.parse(dateTime);
				dateTime = sdf.format(parseDateTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			np_progress.setHandledNodes(R.drawable.hjb_p_seccess);
			np_progress.setUnhandleNodes(R.drawable.hjb_p_seccess);
			np_progress.setProgress(1);
			np_progress.setNodeText("商城消费");
			np_progress.setNodeSubTxt(dateTime);
		}
	}

	// 如果今天大于或者等于给定的日期,就返回true
	private boolean isTodayAfterDateString(String dateTime) {
		boolean result = false;
		if (!TextUtils.isEmpty(dateTime)) {
			// Formatting now with "yyyy-MM-dd" and parsing it back drops the time of day, so
			// compareTo compares whole days and the same day counts as reached.
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = sdf.format(date);

			Date todayDate;
			Date serverDate;
			try {
				todayDate = sdf.parse(dateString);
				// Parsing reads only the leading date, so a value carrying a trailing time still
				// works. Empty or unparsable input returns false.
				serverDate = sdf.parse(dateTime);
			} catch (ParseException e) {
				e.printStackTrace();
				return result;
			}

			int diffDay = todayDate.compareTo(serverDate);
			if (diffDay >= 0) {
				result = true;
			}
		}

		return result;
	}
}
