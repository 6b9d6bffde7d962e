/*
 * Lists transactions for an electronic account, each with a remark, a date and time, and a signed,
 * colored amount. The debit/credit flag picks the sign and the color. mContext is used only to
 * resolve those two colors.
 */
package com.ralsarex.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.ralsarex.finance.bean.EAcNoTransDetailsDto;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.jrhj.R;

import java.util.List;

public class FinanceBankCardStreamAdapter extends HelperAdapter<EAcNoTransDetailsDto> {
	
	
	Context mContext;
	
	public FinanceBankCardStreamAdapter(Context context, int layoutId,List<EAcNoTransDetailsDto> datas) {
		super(context, layoutId, datas);
		mContext=context;
	}

	@Override
	protected void inflateViewData(ViewHolder viewHolder, int position) {
		final EAcNoTransDetailsDto info = datas.get(position);
		TextView tv_type = (TextView) viewHolder.getView(R.id.tv_type);
		TextView tv_date = (TextView) viewHolder.getView(R.id.tv_date);
		TextView tv_amount = (TextView) viewHolder.getView(R.id.tv_amount);
		ImageView iv_right_arrow= (ImageView) viewHolder.getView(R.id.iv_right_arrow);
		// The arrow is hidden on every row, whatever the data.
		iv_right_arrow.setVisibility(View.INVISIBLE);
		String money = info.getTranAmount();
		// With no amount, tv_amount is cleared. When an amount is present it must parse
		// with Double.valueOf.
		if (money != null && !money.isEmpty()) {
			// Flag "1" shows a green "+" amount, and any other flag, including null, shows a red
			// "-" amount. For example, "12.5" with flag "1" shows "+" followed by
			// decimalFormatHjbPrice(12.5).
			if("1".equals(info.getDCFlag())){
				tv_amount.setTextColor(mContext.getResources().getColor(R.color.hjb_shallow_green1));
				tv_amount.setText("+" + StringUtils.decimalFormatHjbPrice(Double.valueOf(money)));
			}else{
				tv_amount.setTextColor(mContext.getResources().getColor(R.color.hjb_shallow_red1));
				tv_amount.setText("-" + StringUtils.decimalFormatHjbPrice(Double.valueOf(money)));
			}
		} else {
			tv_amount.setText("");
		}
		tv_type.setText(info.getRemark());
		// The date and time are joined with one space, so a null part appears as the text "null".
		tv_date.setText(info.getTranDate() + " " + info.getTranTime());
	}
}
