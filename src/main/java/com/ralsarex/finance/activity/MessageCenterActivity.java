/*
 * Shows the user's push messages in a pull-to-refresh list, loaded PAGE_SIZE at a time through
 * FinanceInterface. Pulling down reloads from page 0 and replaces mMessageList, while pulling up
 * asks for the next page and appends it. Both go through executeHttp, whose callback reads
 * mIsUpRefresh to tell them apart. The adapter reads mMessageList directly, so each change to that
 * list is followed by notifyDataSetChanged. Tapping an unread row marks it read on the server
 * before the detail page opens, and row delete and clear-all change the local list only after the
 * server replies.
 */
package com.ralsarex.finance.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsarex.finance.bean.PushMessageDto;
import com.ralsarex.finance.bean.PushMessageListBean;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.framework.ui.CustomDialog;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 消息中心页面
 */
public class MessageCenterActivity extends VehicleActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.pslv_message)
    PullToRefreshListView pslv_message;
    private ListView xlv_messages;
    /**
     * Backing list shared with mHelperAdapter: replaced on pull-down, appended on pull-up, shrunk
     * by deletes.
     */
    private ArrayList<PushMessageDto> mMessageList;
    private HelperAdapter<PushMessageDto> mHelperAdapter;
    private FinanceInterface mInterface;
    /**
     * Page number sent with each list request; every pull-down sets it to 0, so the pull-ups after
     * it ask for pages 1, 2 and so on.
     */
    private int mCurrentPage = 1;
    private static final int PAGE_SIZE = 15;

    /**
     * PushMessageDto carries its status as a string, so checks compare against String.valueOf of
     * these codes, e.g. "2002" for unread.
     */
    public static final int HAS_READ_MESSAGE_TYPE = 2001; // 已读消息
    public static final int NOT_READ_MESSAGE_TYPE = 2002; // 未读消息
    public static final int ALL_MESSAGE_TYPE = 2003; // 所有的消息

    /**
     * Set true by a pull-down and false by a pull-up; executeHttp's callbacks read it to choose
     * between replacing and appending the loaded page.
     */
    private boolean mIsUpRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        initTopView();

        mInterface = new FinanceInterface(this);

        pslv_message.setMode(PullToRefreshBase.Mode.BOTH);

        xlv_messages = pslv_message.getRefreshableView();
        xlv_messages.setSelector(new ColorDrawable(Color.TRANSPARENT));
        xlv_messages.setOnItemClickListener(this);
        mMessageList = new ArrayList<PushMessageDto>();
        mHelperAdapter = new HelperAdapter<PushMessageDto>(this, R.layout.item_homemessage, mMessageList) {

            @Override
            protected void inflateViewData(ViewHolder viewHolder, final int position) {
                final PushMessageDto dto = mMessageList.get(position);
                View contentView = viewHolder.getContentView();
                // Status "2002" gets a white background; any other status, a null one included,
                // gets the window background, since equals with a null argument returns false.
                if (String.valueOf(NOT_READ_MESSAGE_TYPE).equals(dto.getMessageStatus())) {
                    contentView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    contentView.setBackgroundColor(getResources().getColor(R.color.lc_window_bg));
                }
                // Row views are reused as the list scrolls, so a view can keep a horizontal scroll
                // offset from the item it showed before; resetting it draws each row from its left
                // edge.
                if (contentView.getScrollX() != 0) {
                    contentView.scrollTo(0, 0);
                }
                // A null or empty type falls back to the label 通知.
                if (TextUtils.isEmpty(dto.getMessageType())) {
                    viewHolder.setTextView(R.id.tv_type, "通知");
                } else {
                    viewHolder.setTextView(R.id.tv_type, dto.getMessageType());
                }
                viewHolder.setTextView(R.id.tv_title, dto.getMessageTitle());
                viewHolder.setTextView(R.id.tv_content, "    " + dto.getMessageContent());
                viewHolder.setTextView(R.id.tv_datetime, dto.getCreateTime());
                // The listener captures this row's dto and position at bind time, and a fresh one
                // is set each time the row is rebound.
                viewHolder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onMesageDelete(dto, position);
                    }
                });

            }
        };
        xlv_messages.setAdapter(mHelperAdapter);

        pslv_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsUpRefresh = true;
                mCurrentPage = 0;
                executeHttp(mCurrentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsUpRefresh = false;
                // Advanced before the request; onError steps it back if this page fails to load.
                mCurrentPage++;
                executeHttp(mCurrentPage);
            }
        });

        // Starts a header refresh on open, which runs onPullDownToRefresh and so loads the first
        // page.
        pslv_message.setRefreshing();
    }

    /**
     * 删除单条消息
     * @param messageBean
     */
    private void onMesageDelete(final PushMessageDto messageBean, final int position) {
        // The dialog is made non-cancelable below, so only Delete or Cancel closes it, and only
        // Delete sends a request.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.prompt);
        builder.setMessage(getString(R.string.delete_data_repate, getString(R.string.h_message)));
        builder.setPositiveButton(R.string.delete, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The server deletes by msgId; the row index goes along so the success callback
                // can remove the same entry locally.
                deleteMessage(messageBean.getMsgId(), position);
            }
        });
        builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Nothing is removed unless onResult runs, and removing the last entry installs the empty
     * view.
     */
    private void deleteMessage(String msgId, final int position) {
        mInterface.deleteMessage(msgId, new NetCallback<String>() {

            @Override
            public void onResult(String response) {
                mMessageList.remove(position);
                mHelperAdapter.notifyDataSetChanged();

                if (mMessageList.size() == 0) {
                    setEmptyView();
                }

            }
        });
    }

    /**
     * Turns the base class's top-right button into a transparent, content-sized clear button whose
     * clicks arrive in onClick here.
     */
    private void initTopView() {
        btn_top_right.setText(R.string.clear);
        btn_top_right.setBackgroundColor(Color.TRANSPARENT);
        btn_top_right.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_top_right.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        btn_top_right.requestLayout();
        btn_top_right.setOnClickListener(this);
    }

    /**
     * 填充空View
     */
    private void setEmptyView() {
        // The null check installs the empty view once and later calls reuse it; the list shows it
        // only while the adapter has no rows.
        if (pslv_message.getEmptyView() == null) {
            View view = View.inflate(this, R.layout.empty, null);
            TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
            tv_no.setText(R.string.no_message);
            pslv_message.setEmptyView(view);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final PushMessageDto bean = (PushMessageDto) xlv_messages.getAdapter().getItem(position);
        // An unread message goes through updateStatusMessage, which opens the detail once the
        // server marks it read; a read message opens at once.
        if (String.valueOf(NOT_READ_MESSAGE_TYPE).equals(bean.getMessageStatus())) {
            updateStatusMessage(bean.getMsgId(), bean);
        } else {
            directDetail(bean);
        }
    }

    /**
     * 网络请求
     * 
     * @param currPager
     */
    private void executeHttp(int currPager) {
        // Both callbacks call onRefreshComplete first, so the pull indicator is released whether
        // the request succeeds or fails.
        mInterface.getMessageList(currPager, PAGE_SIZE, new NetCallback<PushMessageListBean>() {

            @Override
            public void onResult(PushMessageListBean response) {
                pslv_message.onRefreshComplete();
                ArrayList<PushMessageDto> list = response.getContent();
                // Pull-down: a null or empty page only installs the empty view; otherwise the page
                // replaces the whole list.
                if (mIsUpRefresh) {
                    if (list == null || list.size() == 0) {
                        setEmptyView();
                    } else {
                        mMessageList.clear();
                        mMessageList.addAll(list);
                        mHelperAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Pull-up: an empty page shows a no-more-messages tip; otherwise it is
                    // appended after the rows already shown.
                    if (list == null || list.size() == 0) {
                        PubUtils.popTipOrWarn(MessageCenterActivity.this, "没有更多消息了");
                    } else {
                        mMessageList.addAll(list);
                        mHelperAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                pslv_message.onRefreshComplete();
                // A failed pull-up undoes its increment so the same page is asked for again: if
                // page 3 fails, mCurrentPage goes back to 2 and the next pull-up requests 3.
                if (!mIsUpRefresh) {
                    mCurrentPage--;
                }
                setEmptyView();
            }

        }

        );
    }

    /**
     * 更新消息为已读状态
     * 
     * @param msgId
     */
    private void updateStatusMessage(String msgId, final PushMessageDto bean) {
        mInterface.updateMessageStatus(msgId, new NetCallback<String>() {

            @Override
            public void onResult(String response) {
                // The local status becomes "2001" only after the server accepts, and the row is
                // redrawn with the read background before the detail opens.
                bean.setMessageStatus(HAS_READ_MESSAGE_TYPE + "");
                mHelperAdapter.notifyDataSetChanged();
                directDetail(bean);
            }
        });
    }

    /**
     * 跳转到详情页面
     * 
     * @param bean
     */
    private void directDetail(PushMessageDto bean) {
        Intent intent = new Intent();
        // The key "PushMessageDto" must match the key MessageDetailActivity reads with
        // getSerializableExtra.
        intent.putExtra("PushMessageDto", bean);
        intent.setClass(this, MessageDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_top_right) {
            if (mMessageList == null || mMessageList.size() == 0) {
                PubUtils.popTipOrWarn(this, "消息列表是空的哦");
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle(R.string.prompt);
                builder.setMessage("是否删除所有消息？");
                builder.setPositiveButton(R.string.delete, new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Clears all messages on the server; the local list is emptied and the
                        // empty view installed only from onResult.
                        mInterface.deleteMessageList(new NetCallback<String>() {

                            @Override
                            public void onResult(String response) {
                                mMessageList.clear();
                                mHelperAdapter.notifyDataSetChanged();
                                setEmptyView();
                            }
                        });
                    }
                });
                builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (v.getId() == R.id.btn_title_btn_back_layout) {
            // The view btn_title_btn_back_layout and the system back key both post this same
            // MessageEvent before finish, so subscribers hear of it either way.
            EventBus.getDefault().post(new MessageEvent(9531, ""));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new MessageEvent(9531, ""));
        finish();
    }

}
