/*
 * Shows a user's asset summary and routes taps to related screens. onRefresh reads the shared
 * finance account to set isOpenHjb, then prepareData asks FinanceInterface for asset info. The
 * callback runs that info through CalculatePossessionDataInterface, and bindData writes the
 * computed totals into the bound views, picking labels by isOpenHjb. A MessageEvent with code 9514
 * triggers the same fetch without recomputing isOpenHjb. Fetches rely on mDataSource, which exists
 * only after onActivityCreated; the EventBus registration made in onCreate is removed in
 * onDestroy.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.CalculatePossessionData;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.bean.FinanceAssetsInfos;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.dialog.FinanceTwoDialog;
import com.ralsarex.finance.service.OnFragmentRefresh;
import com.ralsarex.finance.service.OnTopTitleChange;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.finance.utils.ThemeUtils;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.activity.HjbHomeActivity;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleFragment;
import com.ralsarex.hjb.pub.webview.SynCookieWebActivity;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

public class MyPossesionFragment extends VehicleFragment implements OnFragmentRefresh {
    @Bind(R.id.tv_total_possesion)
    TextView tv_total_possesion;
    @Bind(R.id.tv_hjb_tip)
    TextView tv_hjb_tip;
    @Bind(R.id.tv_last_income)
    TextView tv_last_income;
    @Bind(R.id.tv_total_income)
    TextView tv_total_income;
    @Bind(R.id.tv_possession_comment)
    TextView tv_possession_comment;
    @Bind(R.id.tv_e_card_amount)
    TextView tv_e_card_amount;
    @Bind(R.id.tv_my_hjb)
    TextView tv_my_hjb;
    @Bind(R.id.tv_lc_amount)
    TextView tv_lc_amount;

    @Bind(R.id.ll_all_income)
    LinearLayout ll_layout;
    @Bind(R.id.ll_last_income)
    LinearLayout ll_last_income;
    @Bind(R.id.rl_total_possession)
    RelativeLayout rl_total_possession;

    /**
     * Holds the latest prompt from showDialog so its button callback can dismiss it; each call
     * replaces it.
     */
    FinanceTwoDialog erroDialog;

    private FinanceInterface mDataSource;

    /**
     * Last calculated totals; bindData reads it and is only called once it is non-null.
     */
    private CalculatePossessionData mCalcalateData;
    /**
     * False until onRefresh runs, then true only when the account's isOpenHjb is "1"; it decides
     * both click destinations and the wallet labels in bindData.
     */
    private boolean isOpenHjb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives MessageEvents for the
        // span between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because it needs the host activity; prepareData depends on it being set.
        mDataSource = new FinanceInterface(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.lc_activity_my_possesion, container, false);
    }

    @OnClick({R.id.rl_total_possession,R.id.ll_last_income,R.id.ll_all_income})
    public void displayDistributionChart(View view) {
        Intent intent = new Intent(getActivity(), MyPossessionDistributionActivity.class);
        String typeCode = null;
        // Each tapped container picks the code sent as the "display" extra; tapping
        // rl_total_possession, for example, sends "903". An id not listed leaves the extra null.
        switch (view.getId()) {
            case R.id.rl_total_possession: {
                typeCode = "903";
                break;
            }
            case R.id.ll_all_income: {
                typeCode = "301";
                break;
            }
            case R.id.ll_last_income: {
                typeCode = "602";
                break;
            }
        }
        intent.putExtra("display", typeCode);
        launch(intent);
    }

    @OnClick({R.id.tv_e_bank_card, R.id.tv_my_hjb, R.id.tv_my_lc, R.id.tv_contact_me})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_e_bank_card: {
                // With the wallet opened the card goes to the electronic bank screen. Otherwise an
                // account whose isAuth is "0" gets the authentication prompt, and every other
                // case, including no account at all, opens the agreement page in a web view.
                if (isOpenHjb) {
                    launch(MyElectronicBankActivity.class);
                } else {
                    FinanceAccountDto financeAccountDto = VehicleApp
                            .getInstance().getFinanceAccount();
                    if (financeAccountDto != null && "0".equals(financeAccountDto.getIsAuth())) {
                        showDialog(null);
                    }else{
                        Intent intent = new Intent(getActivity(), SynCookieWebActivity.class);
                        intent.putExtra("title", getString(R.string.hjb_establish));
                        intent.putExtra("url", "https://portal.example/agreements/xin_qian_bao.html");
                        intent.putExtra("hideNativeTitle", true);
                        launch(intent);
                    }
                }
                break;
            }
            case R.id.tv_my_hjb: {
                // Same split as tv_e_bank_card but without the authentication check: a closed
                // wallet always goes straight to the agreement page.
                if (isOpenHjb) {
                    launch(HjbHomeActivity.class);
                } else {
                    Intent intent = new Intent(getActivity(), SynCookieWebActivity.class);
                    intent.putExtra("title", getString(R.string.hjb_establish));
                        intent.putExtra("url","https://portal.example/agreements/xin_qian_bao.html");
                    intent.putExtra("hideNativeTitle", true);
                    launch(intent);
                }
                break;
            }
            case R.id.tv_my_lc: {
                launch(MyLcActivity.class);
                break;
            }
        }
    }

    private void showDialog(String str_msg) {
        // show runs before the click handler is attached, and the handler reads erroDialog when
        // clicked, so a later showDialog call redirects dismissals to the newest dialog.
        erroDialog = new FinanceTwoDialog(getActivity(),str_msg);
        erroDialog.show();
        erroDialog.setBtnonclickimp(new FinanceTwoDialog.FinanceTwoDialogBtnOnclickImp() {
            @Override
            public void DialogonClick(View btn) {
                switch (btn.getId()) {
                    case R.id.btn_cancle:
                        erroDialog.DismissDialog();
                        break;
                    // Confirm dismisses the prompt and opens real-name authentication, passing the
                    // stored userName as the phone number plus a MessageEvent code under
                    // MessageEvent.CODE.
                    case R.id.btn_enter: {
                        erroDialog.DismissDialog();
                        String phoneNumber = SecureSharedPreferences.getString("userName");
                        Intent intent = new Intent(getActivity(), RealNameAuthenticationActivity.class);
                        intent.putExtra("phonenum", phoneNumber);
                        intent.putExtra(MessageEvent.CODE, MessageEvent.FINANCE_MOREFRAGMNET_TO_BACKMOREFRAGMENT);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
    }

    private void prepareData() {
        mDataSource.getFinanceAssetsInfo(new NetCallback<FinanceAssetsInfos>() {
            @Override
            public void onResult(FinanceAssetsInfos data) {
                if (data != null) {
                    // calculate stores its result inside CalculatePossessionDataInterface and
                    // getCalculatedData reads it back, so the two calls must stay in this order.
                    // Null data or a null result leaves the views unchanged.
                    CalculatePossessionDataInterface.calculate(data);
                    mCalcalateData = CalculatePossessionDataInterface.getCalculatedData();
                    if (mCalcalateData != null) bindData();

                }
            }

            @Override
            public void onCancle() {
                // On cancel, and likewise on error, the access time FinanceInterface keeps for the
                // assets endpoint is cleared.
                mDataSource.clearAccessInterfaceTime("https://fin-api.example/halo/protected/financeAssetsInfos");
            }

            @Override
            public void onError(Exception e) {
                mDataSource.clearAccessInterfaceTime("https://fin-api.example/halo/protected/financeAssetsInfos");
            }
        });
    }

    private void bindData() {
        tv_total_possesion.setText(StringUtils.decimalFormatPrice(mCalcalateData.getTotalPossession()));
        tv_total_income.setText(StringUtils.decimalFormatPrice(mCalcalateData.getTotalIncome()));
        tv_last_income.setText(StringUtils.decimalFormatPrice(mCalcalateData.getTotalLastIncome()));
        // A zero wealth-management total shows a fixed red label instead of an amount. Otherwise
        // the formatted price is followed by 元 and the text is turned red.
        if (mCalcalateData.getLcTotalPossession() == 0) {
            tv_lc_amount.setText(ThemeUtils.getColoredTxt(getActivity(),"保本保收益", R.color.lc_txt_red));

        } else {
            tv_lc_amount.setText(StringUtils.decimalFormatPrice(mCalcalateData.getLcTotalPossession()) + "元");
            tv_lc_amount.setTextColor(getResources().getColor(R.color.lc_txt_red));
        }

        // An opened wallet blanks both wallet labels; a closed one shows the same red
        // call-to-action text in both.
        if (isOpenHjb) {
            tv_e_card_amount.setText("");
            tv_hjb_tip.setText("");
            tv_hjb_tip.setTextColor(getResources().getColor(R.color.lc_txt_red));
        } else {
            tv_e_card_amount.setText(ThemeUtils.getColoredTxt(getActivity(),"马上开通", R.color.lc_txt_red));
            tv_hjb_tip.setText(ThemeUtils.getColoredTxt(getActivity(),"马上开通", R.color.lc_txt_red));
        }
        // The note appears only for a positive trial amount. An amount of 0 skips this block and
        // leaves the note's visibility as it already was.
        if (mCalcalateData.getHjbTiyanjinAmount() > 0)
        {
            tv_possession_comment.setVisibility(View.VISIBLE);
            tv_possession_comment.setText("*资产包含理财本金"+StringUtils.decimalFormatPrice(mCalcalateData.getHjbTiyanjinAmount())+"元,本金不可使用,收益可提取");
        }
    }

    @Override
    public void onRefresh() {
        // The cast requires the host activity to implement OnTopTitleChange; the null check covers
        // a fragment with no activity.
        OnTopTitleChange topTitle = (OnTopTitleChange) getActivity();
        if (topTitle != null) {
            topTitle.onTitle("资产");
        }
        FinanceAccountDto financeAccountDto = VehicleApp
                .getInstance().getFinanceAccount();
        // Any state other than "1", including a missing account, counts as not opened.
        if (financeAccountDto != null && "1".equals(financeAccountDto.getIsOpenHjb())) {
            isOpenHjb = true;
        } else {
            isOpenHjb = false;
        }
        prepareData();
    }
    public void onEvent(MessageEvent event) {
        Log.v("REFRESH_POSSESSION_INFO", "9514");
        // Only code 9514 refetches, though the log line runs for every event. isOpenHjb keeps the
        // value from the last onRefresh.
        if (9514 == event.code) {
            prepareData();

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
