/*
 * Binds province or city rows, each showing an area name and a checkmark on the selected row. The
 * type given at construction decides which selection value is read, Constant.PROVINCE_ID_SELECTED
 * or Constant.CITY_ID_SELECTED. Those shared values are set elsewhere and are compared with the
 * row position, not with an area field.
 */
package com.ralsarex.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.ralsarex.finance.bean.ResArea;
import com.ralsarex.hjb.constant.Constant;
import com.ralsarex.jrhj.R;

import java.util.List;

public class ProvinceCityAdapter extends HelperAdapter<ResArea> {

    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    private int type;

    public ProvinceCityAdapter(Context context, int layoutId, List<ResArea> datas, int type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    @Override protected void inflateViewData(ViewHolder viewHolder, int position) {

        ResArea bean = datas.get(position);

        ImageView iv_choose = viewHolder.getView(R.id.iv_choose);
        // A type other than the two constants leaves the checkmark's visibility as the reused row
        // view had it.
        if (type == TYPE_PROVINCE) {  //省份
            if (Constant.PROVINCE_ID_SELECTED == position) {
                iv_choose.setVisibility(View.VISIBLE);
            } else {
                iv_choose.setVisibility(View.GONE);
            }

        } else if (type == TYPE_CITY) { //市区
            if (Constant.CITY_ID_SELECTED == position) {
                iv_choose.setVisibility(View.VISIBLE);
            } else {
                iv_choose.setVisibility(View.GONE);
            }
        }
        viewHolder.setTextView(R.id.tv_location, bean.getAreaName());
    }
}
