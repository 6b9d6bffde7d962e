/*
 * Shows the user's bound bank cards, each with a bank name, a masked card number from
 * MathUtils.getCardid, a default-card label, a card kind, a logo and a background image. Each
 * field is read from BankDto and written straight to views taken from the recycled ViewHolder.
 */
package com.ralsarex.finance.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.ralsarex.finance.bean.BankDto;
import com.ralsarex.finance.utils.MathUtils;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.hjb.pub.widget.RoundImageView;
import com.ralsarex.jrhj.R;

import java.util.List;

public class BankListAdapter extends HelperAdapter<BankDto> {

	public BankListAdapter(Context context, int layoutId, List<BankDto> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void inflateViewData(ViewHolder viewHolder, int position) {
		BankDto info = datas.get(position);
		RoundImageView ivm_bank = (RoundImageView) viewHolder
				.getView(R.id.ivm_bank);
		TextView tv_bank = (TextView) viewHolder.getView(R.id.tv_bank);
		TextView tv_desc = (TextView) viewHolder.getView(R.id.tv_desc);
		TextView tv_cardnum = (TextView) viewHolder.getView(R.id.tv_cardnum);
		TextView tv_bank_defult = (TextView) viewHolder.getView(R.id.tv_bank_defult);
		ImageView iv_backbg = (ImageView) viewHolder.getView(R.id.iv_backbg);

		tv_bank.setText(info.getBankName());
		// The 2 is passed to getCardid unchanged, and the formatted number it returns is shown as
		// is.
		String CardNo = MathUtils.getCardid(info.getBankCardNo(), 2);
		tv_cardnum.setText(CardNo);
		// equals is called on the flag itself, so a null default flag or card type throws. "Y"
		// marks the default card, and any other value clears the label so recycled rows do not
		// keep it.
		if(info.getDefaultFlag().equals("Y")) {
			tv_bank_defult.setText("默认卡");
		} else {
			tv_bank_defult.setText("");
		}
		// Card types other than "1" or "2" leave tv_desc unchanged, so a recycled row keeps
		// whatever kind text it showed before.
		if(info.getCardType().equals("1")){
			tv_desc.setText("借记卡");
		}else if(info.getCardType().equals("2")){
			tv_desc.setText("信用卡");
		}
		ImageLoaderUtil.getInstance().displayImage(info.getLogoImg(), ivm_bank);
		ImageLoaderUtil.getInstance().displayImageseDefult(info.getBackImg(), iv_backbg, 0);
	}
}
