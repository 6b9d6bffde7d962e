/*
 * Lists the user's bank cards. Tapping a card makes it the default card, and a delete button on
 * the row removes a card after a confirmation dialog. Cards load through the pull-down refresh
 * callback, which initView triggers at its end; each response replaces the list contents. The
 * "from" extra decides whether choosing a default card sends it back to the caller and closes this
 * screen. fl_list is shown or hidden from the adapter count after every change.
 */
package com.ralsarex.hjb.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipteListView;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.ui.CustomDialog;
import com.ralsarex.framework.util.Density;
import com.ralsarex.hjb.adapter.HjbBankAdapter;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.widget.SwipeListView;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HjbBankListActivity extends VehicleActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<SwipeListView>,
        HjbBankAdapter.DeleteClickListener {

    private PullToRefreshSwipteListView plv_list;
    private HjbBankAdapter adapter;
    private ArrayList<HjbBankBean> list;
    private FrameLayout fl_list;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjb_activity_bank_list);

        initView();

    }

    private void initView() {

        super.initTop();
        Intent intent = getIntent();
        // Compared later with MyPaySettingActivity's simple class name to decide whether a
        // selection closes this screen.
        from = intent.getStringExtra("from");
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        else {
            setTitle(R.string.h_choose_bank_card);
        }
        plv_list = (PullToRefreshSwipteListView) findViewById(R.id.plv_list);
        plv_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new HjbBankAdapter(this);
        list = new ArrayList<HjbBankBean>();
        adapter.setList(list);
        plv_list.setAdapter(adapter);
        fl_list = (FrameLayout) findViewById(R.id.fl_list);
        // Sets the width of the row's right-side view, which holds the delete control, to
        // Density.of(this, 96).
        plv_list.getRefreshableView().setRightViewWidth(Density.of(this, 96));
        plv_list.getRefreshableView().setFooterDividersEnabled(false);
        // The adapter is still empty here, so the list area starts hidden until the first load.
        updateListViewHeight();
        plv_list.setOnItemClickListener(this);
        plv_list.setOnRefreshListener(this);
        adapter.setDeleteClickListener(this);
        findViewById(R.id.ll_add).setOnClickListener(this);
        // Starts a pull-down refresh from code, which calls onPullDownToRefresh to load the cards.
        plv_list.setRefreshing();
    }

    private void updateListViewHeight() {
        // 列表为空时隐藏列表区域
        if (adapter.getCount() == 0) {
            fl_list.setVisibility(View.GONE);
        }
        else {
            fl_list.setVisibility(View.VISIBLE);
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The list reports the first card at position 1, so the index is shifted by one; tapping
        // the first card gives position 1 and index 0.
        final HjbBankBean bean = (HjbBankBean) adapter.getList().get(position - 1);
        HjbDateInterface.getIntance().setDefaultBankCard(new RequestInputer<String>(this) {
                    public void setReqPar(Map<String, String> reqPar) {
                        reqPar.put("bankCardNo", bean.getBankCardNo());
                    }
                }, new OnResponseAdapter<String>() {

                    @Override
                    public void onResponseFinished(Request<String> request, Response<String> response) {
                        // The selected mark moves only after the server confirms the new default;
                        // no failure handler is given, so on failure nothing changes.
                        adapter.setSelectedItem(position - 1);
                        // Opened from MyPaySettingActivity, the screen stays open; from anywhere
                        // else it returns the chosen card in the "data" extra with RESULT_OK and
                        // finishes.
                        if (!MyPaySettingActivity.class.getSimpleName().equals(from)) {
                            Intent data = new Intent();
                            data.putExtra("data", bean);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                });
    }

    public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        // The card list request sends no parameters.
        HjbDateInterface.getIntance().getMyBankCardList(new RequestInputer<List<HjbBankBean>>(this) {
            @Override
            public void setReqPar(Map<String, String> reqPar) {

            }
        } , new OnResponseAdapter<List<HjbBankBean>>() {
            @Override
            public void onResponseFinished(Request<List<HjbBankBean>> request,
                    Response<List<HjbBankBean>> response) {
                // Clears the list and refills it, with no paging; a null response or null body
                // leaves the list empty.
                list.clear();
                if (response != null && response.getT() != null) {
                    list.addAll(response.getT());
                }
                adapter.notifyDataSetChanged();
                // Ends the refresh spinner and updates the list area's visibility after the
                // adapter changes.
                plv_list.onRefreshComplete();
                updateListViewHeight();
            }
        });
    }

    /**
     * Does nothing; pull-up cannot start because the mode is PULL_FROM_START.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_add) {
            Intent intent = new Intent(this, InputBankCardNumActivity.class);
            // Opens the card-number entry screen with type 2.
            intent.putExtra("type", 2);
            launch(intent);
        }

    }

    /**
     * The delete request is sent only after the user confirms. On success the card is removed from
     * the local list instead of reloading, and the list area is hidden if that was the last card.
     */
    @Override
    public void onDeleteClick(View v, final HjbBankBean bean) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.prompt);
        builder.setMessage(getString(R.string.hjb_delete_bank_card, getString(R.string.h_message)));
        builder.setPositiveButton(R.string.dialog_delete_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RequestInputer requestInputer = new RequestInputer(HjbBankListActivity.this) {
                    public void setReqPar(Map reqPar) {
                        reqPar.put("bankCardNo", bean.getBankCardNo());
                    }
                };

                HjbDateInterface.getIntance().deleteBankCard(requestInputer,
                        new OnResponseAdapter<String>() {
                            @Override
                            public void onResponseFinished(Request<String> request, Response<String> response) {

                                // Removal matches the bean instance that the row passed to this
                                // callback.
                                list.remove(bean);
                                adapter.notifyDataSetChanged();
                                updateListViewHeight();
                                Toast.makeText(HjbBankListActivity.this,
                                        R.string.hjb_delete_success, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

}
