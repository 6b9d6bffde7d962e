/*
 * Shows one bound bank card, passed in as the serializable "BankDto" extra. The top-right button
 * opens a full-width dialog to make the card the default or to unbind it. onCreate fills the views
 * once from the DTO, showing only the last four card digits and the last character of the account
 * name. Both dialog actions close the dialog and then call FinanceInterface. Their success
 * callbacks show a toast and finish; unbinding also posts MessageEvent 9516.
 */
package com.ralsarex.finance.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.BankDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.MathUtils;
import com.ralsarex.framework.util.Density;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.hjb.pub.widget.RoundImageView;
import com.ralsarex.hjb.widget.CustomToast;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ItemBankCardDetailActvity extends VehicleActivity {
    @Bind(R.id.ivm_bank)
    RoundImageView ivm_bank;
    @Bind(R.id.tv_bank)
    TextView tv_bank;
    @Bind(R.id.tv_desc)
    TextView tv_desc;
    @Bind(R.id.tv_cardid)
    TextView tv_cardid;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_idcard_num)
    TextView tv_idcard_num;
    @Bind(R.id.tv_phone_num)
    TextView tv_phone_num;

    FinanceInterface mFinanceInterface;

    /**
     * Set once in onCreate; the dialog click handlers read it later to get the card number.
     */
    BankDto bean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsShow_btn_top_right(true);
        setContentView(R.layout.finance_card_detail);
        setTitle("银行卡详情");
        setRightBtnBg(R.drawable.card_detailicon);
        mFinanceInterface = new FinanceInterface(this);

        // onCreate reads this extra's fields straight away, so the extra has to be present.
        bean = (BankDto) getIntent().getSerializableExtra("BankDto");
        tv_bank.setText(bean.getBankName());
        // Card type "1" shows debit card and "2" shows credit card. Any other value leaves tv_desc
        // with its layout text. getCardType must not return null for equals to be called.
        if (bean.getCardType().equals("1")) {
            tv_desc.setText("借记卡");
        } else if (bean.getCardType().equals("2")) {
            tv_desc.setText("信用卡");
        }


        String CardNo = bean.getBankCardNo();
        int lenth = CardNo.length();
        // Keeps the last four characters, for example "1234567890123456" becomes "3456", which is
        // shown as "尾号3456".
        CardNo = CardNo.substring(lenth - 4);
        tv_cardid.setText("尾号" + CardNo);


        // Masks the account name to a star plus its last character, so "ABC" displays as "*C".
        tv_user_name.setText("*" + bean.getAcctName().substring(bean.getAcctName().length() - 1));
        // The ID number comes from the app's finance account, not from the card DTO.
        tv_idcard_num.setText(VehicleApp.getInstance().getFinanceAccount().getIdNo());

        tv_phone_num.setText(MathUtils.getTelPhone(bean.getReservedMobile(),2,false));

        ImageLoaderUtil.getInstance().displayImage(bean.getLogoImg(), ivm_bank);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click goes to super first; this override only adds handling for the top-right
        // button.
        switch (v.getId()) {
            default:
                break;
            case R.id.btn_top_right:
                showChossImgPop();
                break;

        }
    }

    /**
     * 银行卡操作：设为默认卡/解除绑定
     */
    private void showChossImgPop() {
        // The dialog layout is inflated with no parent and then used directly as the dialog's
        // content.
        View v = LayoutInflater.from(this).inflate(R.layout.my_pick_img_dialog, null);
        TextView tv_option1 = (TextView) v.findViewById(R.id.tv_option_one);
        tv_option1.setText("默认卡");
        TextView tv_option2 = (TextView) v.findViewById(R.id.tv_option_two);
        tv_option2.setText("解除");
        TextView tv_dialog_cancel = (TextView) v.findViewById(R.id.tv_dialog_cancel);
        final Dialog call_dialog = new Dialog(this, R.style.call_dialog);
        call_dialog.setCanceledOnTouchOutside(true);
        call_dialog.setContentView(v);
        call_dialog.show();
        // The dialog width is widened to the full screen width by rewriting the window's layout
        // parameters after show.
        WindowManager.LayoutParams lp = call_dialog.getWindow().getAttributes();
        lp.width = Density.getSceenWidth(this);
        call_dialog.getWindow().setAttributes(lp);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_dialog.dismiss();
            }
        });
        tv_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request is sent, so it does not stay open
                // while the network call runs.
                call_dialog.dismiss();
                SetDefultBankCard(bean.getBankCardNo());
            }
        });
        tv_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_dialog.dismiss();
                // The unbind request takes a map keyed "bankCardNo", while the default-card
                // request takes the card number directly.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("bankCardNo", bean.getBankCardNo());
                DelteBankCard(map);
            }
        });
    }

    /**
     * 解绑银行卡
     */
    private void DelteBankCard(HashMap<String, String> map) {
        mFinanceInterface.deleteBookcard(map, new NetCallback<String>() {

            @Override
            public void onResult(String response) {
                CustomToast.makeText(ItemBankCardDetailActvity.this, "解除成功!", R.drawable.hjb_submitsucess, Toast.LENGTH_SHORT).show();
                // The event is posted before finish, so subscribers are notified while this screen
                // is closing.
                EventBus.getDefault().post(new MessageEvent(9516, ""));
                finish();
            }
        });
    }

    /**
     * 设置默认账号
     */
    private void SetDefultBankCard(String bankCardNo) {
        mFinanceInterface.setDeflutBookcard(bankCardNo, new NetCallback<String>() {

            @Override
            public void onResult(String response) {
                // Unlike unbinding, a successful default-card change posts no event before the
                // screen closes.
                CustomToast.makeText(ItemBankCardDetailActvity.this, "设置成功!", R.drawable.hjb_submitsucess, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

}
