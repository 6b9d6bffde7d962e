/*
 * Shows the pay-settings screen: it fetches the user's status from the server and uses its
 * pay-password flag both to pick the title text and to decide where the password row leads. The
 * fetched bean is kept in a field that onClick reads, so the password row does nothing until the
 * first response has arrived. A broadcast with action cm.huijia.setting triggers a fresh fetch,
 * which lets another screen refresh this one after a password change. The receiver is registered
 * in onCreate and must stay paired with the unregister in onDestroy.
 */
package com.ralsarex.hjb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.bean.HjbUserBean;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.widget.MySwitchBtn;
import com.ralsarex.jrhj.R;

import java.util.Map;

public class MyPaySettingActivity extends VehicleActivity  implements OnClickListener{
	
	private TextView tv_title=null;
	private MySwitchBtn sb_assistant=null;
	
	private LinearLayout ll_totalamount;
	private LinearLayout ll_noset;
	/**
	 * Last status returned by getpaystatus; it is null until the first response and is replaced on
	 * each refetch.
	 */
	private HjbUserBean hjbuserbean;
    
	/**
	 * Refetches the status only for the cm.huijia.setting action; other actions and a null intent
	 * are ignored.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent) {
				if (intent.getAction().equals("cm.huijia.setting")) {	
					getpaystatus();							
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_my_paysetting);
		IntentFilter iF = new IntentFilter();
		iF.addAction("cm.huijia.setting");
		// 2147483647 is the largest value an int can hold, so this is the highest priority the
		// filter can be given.
		iF.setPriority(2147483647);
		registerReceiver(myReceiver, iF);
		
		super.initTop();
		findViewById(R.id.ll_banklistmanager).setOnClickListener(this);
		ll_totalamount=(LinearLayout) findViewById(R.id.ll_totalamount);
		ll_noset=(LinearLayout) findViewById(R.id.ll_noset);
		tv_title=(TextView) findViewById(R.id.tv_title);
		sb_assistant=(MySwitchBtn) findViewById(R.id.sb_assistant);
		sb_assistant.setImageResource(R.drawable.order_check_green,R.drawable.order_check_white, R.drawable.order_check);
		sb_assistant.setSwitchState(false);
		sb_assistant.setOnSwitchListener(new MySwitchBtn.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
		     }
	    });
		ll_noset.setOnClickListener(this);
		getpaystatus();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_banklistmanager:///管理银行卡
			Intent inte=new Intent(this,HjbBankListActivity.class);
			inte.putExtra("title", getString(R.string.tip_bankcard_manager));
			inte.putExtra("from", MyPaySettingActivity.class.getSimpleName());
			launch(inte);
			break;	
		case R.id.ll_noset:///密码设置
			// Flag "0" opens the SMS-code screen in set mode with TypeCode 2, and flag "1" opens
			// the change/reset menu; a null bean or any other flag leaves the click without
			// effect.
			if(hjbuserbean != null && "0".equals(hjbuserbean.getPayPasswordFlag())){
				Intent intent=new Intent(MyPaySettingActivity.this,MysmscodeActivity.class);
				intent.putExtra("TypeCode","2");
				intent.putExtra("typepwd", "setpwd");/////设置密码
				startActivity(intent);
			}else if(hjbuserbean != null &&  "1".equals(hjbuserbean.getPayPasswordFlag())){
				Intent intent=new Intent(this,Mychange_resetPaypwdActivity.class);
				startActivity(intent);
			}									
			break;			
		default:
			break;
		}
	}
	
	private void getpaystatus() {
		RequestInputer<HjbUserBean> requestInputer= new RequestInputer<HjbUserBean>(MyPaySettingActivity.this) {

			@Override
			public void setReqPar(Map<String, String> reqPar) {
				
			}
		};
		HjbDateInterface.getIntance().getUserStatue(requestInputer, new OnResponseAdapter<HjbUserBean>() {

			@Override
			public void onResponseFinished(
					Request<HjbUserBean> request,
					Response<HjbUserBean> response) {					
				// Any non-null flag other than "0" selects the second title, so the title changes
				// only when the response carries a bean that has a flag.
				hjbuserbean=response.getT();
				if(hjbuserbean != null && hjbuserbean.getPayPasswordFlag()!= null){
					if(hjbuserbean.getPayPasswordFlag().equals("0")){		
					    tv_title.setText(getResources().getString(R.string.no_setting_toast));
						}else tv_title.setText(getResources().getString(R.string.changeandret_toast));
					}					
			}			
		});
	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
	}
}
