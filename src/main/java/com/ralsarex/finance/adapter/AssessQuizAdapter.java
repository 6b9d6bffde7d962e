/*
 * Renders one row per risk-assessment answer, built on HelperAdapter, which supplies datas and
 * calls inflateViewData for each visible row. Each row shows "seq.desc" and takes its chosen state
 * from the bean's click flag, so code that changes that flag must refresh the adapter before the
 * highlight moves.
 */
package com.ralsarex.finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.ralsarex.finance.bean.RiskLevelAnswersItemsDto;
import com.ralsarex.jrhj.R;

import java.util.List;

public class AssessQuizAdapter extends HelperAdapter<RiskLevelAnswersItemsDto> {

	public AssessQuizAdapter(Context context, int layoutId,
			List<RiskLevelAnswersItemsDto> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void inflateViewData(ViewHolder viewHolder, int position) {
		final RiskLevelAnswersItemsDto bean = datas.get(position);
		ImageView iv_choose = (ImageView) viewHolder.getView(R.id.iv_choose);
		View view = viewHolder.getContentView();
		viewHolder.setTextView(R.id.tv_answer, bean.getAnswerSeq() + "."
				+ bean.getAnswerDesc());
		// Both branches set the background and the icon because recycled rows keep the previous
		// row's state. INVISIBLE keeps the icon's space, so the text does not shift.
		if (bean.isClick()) {
			view.setBackgroundColor(Color.parseColor("#f1f5ff"));
			iv_choose.setVisibility(View.VISIBLE);
		} else {
			view.setBackgroundColor(Color.WHITE);
			iv_choose.setVisibility(View.INVISIBLE);
		}
	}

}
