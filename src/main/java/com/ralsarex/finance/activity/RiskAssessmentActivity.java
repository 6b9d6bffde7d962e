/*
 * Explains why a risk assessment blocks a purchase and offers the next step. The decision comes
 * from a serialized state object passed in the intent under "riskState". onCreate chooses the
 * texts once from the face-sign, overdue and level flags. assess then reads the same state again
 * to choose between starting the quiz and returning to the product list. The product id from the
 * "id" extra is kept only so it can be passed on to the quiz screen.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsarex.finance.bean.AccountRiskAssessState;
import com.ralsarex.finance.utils.ProductUtil;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

/**
 * @interface:风险等级评估页面
 * @description:通过状态机接口返回的字段 判断应该显示哪些文案
 */
public class RiskAssessmentActivity extends VehicleActivity {
    @Bind(R.id.tv_line1) TextView tv_line1;
    @Bind(R.id.tv_line2) TextView tv_line2;
    @Bind(R.id.tv_line3) TextView tv_line3;
    @Bind(R.id.tv_bottom_line) TextView tv_bottom_line;
    @Bind(R.id.btn_buy) Button btn_buy;

    private AccountRiskAssessState accountRiskAssessState;
    //暂存
    private String mProductId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.risk_assessment);

        // The state object is used below without a null check, so the "riskState" extra must be
        // present.
        accountRiskAssessState = (AccountRiskAssessState) getIntent().getSerializableExtra("riskState");
        mProductId = getIntent().getStringExtra("id");
        //状态机返回结果处理
        if (accountRiskAssessState.getIsFaceSign().equals("1")) {
            if (accountRiskAssessState.getIsOverdue().equals("1")) {//未过期
                // When the state is face-signed, not overdue and the level flag is not "0",
                // nothing is changed here, and the layout's own texts and button label stay in
                // place.
                if (accountRiskAssessState.getIsEnoughLevel().equals("0")) {//不满足等级 按次序显示文本信息
                    tv_line1.setText("您的风险评估等级为"+ ProductUtil.getLevelText(accountRiskAssessState.getRiskLevel()+""));
                    tv_line2.setText("无法购买该理财产品");
                    btn_buy.setText("重新评测");
                    tv_bottom_line.setVisibility(View.GONE);
                }
            } else if (accountRiskAssessState.getIsOverdue().equals("0")) {//过期了
                tv_line1.setText("您的风险等级评估已过期");
                tv_line2.setText("需重新进行评测");
                btn_buy.setText("重新评测");
                tv_bottom_line.setVisibility(View.GONE);
            }
        } else if (accountRiskAssessState.getIsFaceSign().equals("0")) {//按次序显示文本信息
            tv_line1.setText("首次购买示例金融理财");
            tv_line2.setText("需前往示例金融柜面");
            tv_line3.setText("进行风险等级评估");
            tv_bottom_line.setVisibility(View.VISIBLE);
            btn_buy.setText("查看其它理财产品");
        }
    }

    @OnClick(R.id.btn_buy)
    public void assess(View view) {
        // Only the face-sign flag decides the action, so an expired assessment and a level that is
        // too low both lead to the quiz. A flag other than "1" or "0" makes the tap do nothing.
        if (accountRiskAssessState.getIsFaceSign().equals("1")) {//去答题
            Intent mIntent = new Intent(this, RiskAssessQuizActivity.class);
            mIntent.putExtra("id", mProductId);
            startActivity(mIntent);
            finish();
        } else if (accountRiskAssessState.getIsFaceSign().equals("0")) {//进理财产品列表
            //发送通知到理财入口
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST, ""));
            finish();
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // The finance-list code is the same one assess posts, so this screen also closes when any
        // other screen asks for the list. Code 9001 likewise just closes it.
        if(MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST==event.code){
            finish();
        }else if(9001==event.code){
            finish();
        }
    }
}
