/*
 * Shows one account transaction per row, reusing rows through a ViewHolder. Type "1" rows are
 * income, in green with a "+" sign; every other type is shown in red without an added sign. A
 * right arrow appears only for type "1" or "2" entries that have an id.
 */
package com.ralsarex.hjb.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsarex.framework.ui.ArrayListAdapter;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.HjbIoHistoryDto;
import com.ralsarex.jrhj.R;

/**
 * 钱罐子-账户流水适配器
 */
public class HjbAccountStreamAdapter extends ArrayListAdapter<HjbIoHistoryDto> {

    public HjbAccountStreamAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.hjb_item_moneystream, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            viewHolder.iv_right_arrow = (ImageView) convertView.findViewById(R.id.iv_right_arrow);
            convertView.setTag(viewHolder);
        }
        HjbIoHistoryDto hjbIoHistoryDto = getItem(position);
        // 设置金额颜色
        if ("1".equals(hjbIoHistoryDto.getType())) { // 收入
            viewHolder.tv_amount
                    .setTextColor(mContext.getResources().getColor(R.color.hjb_shallow_green1));
            viewHolder.tv_amount.setText("+"
                    + StringUtils.decimalFormatHjbPrice(hjbIoHistoryDto.getAmount()));
        } else { // 支出
            viewHolder.tv_amount
                    .setTextColor(mContext.getResources().getColor(R.color.hjb_shallow_red1));
            viewHolder.tv_amount
                    .setText("" + StringUtils.decimalFormatHjbPrice(hjbIoHistoryDto.getAmount()));
        }
        // For example, type "3" or an empty id leaves the arrow INVISIBLE, so it still takes up
        // space and the row layout stays aligned.
        boolean isInComeDetail = "1".equals(hjbIoHistoryDto.getType())
                && !TextUtils.isEmpty(hjbIoHistoryDto.getId());
        boolean isOutComeDetail = "2".equals(hjbIoHistoryDto.getType())
                && !TextUtils.isEmpty(hjbIoHistoryDto.getId());
        if (isInComeDetail || isOutComeDetail) {// 进入收入详情页或者支出详情页
            viewHolder.iv_right_arrow.setVisibility(View.VISIBLE);
        } else {// 不能进入收入详情页或者支出详情页
            viewHolder.iv_right_arrow.setVisibility(View.INVISIBLE);
        }
        // Date and remark are set on every bind so a recycled row never keeps the previous entry's
        // text.
        viewHolder.tv_date.setText(hjbIoHistoryDto.getDatetime());
        viewHolder.tv_type.setText(hjbIoHistoryDto.getRemark());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_type;
        TextView tv_date;
        TextView tv_amount;
        ImageView iv_right_arrow;
    }

}
