/*
 * Hosts four tab fragments in one container and keeps every added fragment alive, only showing or
 * hiding it. initFragments reuses fragments restored by tag before it creates new ones. selectTab
 * adds or shows the chosen fragment and asks it to refresh once its view exists, with onPostResume
 * covering the first display. Other screens switch tabs or open the message center through onEvent
 * codes.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ralsarex.finance.fragment.ChoicenessFragment;
import com.ralsarex.finance.fragment.FinanceFragment;
import com.ralsarex.finance.fragment.FinanceOldFragment;
import com.ralsarex.finance.fragment.MoreFragment;
import com.ralsarex.finance.fragment.MoreOldFragment;
import com.ralsarex.finance.service.OnFragmentRefresh;
import com.ralsarex.finance.service.OnTopTitleChange;
import com.ralsarex.finance.widget.CustomTabLayout;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

/**
 * 首页：精选、理财、资产、更多四个标签页。新流程用户（VehicleApp.isUserNewProcedure）的理财和更多页
 * 用 FinanceFragment / MoreFragment，否则用 FinanceOldFragment / MoreOldFragment。
 * 切换到某页时调用它的 OnFragmentRefresh，页面再通过 OnTopTitleChange 设置标题。
 * 标题栏右侧按钮打开消息中心；"isPush" 为 true（从推送进入）时直接打开消息中心。
 */
public class MainActivity extends VehicleActivity implements OnTopTitleChange,
        CustomTabLayout.OnTabChangeListener {

    /**
     * Indexes into mFragments and the tab strip; they must follow the order the tabs are added in
     * onCreate.
     */
    private static final int TAB_CHOICENESS = 0;
    private static final int TAB_FINANCE = 1;
    private static final int TAB_POSSESSION = 2;
    /**
     * A fragment's tag is this prefix plus its index, e.g. "main_tab_1" for the finance page, and
     * initFragments finds restored fragments by the same tag.
     */
    private static final String TAG_PREFIX = "main_tab_";

    /** 未登录时点消息，登录完成后以此事件码回来打开消息中心 */
    private static final int CODE_TO_MESSAGE_CENTER = 9601;

    private final Fragment[] mFragments = new Fragment[4];
    private CustomTabLayout tab_main;
    /**
     * -1 until the first selectTab, which keeps onPostResume from refreshing before any tab is
     * chosen.
     */
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 首页没有返回
        if (btn_title_btn_back_layout != null) {
            btn_title_btn_back_layout.setVisibility(View.GONE);
        }
        if (btn_top_right != null) {
            btn_top_right.setText("消息");
            btn_top_right.setVisibility(View.VISIBLE);
        }
        // The fragments must exist before selectTab below, which reads all four slots.
        initFragments();

        tab_main = (CustomTabLayout) findViewById(R.id.tab_main);
        tab_main.addTab("精选");
        tab_main.addTab("理财");
        tab_main.addTab("资产");
        tab_main.addTab(getString(R.string.more));
        tab_main.setOnTabChangeListener(this);
        // Opening on the first tab also adds ChoicenessFragment to the container.
        selectTab(TAB_CHOICENESS);

        if (getIntent().getBooleanExtra("isPush", false)) {
            openMessageCenter();
        }
    }

    /**
     * 页面重建时沿用系统恢复的 Fragment
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        boolean isNewProcedure = VehicleApp.getInstance().isUserNewProcedure();
        for (int i = 0; i < mFragments.length; i++) {
            // Reusing a restored fragment avoids adding a second copy under the same tag.
            mFragments[i] = fm.findFragmentByTag(TAG_PREFIX + i);
        }
        if (mFragments[0] == null) {
            mFragments[0] = new ChoicenessFragment();
        }
        if (mFragments[1] == null) {
            // The procedure flag is read only for slots that were not restored, so a restored page
            // keeps whichever kind it was.
            mFragments[1] = isNewProcedure ? new FinanceFragment() : new FinanceOldFragment();
        }
        if (mFragments[2] == null) {
            mFragments[2] = new MyPossesionFragment();
        }
        if (mFragments[3] == null) {
            mFragments[3] = isNewProcedure ? new MoreFragment() : new MoreOldFragment();
        }
    }

    /**
     * 显示 index 页并隐藏其他页，页面第一次显示时才加入
     */
    private void selectTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (i == index) {
                // Fragments are added on first selection and afterwards only hidden and shown, so
                // each keeps its state across tab switches.
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_main_content, fragment, TAG_PREFIX + i);
                }
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // 事件可能在页面暂停时到达
        ft.commitAllowingStateLoss();
        // Running the transaction now makes isAdded and getView current for refreshCurrentTab and
        // for the next selectTab.
        fm.executePendingTransactions();
        mCurrentTab = index;
        tab_main.setCurrentTab(index);
        refreshCurrentTab();
    }

    /**
     * 页面视图建立之后才通知刷新；首次显示时由 onPostResume 补上
     */
    private void refreshCurrentTab() {
        Fragment fragment = mFragments[mCurrentTab];
        // During onCreate the view does not exist yet, so the first refresh waits for
        // onPostResume. Every fragment must implement OnFragmentRefresh, or the cast fails.
        if (fragment.getView() != null) {
            ((OnFragmentRefresh) fragment).onRefresh();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Refreshes the visible tab each time the activity comes back to the front.
        if (mCurrentTab >= 0) {
            refreshCurrentTab();
        }
    }

    @Override
    public void onTabChanged(int position) {
        selectTab(position);
    }

    @Override
    public void onTitle(String title) {
        setTitle(title);
    }

    private void openMessageCenter() {
        // Launches only when checkUserStatus returns true; otherwise the CODE_TO_MESSAGE_CENTER
        // branch of onEvent opens the center later.
        if (PubUtils.checkUserStatus(this, VehicleApp.USER_STATUS_UNAUTHORITIED, CODE_TO_MESSAGE_CENTER)) {
            launch(MessageCenterActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_top_right) {
            openMessageCenter();
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        // 401 继续购买，402、9001 查看资产（购买成功页、网页的 showMyPossession）
        if (MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST == event.code
                || MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST_REFRESH == event.code || 401 == event.code) {
            // Both list codes only switch tabs here; any reload comes from the tab's own onRefresh
            // call in selectTab.
            selectTab(TAB_FINANCE);
        } else if (402 == event.code || 9001 == event.code) {
            selectTab(TAB_POSSESSION);
        } else if (CODE_TO_MESSAGE_CENTER == event.code) {
            launch(MessageCenterActivity.class);
        }
    }
}
