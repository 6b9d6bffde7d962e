/*
 * Shows the cached finance account's holder name and ID number, read once in onCreate from
 * VehicleApp. Views are bound right after setContentView so the fields exist before use. A null
 * name or ID falls back to empty text, and with no cached account every view keeps its layout
 * default. llController is hidden when isAuth is "0" and shown for any other value, including
 * null.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

public class RealNameDisplayActivity extends VehicleActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_real_name_display);
    ButterKnife.bind(this);
    setTitle(getResources().getString(R.string.realname_authentication));
    FinanceAccountDto financeAccount = VehicleApp.getInstance().getFinanceAccount();
    if (financeAccount != null)
    {
      String acctName = "";
      if (financeAccount.getAcctName() != null) {
        acctName = financeAccount.getAcctName();
      }
      String idNo = "";
      if (financeAccount.getIdNo() != null) {
        idNo = financeAccount.getIdNo();
      }
      this.tvName.setText(acctName);
      this.tvPersonid.setText(idNo);
      if ("0".equals(financeAccount.getIsAuth())) {
        // 8 is View.GONE, and the 0 below is View.VISIBLE.
        this.llController.setVisibility(8);
      } else {
        this.llController.setVisibility(0);
      }
    }
  }
  
  @Bind(R.id.ll_controller)
  LinearLayout llController;
  @Bind(R.id.tv_name)
  TextView tvName;
  @Bind(R.id.tv_personid)
  TextView tvPersonid;
  @Bind(R.id.tv_username)
  TextView tvRealnamedisplay;
}
