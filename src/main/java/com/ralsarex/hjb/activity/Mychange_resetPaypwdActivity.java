/*
 * Offers two ways to replace the pay password: one row opens ResetPwdActivity, which asks for the
 * old password first, and the other opens the SMS-code screen in reset mode with TypeCode 3.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

public class Mychange_resetPaypwdActivity  extends VehicleActivity implements OnClickListener{

	private LinearLayout ll_changepwd;
	private LinearLayout ll_modifypwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjb_chaneresetpaypwd);
		super.initTop();
		super.setTitle(this.getString(R.string.title_paypwd));
		
		ll_changepwd=(LinearLayout) findViewById(R.id.ll_changepwd);
		ll_modifypwd=(LinearLayout) findViewById(R.id.ll_modifypwd);	
		ll_changepwd.setOnClickListener(this);
		ll_modifypwd.setOnClickListener(this);		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.ll_changepwd:
			Intent one=new Intent(this,ResetPwdActivity.class);
			startActivity(one);
			// Each branch finishes this menu, so backing out of the chosen flow returns to
			// whatever screen opened the menu rather than to the menu itself.
			this.finish();
			break;
        case R.id.ll_modifypwd:	
        	Intent two=new Intent(this,MysmscodeActivity.class);
        	two.putExtra("typepwd", "resetpwd");/////找回密码
        	two.putExtra("TypeCode","3");
			startActivity(two);
			this.finish();
				
			break;
		default:
			break;
		}
		
		
	}

	
}
