/*
 * Lists the user's bank cards with logo, name, a short form of the card number and the card type.
 * A check mark marks the selected row, or the card flagged as default when selectedItem is -1.
 * Tapping the right-hand area passes that row's card to a DeleteClickListener, if one is set.
 */
package com.ralsarex.hjb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarex.framework.ui.ArrayListAdapter;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.jrhj.R;

/**
 * 钱罐子银行卡适配器
 */
public class HjbBankAdapter extends ArrayListAdapter<HjbBankBean> {

    private DeleteClickListener deleteClickListener;

    public HjbBankAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hjb_item_bank, parent,false);
            holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.iv_bank = (ImageView) convertView.findViewById(R.id.iv_bank);
            holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            holder.ll_right = (LinearLayout) convertView.findViewById(R.id.ll_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mList and selectedItem come from ArrayListAdapter.
        final HjbBankBean bean = mList.get(position);

        holder.tv_bank.setText(bean.getBankName());
        ImageLoaderUtil.getInstance().displayImage(bean.getLogoImg(), holder.iv_bank);
        // Card type "1" maps to the deposit label and "2" to the credit label; any other value
        // leaves the type text empty.
        String cardType = "";
        if ("1".equals(bean.getCardType())) {
            cardType = mContext.getString(R.string.hjb_deposit_card);
        } else if ("2".equals(bean.getCardType())) {
            cardType = mContext.getString(R.string.hjb_credit_card);
        }

        // For example, with selectedItem 2 only row 2 is checked even if another card is the
        // default; with -1, a card whose defaultFlag is "y" or "Y" is checked.
        if (selectedItem == position || (-1 == selectedItem && "y".equalsIgnoreCase(bean.getDefaultFlag()))) {
            holder.iv_choose.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choose.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on each bind so the captured bean matches the row's current
        // card after recycling; with no listener set, the tap does nothing.
        holder.ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteClickListener != null){
                    deleteClickListener.onDeleteClick(v,bean);
                }
            }
        });

        // The description format fills in the result of StringUtils.getEndStr on the card number
        // with 4, then the card type label.
        holder.tv_desc.setText(mContext.getString(R.string.hjb_bank_desc_param, StringUtils.getEndStr(bean.getBankCardNo(), 4), cardType));
        return convertView;
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    class ViewHolder {
        TextView tv_bank;
        TextView tv_desc;
        ImageView iv_bank;
        ImageView iv_choose;
        LinearLayout ll_right;
    }

    /**
     * Implemented by the screen that owns the list, to act on the card whose delete area was
     * tapped.
     */
    public interface DeleteClickListener{
        void onDeleteClick(View v,HjbBankBean bean);
    }

}
