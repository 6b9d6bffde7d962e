package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsarex.hjb.activity.HjbHomeActivity;
import com.ralsarex.hjb.activity.ZhuanRuActivity;
import com.ralsarex.hjb.activity.ZhuanZhangResultActivity;
import com.ralsarex.hjb.bean.HjbBankBean;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Hjb;
import stub.server.State;

/**
 * Job 24: transfer in from the default card with the SMS code; balance and stream change.
 */
public class HjbTransferInTest extends StandInTest {

    static HjbBankBean bean(State.Card c, double singleAmt) {
        HjbBankBean b = new HjbBankBean();
        b.setBankCardNo(c.cardNo);
        b.setBankName(c.bankName);
        b.setCardType("1");
        b.setDefaultFlag(c.isDefault ? "Y" : "N");
        b.setSingleAmt(singleAmt);
        return b;
    }

    static String tip() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void transferInWithSmsCodeCreditsAccount() {
        State.User u = HjbCardTest.openedUser(server, "13757000024");
        State.Card c = HjbCardTest.card(u, "6222020000000002424", true);
        logIn(u.phone, "pw");
        ArrayList<HjbBankBean> cards = new ArrayList<HjbBankBean>();
        cards.add(bean(c, 5000000));
        ZhuanRuActivity in = start(ZhuanRuActivity.class, new Intent().putExtra("bank_list", cards));
        TextView limit = (TextView) in.findViewById(R.id.tv_limit);
        await(() -> limit.getText().length() > 0);
        assertEquals("该卡单日限额200000元,单笔限额50000元", limit.getText().toString());
        assertEquals("尾号2424 借记卡", ((TextView) in.findViewById(R.id.tv_acount_abstract)).getText().toString());

        EditText money = (EditText) in.findViewById(R.id.et_jine);
        money.setText("50000.01");
        in.findViewById(R.id.btn_apply).performClick();
        assertEquals("转入金额不能超过银行卡单笔限额", tip());
        assertTrue(Hjb.account(u).entries.isEmpty());

        money.setText("2.10");
        in.findViewById(R.id.btn_apply).performClick();
        await(() -> server.state.smsCodes.containsKey(u.phone + "|4")
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_verify_code) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.et_verify_code)).setText(server.state.smsCodes.get(u.phone + "|4"));
        sms.findViewById(R.id.btn_ok).performClick();
        Intent result = HjbCardTest.next(in);
        assertEquals(ZhuanZhangResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("210", result.getStringExtra("amount"));
        assertEquals(210, u.balance);
        assertEquals("1", Hjb.account(u).entries.get(0).type);

        ZhuanZhangResultActivity done = start(ZhuanZhangResultActivity.class, result);
        done.findViewById(R.id.btn_ok).performClick();
        assertEquals(HjbHomeActivity.class.getName(), nextStarted(done));
        HjbHomeActivity home = start(HjbHomeActivity.class, new Intent());
        TextView total = (TextView) home.findViewById(R.id.tv_money);
        await(() -> "2.10".equals(total.getText().toString()));
    }
}
