/*
 * Binds share targets, with each row showing a name and an icon taken from a ShareItemBean.
 * Instances come only from the static newInstance, because the constructor is private.
 */
package com.ralsarex.finance.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.ralsarex.finance.bean.ShareItemBean;
import com.ralsarex.jrhj.R;

import java.util.List;

public class ShareFriendsAdapter extends HelperAdapter<ShareItemBean> {

    /**
     * Passes its arguments straight through, so the caller chooses the row layout.
     */
    public static ShareFriendsAdapter newInstance(Context context, int layoutId, List<ShareItemBean> datas) {
        ShareFriendsAdapter adapter = new ShareFriendsAdapter(context, layoutId, datas);
        return adapter;
    }

    private ShareFriendsAdapter(Context context, int layoutId, List<ShareItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override protected void inflateViewData(ViewHolder viewHolder, int position) {
        ShareItemBean info = datas.get(position);

        TextView tv_sharename = (TextView) viewHolder.getView(R.id.tv_sharename);
        tv_sharename.setText(info.getSharename());

        ImageView iv_shareicon = (ImageView) viewHolder.getView(R.id.iv_shareicon);
        // getRid supplies a drawable resource id, which is applied as the view's background rather
        // than as its image source.
        iv_shareicon.setBackgroundResource(info.getRid());
    }
}
