/*
 * Lists bank introduction titles, one per row, in the fixed layout item_oneitem. The constructor
 * is private, so newInstance is the only way to create the adapter and it always supplies that
 * layout. The last row also shows a divider line.
 */
package com.ralsarex.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.ralsarex.finance.bean.BankIntroductionBean;
import com.ralsarex.jrhj.R;

import java.util.List;

public class IntroductionBankAdapter extends HelperAdapter<BankIntroductionBean> {
	
	public static IntroductionBankAdapter newInstance(Context context, List<BankIntroductionBean> datas){
		IntroductionBankAdapter adapter = new IntroductionBankAdapter(
				context, R.layout.item_oneitem, datas);
		return adapter;
	}

	private IntroductionBankAdapter(Context context, int layoutId, List<BankIntroductionBean> datas){
		super(context, layoutId, datas);
	}

	@Override
	protected void inflateViewData(ViewHolder viewHolder, final int position) {
		BankIntroductionBean info = datas.get(position);
		TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
		tv_name.setText(info.getIntroductName());
		// 最后一条显示分割线
		if (datas.size() > 0 && position == datas.size() - 1) {
			// The size check guards the empty list; with 3 items, only position 2 sets the line
			// visible.
			ImageView iv_lastline = (ImageView) viewHolder.getView(R.id.iv_lastline);
			iv_lastline.setVisibility(View.VISIBLE);
		}
	}

}
