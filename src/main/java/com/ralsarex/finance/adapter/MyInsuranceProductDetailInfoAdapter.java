/*
 * Adapter for account insurance detail items whose row binding is empty, so every row shows its
 * inflated layout with no data from the bean.
 */
package com.ralsarex.finance.adapter;

import android.content.Context;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.ralsarex.finance.bean.AccountInsuranceDetailDto;

import java.util.List;

public class MyInsuranceProductDetailInfoAdapter extends HelperAdapter<AccountInsuranceDetailDto> {

	@Override
	protected void inflateViewData(ViewHolder viewHolder, int position) {
	}

	public MyInsuranceProductDetailInfoAdapter(Context context, int layoutId, List<AccountInsuranceDetailDto> datas) {
		super(context, layoutId, datas);
	}

}
