/*
 * Draws one horizontal bar per date, with a width proportional to the entry's dataNum divided by
 * mMaxNum. The constructor reads the screen width and the pixel value of 10dp once, and getView
 * uses them for every row. The first row gets an orange bar and no divider; the rest are grey with
 * a divider above.
 */
package com.ralsarex.hjb.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsarex.framework.ui.ArrayListAdapter;
import com.ralsarex.framework.util.Density;
import com.ralsarex.hjb.bean.HjbDateMoneyRateBean;
import com.ralsarex.jrhj.R;

/**
 * 钱罐子-累计收益适配器
 */
public class HjbAccumulateIncomeAdapter extends ArrayListAdapter<HjbDateMoneyRateBean> {
    private static final String TAG = "HjbAccumulateIncomeAdapter";
    private LayoutInflater mInflater;
    private int mSceenWidth;// 屏幕宽度
    private float tenDpValue;// 10dp的px值
    private double mMaxNum;// 最大数

    public HjbAccumulateIncomeAdapter(Activity context) {
        // Passes a max of 0; setMaxNum supplies the divisor that getView uses for the bar ratio.
        this(context, null, 0);
    }

    public HjbAccumulateIncomeAdapter(Activity context, double maxNum) {
        this(context, null, maxNum);
    }

    public HjbAccumulateIncomeAdapter(Activity context, ListView listView, double maxNum) {
        super(context, listView);
        this.mMaxNum = maxNum;
        this.mInflater = LayoutInflater.from(mContext);
        mSceenWidth = Density.getSceenWidth(mContext);
        // Converts 10dp to pixels for the current density; at density 3.0 this is 30px, taken as
        // the margin on each side of the bar area.
        tenDpValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                mContext.getResources().getDisplayMetrics());
    }

    public double getMaxNum() {
        return mMaxNum;
    }

    /**
     * Only stores the value; rows already drawn keep their widths until they are bound again.
     */
    public void setMaxNum(double maxNum) {
        this.mMaxNum = maxNum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.hjb_item_totalbar, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_moneyorrate = (TextView) convertView.findViewById(R.id.tv_moneyorrate);
            viewHolder.rl_daymoneyorrate_detail = (RelativeLayout) convertView
                    .findViewById(R.id.rl_daymoneyorrate_detail);
            viewHolder.v_divide = convertView.findViewById(R.id.v_divide);
            convertView.setTag(viewHolder);
        }
        // Both branches set the divider and background, so a recycled row never carries the first
        // row's orange style to another position.
        if (position == 0) {
            viewHolder.v_divide.setVisibility(View.GONE);
            viewHolder.rl_daymoneyorrate_detail.setBackgroundColor(mContext.getResources().getColor(R.color.hjb_orange_item_bar_bg));
        } else {
            viewHolder.v_divide.setVisibility(View.VISIBLE);
            viewHolder.rl_daymoneyorrate_detail.setBackgroundColor(mContext.getResources().getColor(R.color.hjb_grey_item_bar_bg));
        }
        HjbDateMoneyRateBean bean = getItem(position);
        viewHolder.tv_date.setText(bean.getDate());
        viewHolder.tv_moneyorrate.setText(bean.getMoneyOrRate());
        // The ratio is dataNum over the largest value, so the entry equal to mMaxNum gets 1.
        double radio = bean.getDataNum() / mMaxNum;
        ViewGroup.LayoutParams lp = viewHolder.rl_daymoneyorrate_detail.getLayoutParams();
        // Bars always take 40% of the usable width plus up to 60% scaled by the ratio; for 1080px
        // width and 30px margins the usable width is 1020, so ratio 0.5 gives 408 + 306 = 714px
        // and ratio 1 gives 1020px.
        float mMinWidth = (mSceenWidth - 2 * tenDpValue) * 0.4f;
        float mMaxWidth = (mSceenWidth - 2 * tenDpValue) * 0.6f;
        lp.width = (int) (mMinWidth + mMaxWidth * radio);
        // Setting the params again makes the layout apply the changed width.
        viewHolder.rl_daymoneyorrate_detail.setLayoutParams(lp);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_date;
        TextView tv_moneyorrate;
        RelativeLayout rl_daymoneyorrate_detail;
        View v_divide;
    }

}
