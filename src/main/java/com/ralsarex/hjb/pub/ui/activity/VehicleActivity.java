/*
 * Base activity that every page extends. onCreate adds the page to the application's activity
 * list, registers it with EventBus and fetches the database. Each setContentView overload binds
 * ButterKnife views and then wires the shared title bar, and onDestroy undoes the registrations.
 * The title text and the right-button visibility can be set before the layout exists; they are
 * kept in fields and applied by initTop once setContentView runs. Subclasses receive title-bar
 * clicks through onClick and bus events through onEvent.
 */
package com.ralsarex.hjb.pub.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.framework.db.AfeiDb;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.login.model.LoginModel;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

/**
 * 所有页面的基类：绑定视图、公共标题栏、EventBus 注册和页面跳转。
 * 标题栏 id：btn_title_btn_back_layout（返回）、tv_title_name（标题）、
 * btn_top_right 与 btn_top_right_first（右侧按钮）。
 */
public class VehicleActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * 登录结果回调，与 LoginModel.OnLoginFinishLintener 相同。
	 */
	public interface OnLoginFinishLintener extends LoginModel.OnLoginFinishLintener {
	}

	/** 应用数据库 */
	protected AfeiDb afeiDb;

	/** 返回区域 */
	protected View btn_title_btn_back_layout;
	/** 标题 */
	protected TextView tv_title_name;
	/** 标题栏最右侧按钮 */
	protected Button btn_top_right;
	/** 标题栏右侧第二个按钮 */
	protected Button btn_top_right_first;

	/** 是否显示 btn_top_right，在 setContentView 之前设置 */
	private boolean isShow_btn_top_right;
	/** setTitle 设置过的标题，标题栏建立后补上 */
	private CharSequence mTopTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VehicleApp.getInstance().addActivity(this);
		afeiDb = VehicleApp.getInstance().getAfeiDb();
		// Registration happens here, so a subclass can receive events as soon as super.onCreate
		// returns. It is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops events reaching a page that is being torn
		// down. The page is also dropped from the application list that addActivity filled.
		EventBus.getDefault().unregister(this);
		VehicleApp.getInstance().getActivitys().remove(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// ButterKnife binds first so that its views exist before initTop. initTop then looks up
		// the title-bar ids itself, so layouts without a title bar leave those fields null.
		ButterKnife.bind(this);
		initTop();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		ButterKnife.bind(this);
		initTop();
	}

	/**
	 * 初始化公共标题栏；布局里没有的控件保持为 null。
	 */
	protected void initTop() {
		btn_title_btn_back_layout = findViewById(R.id.btn_title_btn_back_layout);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		btn_top_right = (Button) findViewById(R.id.btn_top_right);
		btn_top_right_first = (Button) findViewById(R.id.btn_top_right_first);
		if (btn_title_btn_back_layout != null) {
			btn_title_btn_back_layout.setOnClickListener(this);
		}
		if (btn_top_right != null) {
			btn_top_right.setOnClickListener(this);
			// The flag can only make the button visible; when it is false, the button keeps
			// whatever visibility the layout gives it.
			if (isShow_btn_top_right) {
				btn_top_right.setVisibility(View.VISIBLE);
			}
		}
		if (btn_top_right_first != null) {
			btn_top_right_first.setOnClickListener(this);
		}
		if (tv_title_name != null && mTopTitle != null) {
			tv_title_name.setText(mTopTitle);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// The title is kept even when the title view is still missing, because a title set before
		// setContentView is applied later by initTop.
		mTopTitle = title;
		if (tv_title_name != null) {
			tv_title_name.setText(title);
		}
	}

	/**
	 * 是否显示标题栏右侧按钮，需在 setContentView 之前调用。
	 */
	public void setIsShow_btn_top_right(boolean isShow) {
		isShow_btn_top_right = isShow;
	}

	/**
	 * 设置标题栏右侧按钮的背景图
	 */
	public void setRightBtnBg(int resId) {
		// Before setContentView the button is still null, so a call at that point has no effect.
		if (btn_top_right != null) {
			btn_top_right.setBackgroundResource(resId);
		}
	}

	public void launch(Class<? extends Activity> clazz) {
		startActivity(new Intent(this, clazz));
	}

	public void launch(Intent intent) {
		startActivity(intent);
	}

	/**
	 * 标题栏返回键关闭页面，子类处理自己的点击后调用 super.onClick。
	 */
	@Override
	public void onClick(View v) {
		// Only the back area closes the page. Clicks on the two right-hand buttons also arrive
		// here and do nothing unless a subclass handles them.
		if (v.getId() == R.id.btn_title_btn_back_layout) {
			finish();
		}
	}

	/**
	 * EventBus 事件，子类按 event.code 处理。
	 */
	public void onEvent(MessageEvent event) {
	}
}
