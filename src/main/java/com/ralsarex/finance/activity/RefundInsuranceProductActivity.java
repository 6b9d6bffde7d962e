/*
 * Shows the surrender details for one insurance order and submits the surrender once the user
 * confirms it. onCreate reads the order id from the "id" extra and requests the page info. A
 * non-null reply is stored and rendered by bindData, and a null reply closes the screen. The
 * refund button opens a confirm dialog whose right button calls refund. refund copies the stored
 * info into a SurrenderDto and submits it. On a non-null result it opens ResultInfoActivity and
 * posts an EventBus message.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.SurrenderDto;
import com.ralsarex.finance.bean.SurrenderPageInfo;
import com.ralsarex.finance.bean.SurrenderResultDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.dialog.TipWithTwoButtonDialog;
import com.ralsarex.finance.utils.ThemeUtils;
import com.ralsarex.finance.widget.FramedAttributeListView;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RefundInsuranceProductActivity extends VehicleActivity {

	@Bind(R.id.flv_bank_card_num)
	FramedAttributeListView flv_bank_card_num;
	@Bind(R.id.flv_refund_info)
	FramedAttributeListView flv_refund_info;
	@Bind(R.id.btn_refund)
	Button btn_refund;
	@Bind(R.id.tv_comment)
	TextView tv_comment;
	/**
	 * Set only by bindData, so it stays null until the info request returns data; refund checks
	 * for that.
	 */
	private SurrenderPageInfo mRefundInfo;

	private FinanceInterface mDataSource;
	private String mOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lc_activity_insurance_refund);
		mDataSource = new FinanceInterface(this);
		// Null if the launching intent has no "id" extra; it is passed unchanged to both requests.
		mOrderId = getIntent().getStringExtra("id");

		prepareData(mOrderId);
		flv_refund_info.setInnerLinePadding(0);
	}

	private void prepareData(String orderId) {
		mDataSource.getRefundInsuranceInfo(orderId,
				new NetCallback<SurrenderPageInfo>() {

					@Override
					public void onResult(SurrenderPageInfo response) {
						if (response != null) {
							bindData(response);
						} else {
							// A null reply ends the screen instead of leaving it empty.
							finish();
						}
					}
				});
	}

	private void bindData(SurrenderPageInfo dto) {
		mRefundInfo = dto;
		flv_bank_card_num.addItemView("银行卡号",
				StringUtils.getHideMidStr2(dto.getBankCard()));
		// Builds three label/value rows: amount, fee and the amount actually received. Each amount
		// goes through decimalFormatPrice with a yuan suffix. The fee row's label and value use
		// lc_txt_red, and the last value uses #00aaff.
		ArrayList<Pair<CharSequence, CharSequence>> dataList = new ArrayList<Pair<CharSequence, CharSequence>>();
		dataList.add(new Pair<CharSequence, CharSequence>("金额",
				StringUtils.decimalFormatPrice(dto.getSurrenderAmount()) + "元"));
		dataList.add(new Pair<CharSequence, CharSequence>(ThemeUtils
				.getColoredTxt(this, "手续费", R.color.lc_txt_red), ThemeUtils
				.getColoredTxt(this, StringUtils.decimalFormatPrice(dto
						.getCounterFee())
						+ "元", R.color.lc_txt_red)));
		dataList.add(new Pair<CharSequence, CharSequence>("实际到账",
				ThemeUtils.getColoredTxt(StringUtils.decimalFormatPrice(dto
						.getAvailableMoney()) + "元", "#00aaff")));

		flv_refund_info.setDataList(dataList);

		tv_comment.setText(dto.getLoanLosses());

	}

	@OnClick(R.id.btn_refund)
	public void onButtonClick(View view) {

		final TipWithTwoButtonDialog dialog = new TipWithTwoButtonDialog(this);
		// The left button gets a null listener, so it only does what the dialog does by default.
		dialog.setOnLeftClickListener("我再想想", null);
		dialog.setOnRightClickListener("确定退保", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing first means the dialog is gone even when refund finishes the
				// activity.
				dialog.dismiss();
				refund();
			}
		});
		dialog.show("您是否确定退保？");
	}

	private void refund() {
		// Covers a confirm that comes before the info request returned data, or after it returned
		// null. In that case the user gets a tip and the screen closes instead of submitting.
		if (mRefundInfo == null) {
			PubUtils.popTipOrWarn(RefundInsuranceProductActivity.this, "系统异常,请重试！");
			finish();
			return;
		}

		SurrenderDto dto = new SurrenderDto();

		// Amounts and card come from the same page info that was displayed, so the request matches
		// what the user saw; the order id comes from the intent extra.
		dto.setAvailableMoney(mRefundInfo.getAvailableMoney());
		dto.setBankCard(mRefundInfo.getBankCard());
		dto.setCounterFee(mRefundInfo.getCounterFee());
		dto.setOrderId(mOrderId);
		dto.setSurrenderAmount(mRefundInfo.getSurrenderAmount());

		dto.setFinanceAcctId(VehicleApp.getInstance().getFinanceAccount()
				.getAcctId());

		mDataSource.refundInsurance(dto, new NetCallback<SurrenderResultDto>() {

			@Override
			public void onResult(SurrenderResultDto response) {
				if (response != null) {
					// The extra keys match ResultInfoActivity's TITLE, RESULT_INFO and CLICK_TO
					// constants. CLICK_TO carries MyLcActivity's Class, which the result screen
					// reopens with CLEAR_TOP.
					Intent intent = new Intent(
							RefundInsuranceProductActivity.this,
							ResultInfoActivity.class);
					intent.putExtra("title", "退保");
					intent.putExtra("result_info",
							"退保操作已提交成功，等待保险公司审核；审核通过后，预计三个工作日内到账。");
					intent.putExtra("click_to", MyLcActivity.class);
					launch(intent);
					// Posted only after a non-null result; a null result launches nothing and
					// posts no event.
					EventBus.getDefault()
					.post(new MessageEvent(9511, ""));
				}
			}
		});
	}
}
