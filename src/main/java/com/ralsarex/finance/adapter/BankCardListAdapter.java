/*
 * Lists supported banks with a logo, a name and a line giving the per-transaction and daily
 * limits, and marks one row as selected. The selection is not stored in the items. It is read from
 * the shared static Constant.BANK_CARD_SELECTED and compared with each row's position, so code
 * must set that field and refresh the list to move the check mark.
 */
package com.ralsarex.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.ralsarex.finance.bean.SupportBankListDto;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.constant.Constant;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.jrhj.R;

import java.util.List;

public class BankCardListAdapter extends HelperAdapter<SupportBankListDto> {
	
	public BankCardListAdapter(Context context, int layoutId,List<SupportBankListDto> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void inflateViewData(ViewHolder viewHolder, int position) {
		final SupportBankListDto bean = datas.get(position);
		ImageView iv_bank_logo = (ImageView) viewHolder.getView(R.id.iv_bank_logo);
		ImageLoaderUtil.getInstance().displayImage(bean.getLogoImg(),iv_bank_logo);
		viewHolder.setTextView(R.id.tv_bank_name, bean.getBankName());
		StringBuilder sb = new StringBuilder();
		// Both limits must be whole-number text, because Long.valueOf throws NumberFormatException
		// on null, empty or decimal values. For example, limit "5000" and daily "20000" each reach
		// decimalRMB as longs.
		sb.append("单笔限")
		.append(StringUtils.decimalRMB(Long.valueOf(bean.getLimitAmount())))
		.append(",单日限额")
		.append(StringUtils.decimalRMB(Long.valueOf(bean.getDayAmount())));
		viewHolder.setTextView(R.id.tv_limited_money, sb.toString());
		ImageView iv_choose = (ImageView) viewHolder.getView(R.id.iv_choose);
		// Only the row whose position equals the stored index shows the icon. Every other row
		// hides it with GONE, which also resets recycled rows. A value that matches no position
		// hides every icon.
		if(Constant.BANK_CARD_SELECTED == position){
			iv_choose.setVisibility(View.VISIBLE);
		}else{
			iv_choose.setVisibility(View.GONE);
		}
	}
}
