package com.ralsarex.jrhj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.jalriro.net.ext.NetCallback;
import com.jia.picselect.CropImageActivity;
import com.ralsarex.finance.activity.AboutUsActivity;
import com.ralsarex.finance.activity.FeedBackActivity;
import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.activity.MyCountActivity;
import com.ralsarex.finance.activity.PhoneNumInputActivity;
import com.ralsarex.finance.activity.ShareFriendsActivity;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.dialog.DownloadDialog;
import com.ralsarex.finance.dialog.VersionUpateTipDialog;
import com.ralsarex.finance.service.DownloadRecord;
import com.ralsarex.finance.service.DownloadService;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.finance.widget.PhoneDialDialog;
import com.ralsarex.framework.db.AfeiDb;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.activity.MessageWebActivity;
import com.ralsarex.hjb.pub.widget.RoundImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.MainScreen;
import stub.server.State;

/**
 * The account centre and the "more" tab: avatar, log out, version check and download,
 * about us and feedback, the service phone.
 */
public class AccountCentreTest extends StandInTest {

    private MainActivity main;

    /** The "more" tab of the main screen (new procedure, as after a login). */
    private void openMore() {
        VehicleApp.getInstance().setUserNewProcedure(true);
        main = start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(3).performClick();
        await(() -> true);
    }

    /** The last dialog of the type shown (loading dialogs may come up in between). */
    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
        }
        return null;
    }

    private MyCountActivity openAccount() {
        openMore();
        main.findViewById(R.id.rl_topuser).performClick();
        return start(MyCountActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void photoTakenAndCroppedIsUploadedAndShown() throws Exception {
        State.User user = logIn("13900000321", "secret1");
        MyCountActivity account = openAccount();
        account.findViewById(R.id.rl_touxiang).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.take_photo).performClick();

        // 相机把照片写到要求的位置
        Intent camera = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(photo.getPath()));
        shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(account).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        await(() -> user.icon != null);
        await(() -> user.icon.equals(VehicleApp.getInstance().getFinanceAccount().getIcon()));
        assertTrue(ShadowToast.showedToast(account.getString(R.string.toast_uploadscuess)));
        try (InputStream in = new URL(user.icon).openStream()) {
            BufferedImage uploaded = ImageIO.read(in);
            assertEquals(uploaded.getHeight(), uploaded.getWidth());
        }
        RoundImageView shown = (RoundImageView) account.findViewById(R.id.iv_touxiang);
        await(() -> shown.getDrawable() != null);
        // 下次登录，账户信息带回同一个头像
        logIn(user.phone, "secret1");
        assertEquals(user.icon, VehicleApp.getInstance().getFinanceAccount().getIcon());
    }

    @Test
    public void logOutForgetsTheUserAndOpensLogin() {
        logIn("13900000322", "secret1");
        MyCountActivity account = openAccount();
        account.findViewById(R.id.btn_dropout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_option_two).performClick();
        Intent login = shadowOf(account).getNextStartedActivity();
        assertEquals(PhoneNumInputActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("type_auth"));
        assertTrue(account.isFinishing());
        assertTrue(!VehicleApp.getInstance().isLogin());
        assertEquals("", SecureSharedPreferences.getString("userName"));
        // 退出后受保护的请求不再带会话，被拒
        Exception[] refused = new Exception[1];
        new FinanceInterface(account).financeAccount(false, new NetCallback<FinanceAccountDto>() {
            @Override
            public void onResult(FinanceAccountDto result) {
            }

            @Override
            public void onError(Exception e) {
                refused[0] = e;
            }
        });
        await(() -> refused[0] != null);
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = new byte[200_000];
        new Random(3).nextBytes(apk);
        MainScreen.offerApk(app.getPackageName(), 2, "1.1.0", "修复已知问题", apk);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(null));
        openMore();
        main.findViewById(R.id.ll_version_check).performClick();
        await(() -> shown(VersionUpateTipDialog.class) != null);
        Dialog tip = shown(VersionUpateTipDialog.class);
        assertEquals("最新版本: 1.1.0", ((TextView) tip.findViewById(R.id.tv_latest_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) tip.findViewById(R.id.tv_update_content)).getText().toString());
        tip.findViewById(R.id.btn_enter).performClick();

        Dialog progress = shown(DownloadDialog.class);
        await(() -> !progress.isShowing());
        List<DownloadRecord> records = AfeiDb.create(app, "MARACANA_DB.db", true).findAll(DownloadRecord.class);
        records.removeIf(r -> r.getRecordId() != 1);
        assertEquals(DownloadRecord.STATUS_FINISHED, records.get(0).getDownloadStatus());
        assertEquals(2, records.get(0).getVersionCode());
        assertArrayEquals(apk, Files.readAllBytes(new File(records.get(0).getFilePath()).toPath()));
    }

    @Test
    public void noNewerVersionOrNoStorageDownloadsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        MainScreen.offerApk(app.getPackageName(), installed, "1.0", "", new byte[10]);
        openMore();
        main.findViewById(R.id.ll_version_check).performClick();
        await(() -> ShadowToast.showedToast("当前已经是最新版本!"));

        MainScreen.offerApk(app.getPackageName(), installed + 1, "1.2.0", "", new byte[10]);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        main.findViewById(R.id.ll_version_check).performClick();
        await(() -> shown(VersionUpateTipDialog.class) != null);
        shown(VersionUpateTipDialog.class).findViewById(R.id.btn_enter).performClick();
        assertTrue(ShadowToast.showedToast("该功能需要sd卡支持!"));
        assertEquals(null, shown(DownloadDialog.class));
    }

    @Test
    public void servicePhoneIsDialledOnlyWithSimAndPermission() {
        Application app = RuntimeEnvironment.getApplication();
        openMore();
        main.findViewById(R.id.ll_tel).performClick();
        ViewGroup rows = (ViewGroup) shown(PhoneDialDialog.class).findViewById(R.id.ll_container);
        assertEquals(3, rows.getChildCount());
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        rows.getChildAt(0).performClick();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.coop_sim_card_error)));

        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        rows.getChildAt(0).performClick();
        assertTrue(ShadowToast.showedToast("权限未被授权,无法拨打电话"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        rows.getChildAt(0).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void aboutUsLeadsToPagesAndFeedback() {
        openMore();
        main.findViewById(R.id.ll_aboutus).performClick();
        AboutUsActivity about = start(AboutUsActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(about.getString(R.string.app_name) + "\n1.0",
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.rl_abouthuifinance).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(MessageWebActivity.class.getName(), page.getComponent().getClassName());
        MessageWebActivity web = start(MessageWebActivity.class, page);
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl()
                .startsWith("https://portal.example/agreements/about_us.html?city="));

        about.findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity feedback = start(FeedBackActivity.class, shadowOf(about).getNextStartedActivity());
        feedback.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入您的意见"));
        assertTrue(!feedback.isFinishing());
        ((TextView) feedback.findViewById(R.id.et_feedback)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.btn_submit).performClick();
        await(feedback::isFinishing);
        assertTrue(server.state.feedback.contains("希望增加夜间模式"));

        ShareFriendsActivity share = start(ShareFriendsActivity.class, new Intent());
        assertEquals(4, ((android.widget.GridView) share.findViewById(R.id.gridview_items)).getAdapter().getCount());
    }
}
