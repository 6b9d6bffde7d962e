/*
 * Drives the real-name check, its field checks, SMS resend and the province and city pickers
 * through Robolectric activities against the server state in server.state. Each test logs in a
 * fresh phone, fills the auth page with fill, clicks through click so the main looper has run, and
 * reads the SMS codes the server issued. Those codes are keyed by phone plus a suffix: |0 for the
 * auth page, |5 for the card-binding page. awaitStarted and awaitAlert poll until the app reacts,
 * since requests finish asynchronously; other tests reuse click, awaitAlert and awaitStarted.
 */
package com.ralsarex.jrhj;

import static com.ralsarex.jrhj.RegisterTest.awaitPictureDialog;
import static com.ralsarex.jrhj.RegisterTest.enterPictureCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsarex.finance.activity.CityListActivity;
import com.ralsarex.finance.activity.FaceAssessmentActivity;
import com.ralsarex.finance.activity.FinanceBankListActivity;
import com.ralsarex.finance.activity.GushouDetailActivity;
import com.ralsarex.finance.activity.GushouTicketPayActivity;
import com.ralsarex.finance.activity.ProvinceListActivity;
import com.ralsarex.finance.activity.RealNameAuthenticationActivity;
import com.ralsarex.finance.activity.RealNameDisplayActivity;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.activity.BindCardResultActivity;
import com.ralsarex.hjb.activity.BindCardVerifyPhoneNumActivity;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.constant.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;

/**
 * Real-name check opens the e-account; provinces and cities.
 */
public class RealNameTest extends StandInTest {

    /**
     * Typed by fill and expected back on the display page's ID field.
     */
    private static final String ID_NO = "320102199001011232";
    /**
     * Typed by fill; binding must store it as the user's first card.
     */
    private static final String CARD_NO = "6222021234567890123";

    @Test
    public void realNameCheckOpensEAccountAndDisplaysNameAndId() {
        String phone = "13900000801";
        State.User user = logIn(phone, "pw0801");
        // 未实名、未风评的用户在固收详情点购买，先做实名认证
        GushouDetailActivity detail = start(GushouDetailActivity.class, new Intent().putExtra("id", "G1001"));
        // Buy is pressed only after the detail's name text has filled in, that is, once the
        // product has loaded.
        await(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        click(detail, R.id.btn_buy);
        RealNameAuthenticationActivity auth = start(RealNameAuthenticationActivity.class, awaitStarted(detail));
        fill(auth, "张三", phone);
        click(auth, R.id.btn_code);
        // The code shows up in smsCodes only once the send request reaches the server, so the test
        // must wait before reading it.
        await(() -> server.state.smsCodes.containsKey(phone + "|0"));
        ((EditText) auth.findViewById(R.id.et_code)).setText(server.state.smsCodes.get(phone + "|0"));
        click(auth, R.id.btn_next);
        Intent verify = awaitStarted(auth);
        assertEquals(BindCardVerifyPhoneNumActivity.class.getName(), verify.getComponent().getClassName());

        BindCardVerifyPhoneNumActivity bind = start(BindCardVerifyPhoneNumActivity.class, verify);
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(server.state.smsCodes.get(phone + "|5"));
        click(bind, R.id.btn_next);
        // 实名完成后打开结果页；购买事件回到详情页，未风评的用户转去风评（人脸识别）
        Intent first = awaitStarted(bind);
        Intent second = awaitStarted(bind);
        // Both the result page and the face check start, in either order; whichever one is not the
        // result page must be the face check.
        boolean resultFirst = BindCardResultActivity.class.getName().equals(first.getComponent().getClassName());
        Intent result = resultFirst ? first : second;
        assertEquals(BindCardResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(FaceAssessmentActivity.class.getName(),
                (resultFirst ? second : first).getComponent().getClassName());
        // Server state and app state must both reflect the check: name saved, card bound, and user
        // status authorised on the app singleton.
        assertEquals("张三", user.realName);
        assertEquals(CARD_NO, user.cards.get(0).cardNo);
        assertEquals(VehicleApp.USER_STATUS_AUTHORITIED, VehicleApp.getInstance().getUserStatus());

        BindCardResultActivity done = start(BindCardResultActivity.class, result);
        click(done, R.id.btn_apply);
        assertEquals(FinanceBankListActivity.class.getName(), nextStarted(done));

        RealNameDisplayActivity display = start(RealNameDisplayActivity.class, new Intent());
        assertEquals("张三", ((TextView) display.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(ID_NO, ((TextView) display.findViewById(R.id.tv_personid)).getText().toString());

        // 风评（RiskAssessTest）之后再点购买，进入支付页
        user.riskLevel = "3";
        click(detail, R.id.btn_buy);
        assertEquals(GushouTicketPayActivity.class.getName(),
                awaitStarted(detail).getComponent().getClassName());
    }

    @Test
    public void codeOwnChecksAndWrongSmsCodeStopTheCheck() {
        String phone = "13900000802";
        State.User user = logIn(phone, "pw0802");
        RealNameAuthenticationActivity auth = start(RealNameAuthenticationActivity.class, authIntent(phone));
        // A one-character name gets the same toast as a missing name, and the toast is there at
        // once, without waiting.
        fill(auth, "李", phone);
        click(auth, R.id.btn_next);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());

        fill(auth, "李四", phone);
        ((CheckBox) auth.findViewById(R.id.cb_receive)).setChecked(false);
        click(auth, R.id.btn_next);
        assertEquals(auth.getString(R.string.tip_unreceive_protocol), ShadowToast.getTextOfLatestToast());

        ((CheckBox) auth.findViewById(R.id.cb_receive)).setChecked(true);
        click(auth, R.id.btn_code);
        await(() -> server.state.smsCodes.containsKey(phone + "|0"));
        // A code has been sent, but the code field is still empty.
        click(auth, R.id.btn_next);
        assertEquals("短信验证码为空", ShadowToast.getTextOfLatestToast());

        ((EditText) auth.findViewById(R.id.et_code)).setText("000000".equals(server.state.smsCodes.get(phone + "|0")) ? "111111" : "000000");
        click(auth, R.id.btn_next);
        // A wrong code brings the request layer's alert rather than a toast, so the test waits for
        // that alert.
        awaitAlert("验证码错误");
        // The failed check starts no page and leaves the user's real name unset.
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertNull(user.realName);
    }

    @Test
    public void resendSendsThePictureCodeTypedInTheDialog() {
        String phone = "13900000803";
        logIn(phone, "pw0803");
        // Clears recorded dialogs so the latest dialog belongs to this test.
        ShadowDialog.reset();
        RealNameAuthenticationActivity auth = start(RealNameAuthenticationActivity.class, authIntent(phone));
        fill(auth, "王五", phone);
        click(auth, R.id.btn_code);
        await(() -> server.state.smsCodes.containsKey(phone + "|0"));
        String first = server.state.smsCodes.get(phone + "|0");
        // Moves the clock 61 s, past the resend countdown, so the next click sends again.
        advance(61000);
        // Emptied so the picture code found next is the one issued for this dialog.
        server.state.pictureCodes.clear();
        click(auth, R.id.btn_code);
        Dialog dialog = awaitPictureDialog(server.state);
        enterPictureCode(dialog, server.state.pictureCodes.iterator().next());
        // Success means a new code under |0 that differs from the first one.
        await(() -> !first.equals(server.state.smsCodes.get(phone + "|0")));
    }

    @Test
    public void pickingAProvinceListsItsCities() {
        ProvinceListActivity provinces = start(ProvinceListActivity.class, new Intent());
        ListView list = (ListView) provinces.findViewById(R.id.lv_location);
        await(() -> list.getAdapter() != null);
        // Three provinces are listed; the item at position 1 must pass areacode 320000 on to the
        // city list.
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(provinces).getNextStartedActivity();
        assertEquals("320000", next.getStringExtra("areacode"));

        CityListActivity cities = start(CityListActivity.class, next);
        ListView cityList = (ListView) cities.findViewById(R.id.lv_location);
        await(() -> cityList.getAdapter() != null);
        assertEquals(3, cityList.getAdapter().getCount());
        shadowOf(cityList).performItemClick(0);
        // Picking a city writes the static Constant.CITY_NAME_SELECTED, sets RESULT_OK and
        // finishes the list.
        assertEquals("南京市", Constant.CITY_NAME_SELECTED);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertTrue(cities.isFinishing());
    }

    /** as MoreFragment opens the check */
    private static Intent authIntent(String phone) {
        return new Intent(VehicleApp.getInstance(), RealNameAuthenticationActivity.class).putExtra("phonenum", phone)
                .putExtra(MessageEvent.CODE, MessageEvent.FINANCE_MOREFRAGMNET_TO_BACKMOREFRAGMENT);
    }

    /**
     * Fills every field with a valid value and ticks the protocol box, so a test can then break
     * one field and see only that check fire.
     */
    private static void fill(Activity auth, String name, String phone) {
        ((EditText) auth.findViewById(R.id.et_realname)).setText(name);
        ((EditText) auth.findViewById(R.id.et_idcardnum)).setText(ID_NO);
        ((EditText) auth.findViewById(R.id.et_bankcardno)).setText(CARD_NO);
        ((EditText) auth.findViewById(R.id.et_person_phone)).setText(phone);
        ((CheckBox) auth.findViewById(R.id.cb_receive)).setChecked(true);
    }

    /** a click after the main looper ran (ButterKnife drops a second click in one round) */
    static void click(Activity activity, int id) {
        advance(0);
        activity.findViewById(id).performClick();
    }

    /** the request layer's error dialog */
    static void awaitAlert(String message) {
        // String.valueOf turns a null message into the text null, so a dialog without a message
        // fails the match instead of throwing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    static Intent awaitStarted(Activity activity) {
        // A one-element array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent from the queue, so it must be kept from the same call that found it.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
