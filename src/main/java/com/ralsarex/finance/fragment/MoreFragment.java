/*
 * Runs the "more" tab. It shows the user's name, real-name status, avatar and app version, and
 * sends each menu row to its screen or dialog. On view creation and on every resume it fetches a
 * product id, then the account's risk-assessment state for that id, and keeps the next step in
 * mTypeStatue. After camera and storage permission, the assessment row opens either a quiz or a
 * liveness check whose success uploads a face image. EventBus events received between onCreate and
 * onDestroy refresh the header after login-gated flows. The version row downloads updates through
 * a bound DownloadService.
 */
package com.ralsarex.finance.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.github.jalriro.net.ext.exception.BussinessResponseException;
import com.ralsarex.finance.activity.AboutUsActivity;
import com.ralsarex.finance.activity.FaceAssessmentActivity;
import com.ralsarex.finance.activity.FinanceBankListActivity;
import com.ralsarex.finance.activity.IntroducerInputActivity;
import com.ralsarex.finance.activity.MyCountActivity;
import com.ralsarex.finance.activity.PwdMangerActivity;
import com.ralsarex.finance.activity.RealNameAuthenticationActivity;
import com.ralsarex.finance.activity.RealNameDisplayActivity;
import com.ralsarex.finance.activity.RiskAssessQuizActivity;
import com.ralsarex.finance.bean.AccountRiskAssessState;
import com.ralsarex.finance.bean.ApkUpdateInfo;
import com.ralsarex.finance.bean.FancySelectedProductDto;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.bean.uploadimg.GetFaceAssessmentParser;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.dialog.DownloadDialog;
import com.ralsarex.finance.dialog.FinanceTwoDialog;
import com.ralsarex.finance.dialog.VersionUpateTipDialog;
import com.ralsarex.finance.service.DownloadRecord;
import com.ralsarex.finance.service.DownloadService;
import com.ralsarex.finance.service.OnFragmentRefresh;
import com.ralsarex.finance.service.OnTopTitleChange;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.finance.utils.VersionCheckTools;
import com.ralsarex.finance.widget.PhoneDialDialog;
import com.ralsarex.framework.db.AfeiDb;
import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.OnResponseListener;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.Density;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.framework.util.SysUtil;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleFragment;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.pub.widget.RoundImageView;
import com.ralsarex.jrhj.R;
import com.lzy.okhttputils.OkHttpUtils;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.CodeHelp;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 更多
 */
public class MoreFragment extends VehicleFragment implements OnFragmentRefresh {
    @Bind(R.id.roundimageview)
    RoundImageView roundimageview;
    @Bind(R.id.rl_topuser)
    RelativeLayout rlTopuser;
    @Bind(R.id.ll_realnameinit)
    LinearLayout llRealnameinit;
    @Bind(R.id.ll_bankcard)
    LinearLayout llBankcard;
    @Bind(R.id.ll_tel)
    LinearLayout llTel;
    @Bind(R.id.ll_aboutus)
    LinearLayout llAboutus;
    @Bind(R.id.ll_pwdmanage)
    LinearLayout llPwdmanage;
    /**
     * Set from the account's auth flag on each resume: false when getIsAuth returns "0", true
     * otherwise. It is left untouched when no account is loaded.
     */
    private boolean isAuthority = false;
    @Bind(R.id.tv_realname)
    TextView tv_realname;
    @Bind(R.id.tv_username)
    TextView tv_username;
    /**
     * Held in a field so the dialog's own button callback can reach it and dismiss it.
     */
    FinanceTwoDialog erroDialog;
    @Bind(R.id.ll_introducer)
    LinearLayout ll_introducer;
    @Bind(R.id.tv_faceassesment)
    TextView tv_faceassesment;
    @Bind(R.id.ll_faceassesment)
    LinearLayout ll_faceassesment;
    @Bind(R.id.tv_version_check)
    TextView tv_version_check;
    @Bind(R.id.ll_version_check)
    LinearLayout ll_version_check;

    /**
     * Request code passed to startActivityForResult for the liveness screen and matched in
     * onActivityResult.
     */
    private static final int PAGE_INTO_LIVENESS = 100;
    /**
     * Next step for the assessment row, set to one of two FaceAssessmentActivity constants:
     * TYPE_NEEDED_EVALUATION opens the quiz and TYPE_NEEDED_FACE_ASSESSMENT opens the liveness
     * check. It stays null until a state response or a business error arrives, and while it is
     * null a tap on the row does nothing after permission is granted.
     */
    private String mTypeStatue;

    /**
     * Created in onViewCreated, which the fragment lifecycle runs before onResume and before any
     * click, so later uses find it set.
     */
    private FinanceInterface mInterface;

    /**
     * Product id from the latest product response. It is sent with the state request and passed to
     * the quiz as the "id" extra, and it is null before the first response.
     */
    private String mProductId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, which is longer than the view lives; this is why
        // onEvent checks for unbound views.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.activity_tab_more, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInterface = new FinanceInterface(getActivity());
        // The state request needs the product id, so it is chained inside this callback rather
        // than sent at the same time.
        mInterface.getFancyChoicenessProduct(true, new NetCallback<FancySelectedProductDto>() {
            @Override
            public void onResult(FancySelectedProductDto response) {
                mProductId = response.getProductId();
                toInvorkRiskAssessState();
            }
        });
        // Visibility comes from an app-wide flag and is recomputed in onResume, so a change made
        // on another screen shows when the user returns.
        if (VehicleApp.getInstance().isNeedVisiableIntroducer()) {
            ll_introducer.setVisibility(View.VISIBLE);
        } else {
            ll_introducer.setVisibility(View.GONE);
        }

        tv_version_check.setText(VersionCheckTools.getVersionName(getActivity()));

        // The source string resource decides visibility: for "xz_plug" the about-us and
        // version-check rows are hidden, and for any other value they are shown.
        String source = getString(R.string.source);
        if ("xz_plug".equals(source)) {
            llAboutus.setVisibility(View.GONE);
            ll_version_check.setVisibility(View.GONE);
        }else {
            llAboutus.setVisibility(View.VISIBLE);
            ll_version_check.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the account's risk-assessment state for mProductId, then updates both mTypeStatue
     * and the assessment label. Nothing is sent when the user status is "3" or the label is
     * unbound. The three fixed string arguments go to the request unchanged.
     */
    private void toInvorkRiskAssessState() {
        String userStatus = VehicleApp.getInstance().getUserStatus();
        if (!"3".equals(userStatus)) {
            if (tv_faceassesment != null) {
                mInterface.getRiskAssessState(false, "1", "1", "2", mProductId, new NetCallback<AccountRiskAssessState>() {
                    @Override
                    public void onResult(AccountRiskAssessState response) {
                        // The step is updated before the view check, so mTypeStatue stays current
                        // even when the response arrives after the view is gone.
                        toHandlerFaceState(response);
                        if (tv_faceassesment == null) {
                            return;
                        }
                        // Any non-empty counterFlag counts as assessed: the label shows the
                        // assessed text and the row stops taking clicks. An empty or null flag
                        // shows the unassessed text and makes the row clickable again.
                        String counterFlag = response.getCounterFlag();
                        if (!TextUtils.isEmpty(counterFlag)) {
                            tv_faceassesment.setText("已风评");
                            ll_faceassesment.setClickable(false);
                        } else {
                            tv_faceassesment.setText("未风评");
                            ll_faceassesment.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        // Only business errors, detected through the exception's cause, mark the
                        // account as needing a face check. Other failures leave the label and
                        // mTypeStatue as they were.
                        if (error.getCause() instanceof BussinessResponseException) {
                            if (tv_faceassesment != null) {
                                tv_faceassesment.setText("未风评");
                                ll_faceassesment.setClickable(true);
                            }
                            mTypeStatue = FaceAssessmentActivity.TYPE_NEEDED_FACE_ASSESSMENT;
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps the state flags to the next step. isFaceSign "1" with isOverdue "0" needs the quiz;
     * with isOverdue "1" it needs the quiz only when isEnoughLevel is "0". isFaceSign "0" needs
     * the liveness check. Example: isFaceSign "1", isOverdue "1" and isEnoughLevel "1" set
     * nothing, so the earlier mTypeStatue is kept; any value not listed here is treated the same
     * way.
     */
    private void toHandlerFaceState(AccountRiskAssessState accountRiskAssessState) {
        if ("1".equals(accountRiskAssessState.getIsFaceSign())) {
            if ("1".equals(accountRiskAssessState.getIsOverdue())) {
                if ("0".equals(accountRiskAssessState.getIsEnoughLevel())) {
                    mTypeStatue = FaceAssessmentActivity.TYPE_NEEDED_EVALUATION;
                }
            } else if ("0".equals(accountRiskAssessState.getIsOverdue())) {
                mTypeStatue = FaceAssessmentActivity.TYPE_NEEDED_EVALUATION;
            }
            //isFaceSign的值对应未风评,状态是0
        } else if ("0".equals(accountRiskAssessState.getIsFaceSign())) {
            mTypeStatue = FaceAssessmentActivity.TYPE_NEEDED_FACE_ASSESSMENT;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the visibility update and the product-then-state requests of onViewCreated, so
        // returning from the quiz, liveness or login screens refreshes them. On first display both
        // methods run, so two product requests go out.
        if (VehicleApp.getInstance().isNeedVisiableIntroducer()) {
            ll_introducer.setVisibility(View.VISIBLE);
        } else {
            ll_introducer.setVisibility(View.GONE);
        }
        mInterface.getFancyChoicenessProduct(true, new NetCallback<FancySelectedProductDto>() {
            @Override
            public void onResult(FancySelectedProductDto response) {
                mProductId = response.getProductId();
                toInvorkRiskAssessState();
            }
        });

        // financeAccount stays null when the user is not logged in, which also leads to the
        // not-verified text in the else branch below.
        FinanceAccountDto financeAccount = null;
        if (VehicleApp.getInstance().isLogin()) {
            financeAccount = VehicleApp.getInstance().getFinanceAccount();
            LoginSuccessInItName(financeAccount);
        } else {
            tv_realname.setText(getResources().getString(R.string.tv_norealname));
        }
        if (financeAccount != null) {
            // An isAuth of "0" means not yet verified: the prompt text is shown and the assessment
            // row is hidden. Any other value shows the verified text, and the row then appears
            // only when the new-procedure flag is set.
            if ("0".equals(financeAccount.getIsAuth())) {
                tv_realname.setText(getResources().getString(R.string.title_gorealname));
                isAuthority = false;
                ll_faceassesment.setVisibility(View.GONE);
            } else {
                tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
                isAuthority = true;
                //是否是新流程
                boolean isUserNewProcedure = VehicleApp.getInstance().isUserNewProcedure();
                if (isUserNewProcedure) {
                    ll_faceassesment.setVisibility(View.VISIBLE);
                } else {
                    ll_faceassesment.setVisibility(View.GONE);
                }
            }
            // The avatar is loaded only when an account exists; otherwise the image view keeps
            // whatever it showed before.
            ImageLoaderUtil.getInstance().displayImage(financeAccount.getIcon(), roundimageview);
        } else {
            tv_realname.setText(getResources().getString(R.string.tv_norealname));
        }
    }

    @Override
    public void onRefresh() {
        // The cast assumes the host activity implements OnTopTitleChange and throws if it does
        // not. The null check covers a detached fragment, for which getActivity returns null.
        OnTopTitleChange mTopTitleChange = (OnTopTitleChange) getActivity();
        if (mTopTitleChange != null) {
            mTopTitleChange.onTitle(getString(R.string.more));
        }
    }

    /**
     * 登录后显示用户名
     */
    public void LoginSuccessInItName(FinanceAccountDto financeAccount) {
        // Prefers the account name and falls back to the mobile number. Example: an empty name
        // with a non-empty mobile shows the mobile, and both empty leave the previous text in
        // place. A null account shows the not-logged-in string.
        if (financeAccount != null) {
            String name = financeAccount.getAcctName();
            if (!StringUtils.isEmpty(name)) {
                tv_username.setText(name);
            } else {
                String name1 = financeAccount.getMobile();
                if (!StringUtils.isEmpty(name1)) {
                    tv_username.setText(name1);
                }
            }
        } else {
            tv_username.setText(getResources().getString(R.string.frame_tip_unlogin));
        }
    }

    /**
     * Single handler for the nine clickable rows, wired by the binder and dispatched on view id.
     * Rows gated by checkUserStatus act only when it returns true. The account, password and
     * real-name rows pass event codes that have matching branches in onEvent.
     */
    @OnClick({R.id.rl_topuser, R.id.ll_realnameinit, R.id.ll_bankcard, R.id.ll_pwdmanage, R.id.ll_aboutus, R.id.ll_tel, R.id.ll_introducer, R.id.ll_faceassesment, R.id.ll_version_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_topuser:
                boolean flag = PubUtils.checkUserStatus(getActivity(), "1", MessageEvent.FINANCE_MOREFRAGMNET_TO_MYCOUNTACTIVITY);
                if (flag) {
                    Intent intent = new Intent(getActivity(), MyCountActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_realnameinit:
                boolean realnameflag = PubUtils.checkUserStatus(getActivity(), "1", MessageEvent.FINANCE_MOREFRAGMNET_TO_REALNAMEINIT);
                if (realnameflag) {
                    FinanceAccountDto realnameAccount = VehicleApp.getInstance().getFinanceAccount();
                    // Only an account explicitly marked "0" gets the verify prompt; a null account
                    // or any other flag opens the display screen.
                    if (realnameAccount != null && "0".equals(realnameAccount.getIsAuth())) {//未实名认证
                        showDialog(null);
                    } else {
                        Intent intent = new Intent(getActivity(), RealNameDisplayActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_faceassesment:
                // RxPermissions emits a single Boolean, which is true only when both camera and
                // storage permission are granted. The denial tip uses the OkHttpUtils context
                // rather than the activity.
                RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (!granted) {
                                    PubUtils.popTipOrWarn(OkHttpUtils.getContext(), "权限未被授权");
                                } else {
                                    toHandlerStart();
                                }
                            }
                        });
                break;
            case R.id.ll_bankcard:
                // Passes "0" as the status argument, where the other gated rows pass "1".
                boolean mflag = PubUtils.checkUserStatus(getActivity(), "0", MessageEvent.FINANCE_MOREFRAGMNET_TO_FINANCEBANKLISTACTIVITY);
                if (mflag) {
                    Intent i = new Intent(getActivity(), FinanceBankListActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.ll_pwdmanage:
                boolean ff = PubUtils.checkUserStatus(getActivity(), "1", MessageEvent.FINANCE_MOREFRAGMNET_TO_PWDMANGERACTIVITY);
                if (ff) {
                    FinanceAccountDto pwdaccount = VehicleApp.getInstance()
                            .getFinanceAccount();
                    // The trading-password flag goes to the password screen as the "ispayset"
                    // extra; with no account loaded, nothing opens.
                    if (pwdaccount != null) {
                        Intent intent = new Intent(getActivity(),
                                PwdMangerActivity.class);
                        intent.putExtra("ispayset", pwdaccount.getIsTradingPassword());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_tel:
                //拨打客服电话
                String cityCardNum = getResources().getString(R.string.lc_official_phone_num);
                PhoneDialDialog.PhoneInfo phoneInfo1 = new PhoneDialDialog.PhoneInfo("市民卡客服" + cityCardNum, cityCardNum);
                PhoneDialDialog.PhoneInfo phoneInfo2 = new PhoneDialDialog.PhoneInfo("南京银行4008896400", "4008896400");
                PhoneDialDialog phoneDialDialog = new PhoneDialDialog(getActivity());
                phoneDialDialog.addPhone(phoneInfo1);
                phoneDialDialog.addPhone(phoneInfo2);
                phoneDialDialog.show();
                break;
            case R.id.ll_aboutus:
                Intent intent = new Intent();
                intent.setClass(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_introducer:
                launch(IntroducerInputActivity.class);
                break;
            case R.id.ll_version_check:
                // The server is queried by package name. A null result, a version that needs no
                // update, and any request error all end in the same already-latest tip.
                mInterface.checkApkUpdate(getActivity().getPackageName(), new NetCallback<ApkUpdateInfo>() {
                    @Override
                    public void onResult(final ApkUpdateInfo apkUpdateInfo) {
                        if (apkUpdateInfo != null) {
                            boolean needUpata = VersionCheckTools.isNeedUpata(apkUpdateInfo.getVersionCode(), getActivity().getApplicationContext());
                            if (needUpata) {
                                toUpdateApkTip(apkUpdateInfo);
                            } else {
                                PubUtils.popTipOrWarn(getActivity(), "当前已经是最新版本!");
                            }
                        } else {
                            PubUtils.popTipOrWarn(getActivity(), "当前已经是最新版本!");
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        PubUtils.popTipOrWarn(getActivity(), "当前已经是最新版本!");
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Shows the update prompt with the server's version name and notes. When the user confirms,
     * the download starts only if external storage is mounted.
     */
    private void toUpdateApkTip(final ApkUpdateInfo apkUpdateInfo) {
        VersionUpateTipDialog versionUpateTipDialog = new VersionUpateTipDialog(getActivity());
        versionUpateTipDialog.setOnUpdateListener(new VersionUpateTipDialog.OnUpdateListener() {
            @Override
            public void onUpdate() {
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    PubUtils.popTipOrWarn(getActivity(), "该功能需要sd卡支持!");
                } else {
                    toDownload(apkUpdateInfo);
                }
            }
        });
        versionUpateTipDialog.show();
        versionUpateTipDialog.setLatestVersion("最新版本: " + apkUpdateInfo.getVersionName());
        // String concatenation turns a null note into the text "null" instead of throwing.
        versionUpateTipDialog.setUpdateContent("" + apkUpdateInfo.getUpdateInstructions());
    }

    /**
     * Fixed record id shared by the database lookup and the service download, so only one update
     * download is tracked at a time.
     */
    private static final int DOWNLOAD_ID = 1;
    /**
     * Kept in a field so the finish listener can unbind the same connection that bindService
     * received.
     */
    private ServiceConnection mConn;

    /**
     * First tries to reuse an earlier download. It reads the record with the fixed id from the
     * database, creating the database if the app holds none, and returns if checkUpdate can
     * install that record. Otherwise it shows a progress dialog and binds DownloadService. The
     * download starts once the binder arrives; when the dialog reports that it has finished, the
     * service is unbound and the new record is checked.
     */
    private void toDownload(final ApkUpdateInfo apkUpdateInfo) {
        VehicleApp vehicleApp = VehicleApp.getInstance();
        AfeiDb afeiDb = vehicleApp.getAfeiDb();
        if (afeiDb == null) {
            afeiDb = AfeiDb.create(getActivity(), "MARACANA_DB.db", true);
        }
        List<DownloadRecord> downloadRecords =
                afeiDb.findAllByWhereStr(DownloadRecord.class, " recordId='" + DOWNLOAD_ID + "'");
        if (downloadRecords != null && downloadRecords.size() > 0) {
            DownloadRecord downloadRecord = downloadRecords.get(0);
            if (checkUpdate(downloadRecord)) return;
        }
        final DownloadDialog downloadDialog = new DownloadDialog(getActivity());
        downloadDialog.setOnFinishListener(new DownloadDialog.OnFinishListener() {
            @Override
            public void onFinish(DownloadRecord downloadRecord) {
                // mConn is assigned before bindService runs, so it holds the connection that this
                // call releases.
                getActivity().unbindService(mConn);
                checkUpdate(downloadRecord);
            }
        });
        downloadDialog.show();
        Intent intent = new Intent(getActivity(), DownloadService.class);
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownloadService.MyBinder myBinder = (DownloadService.MyBinder) service;
                // The cast expects DownloadService to return a MyBinder. The download is given the
                // record id, the target version code and the APK URL.
                myBinder.download(DOWNLOAD_ID, apkUpdateInfo.getVersionCode(), apkUpdateInfo.getApkUrl());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        getActivity().bindService(intent, mConn, Context.BIND_AUTO_CREATE);
    }

    private boolean checkUpdate(DownloadRecord downloadRecord) {
        boolean flag = false;
        // 状态 3 表示下载完成
        if (downloadRecord != null && downloadRecord.getDownloadStatus() == 3) {
            String filePath = downloadRecord.getFilePath();

            PackageManager pm = getActivity().getPackageManager();
            // The flags are ORed so that one parse returns both activities and signatures; a
            // missing or unreadable file gives null.
            PackageInfo info = pm.getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info != null && isSignedAsInstalledApp(pm, info)) {
                boolean needUpata = VersionCheckTools.isNeedUpata(info.versionCode, getActivity().getApplicationContext());
                if (needUpata) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The file is passed as a file URI with the package-archive MIME type so that
                    // the system installer handles it.
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                    getActivity().startActivity(intent);
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * True only when the archive names this app's package and its signature set equals the
     * installed app's set. Using sets makes the comparison order-free and collapses duplicates. An
     * empty signature list on either side, or a package that is not found, gives false.
     */
    private boolean isSignedAsInstalledApp(PackageManager pm, PackageInfo archiveInfo) {
        String packageName = getActivity().getPackageName();
        if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void toHandlerStart() {
        // The == test compares references. It matches because every assignment to mTypeStatue in
        // this class uses these same constants; null or any other value opens nothing.
        if (FaceAssessmentActivity.TYPE_NEEDED_EVALUATION == mTypeStatue) {
            Intent intent = new Intent(getActivity(), RiskAssessQuizActivity.class);
            intent.putExtra("id", mProductId);
            startActivity(intent);
        } else if (FaceAssessmentActivity.TYPE_NEEDED_FACE_ASSESSMENT == mTypeStatue) {
            Intent intent = new Intent(getActivity(), LivenessActivity.class);
            startActivityForResult(intent, PAGE_INTO_LIVENESS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the liveness request with RESULT_OK is handled, so cancelled runs are ignored.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK) {
            // The result extra is JSON whose resultcode holds a string resource id. Only
            // verify_success leads to the upload; every failure code, listed or not, shows the
            // same retry tip. Malformed JSON is only printed.
            String resultOBJ = data.getStringExtra("result");
            try {
                JSONObject jsonObject = new JSONObject(resultOBJ);
                int resID = jsonObject.getInt("resultcode");
                if (resID == R.string.verify_success) {
                    //活体检测成功，上传文件到后台
                    uploadFile();
                } else {
                    if (resID == R.string.liveness_detection_failed_not_video) {
                        PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                    } else if (resID == R.string.liveness_detection_failed_timeout) {
                        PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                    } else if (resID == R.string.liveness_detection_failed) {
                        PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                    } else {
                        //其他错误
                        PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the best frame captured by the liveness check; with no file, nothing happens and no
     * tip is shown.
     */
    private void uploadFile() {
        File imgFile = CodeHelp.getgetBestImageFile(getActivity());

        if (imgFile != null) {
            mInterface.uploadFaceAssesmentFile(imgFile, new NetCallback<String>() {
                @Override
                public void onResult(String response) {
                    PubUtils.popTipOrWarn(getActivity(), "风评成功");
                    // After a successful upload the step moves to the quiz and toHandlerStart
                    // opens it at once, so the face check leads straight into the questionnaire.
                    mTypeStatue = FaceAssessmentActivity.TYPE_NEEDED_EVALUATION;
                    toHandlerStart();
                }

                @Override
                public void onError(Exception error) {
                    super.onError(error);
                    PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                    // On failure the step goes back to the face check and toHandlerStart
                    // relaunches the liveness screen, so the user retries without tapping the row
                    // again.
                    mTypeStatue = FaceAssessmentActivity.TYPE_NEEDED_FACE_ASSESSMENT;
                    toHandlerStart();
                }
            });
        }
    }

    /**
     * Sends raw image bytes as a single JPEG file with an empty header map, and only when
     * checkLoginAutoToLoginPage returns true. Null input or input shorter than nine bytes is
     * ignored. Success shows the done tip, and each of the three error callbacks shows the retry
     * tip.
     */
    private void uploadUserHead(byte[] imgbytes) {
        if (imgbytes == null || imgbytes.length < 9) {
            return;
        }

        String fileMimeType = "image/jpeg";
        GetFaceAssessmentParser parser = new GetFaceAssessmentParser();
        Request<String> req = new Request<String>();
        req.setUrl("https://faceapi.example/halo/protected/checkAccountImage");
        req.setRequestMethod(1);
        req.setRequestContenType(4);
        HashMap<String, String> map = new HashMap<>();
        req.setHeaderMap(map);//直接上传照片,
        req.setSingleFileDateByte(imgbytes, fileMimeType);
        if (PubUtils.checkLoginAutoToLoginPage(getActivity())) {
            req.setBaseParser(parser);
            Action action = new Action(getActivity());
            action.setDefaultLoadingTipOpen(false);
            action.execute(req, new OnResponseListener<String>() {
                @Override
                public void onResponseFinished(Request<String> request, Response<String> response) {
                    PubUtils.popTipOrWarn(getActivity(), "风评成功");
                }

                @Override
                public void onResponseDataError(Request<String> request) {
                    PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                }

                @Override
                public void onResponseConnectionError(Request<String> request, int httpStatus) {
                    PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                }

                @Override
                public void onResponseFzzError(Request<String> request, Response.ErrorMsg errorMsg) {
                    PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                }
            });
        }
    }

    /**
     * Shows the two-button real-name prompt, which the caller passes a null message; the button
     * listener is attached after show.
     */
    private void showDialog(String str_msg) {
        erroDialog = new FinanceTwoDialog(getActivity(), str_msg);
        erroDialog.show();
        erroDialog.setBtnonclickimp(new FinanceTwoDialog.FinanceTwoDialogBtnOnclickImp() {
            @Override
            public void DialogonClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle://返回
                        erroDialog.DismissDialog();
                        break;
                    // Enter opens real-name authentication, passing the stored user name as the
                    // phone number and a return code that onEvent handles by refreshing the
                    // real-name text.
                    case R.id.btn_enter://去实名认证
                        erroDialog.DismissDialog();
                        String userName = SecureSharedPreferences.getString("userName");
                        Intent intent = new Intent(getActivity(), RealNameAuthenticationActivity.class);
                        intent.putExtra("phonenum", userName);
                        intent.putExtra(MessageEvent.CODE, MessageEvent.FINANCE_MOREFRAGMNET_TO_BACKMOREFRAGMENT);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Every branch re-reads the account only after checkUserStatus passes with code -1. Events
     * that arrive while the views are unbound are dropped, since every branch uses them.
     */
    public void onEvent(MessageEvent event) {
        if (tv_realname == null) {
            return;
        }
        // When the re-check fails or no account is loaded, financeAccount stays null and the else
        // branch sets the verified text.
        if (MessageEvent.FINANCE_MOREFRAGMNET_TO_MYCOUNTACTIVITY == event.code) {
            FinanceAccountDto financeAccount = null;
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                financeAccount = VehicleApp.getInstance().getFinanceAccount();
                LoginSuccessInItName(financeAccount);
            }
            if (financeAccount != null) {
                if ("0".equals(financeAccount.getIsAuth())) {
                    tv_realname.setText(getResources().getString(R.string.title_gorealname));
                } else {
                    tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
                }
                ImageLoaderUtil.getInstance().displayImage(financeAccount.getIcon(), roundimageview);
            } else {
                tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
            }
        } else if (MessageEvent.FINANCE_MOREFRAGMNET_TO_PWDMANGERACTIVITY == event.code) {
            FinanceAccountDto financeAccount = null;
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                financeAccount = VehicleApp.getInstance().getFinanceAccount();
                LoginSuccessInItName(financeAccount);
            }
            if (financeAccount != null) {
                Intent intent = new Intent(getActivity(),
                        PwdMangerActivity.class);
                intent.putExtra("ispayset", financeAccount.getIsTradingPassword());
                startActivity(intent);
            }
        } else if (MessageEvent.FINANCE_MOREFRAGMNET_TO_REALNAMEINIT == event.code) {
            FinanceAccountDto financeAccount = null;
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                financeAccount = VehicleApp.getInstance().getFinanceAccount();
                LoginSuccessInItName(financeAccount);
            }
            if (financeAccount != null) {
                if ("0".equals(financeAccount.getIsAuth())) {
                    tv_realname.setText(getResources().getString(R.string.title_gorealname));
                } else {
                    tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
                    Intent intent = new Intent(getActivity(), RealNameDisplayActivity.class);
                    startActivity(intent);
                }
            } else {
                tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
            }
        } else if (MessageEvent.FINANCE_MOREFRAGMNET_TO_BACKMOREFRAGMENT == event.code) {
            FinanceAccountDto financeAccount = null;
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                financeAccount = VehicleApp.getInstance().getFinanceAccount();
                LoginSuccessInItName(financeAccount);
            }
            if (financeAccount != null) {
                if ("0".equals(financeAccount.getIsAuth())) {
                    tv_realname.setText(getResources().getString(R.string.title_gorealname));
                } else {
                    tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
                }
            } else {
                tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
            }
        } else if (MessageEvent.REFRESH_MOREFRAGMENT_TOTOUXIANG == event.code) {
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                FinanceAccountDto financeAccount = VehicleApp.getInstance().getFinanceAccount();
                if (financeAccount != null) {
                    ImageLoaderUtil.getInstance().displayImage(financeAccount.getIcon(), roundimageview);
                }
            }
        } else if (9530 == event.code) {
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                FinanceAccountDto financeAccount = VehicleApp.getInstance().getFinanceAccount();
                if (financeAccount != null) {
                    ImageLoaderUtil.getInstance().displayImage(financeAccount.getIcon(), roundimageview);
                }
            }
        } else if (9532 == event.code) {
            ll_introducer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a full-width call dialog for the given number; the width is set after show, once the
     * window exists. Call dismisses the dialog and dials only if a SIM is usable, removing hyphens
     * first, so "12-34" dials tel:1234; otherwise a SIM error tip appears. ACTION_CALL places the
     * call directly and needs the CALL_PHONE permission.
     */
    private void showCallPop(String shop_phone) {
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.wb_store_call_dialog, null);
        TextView tv_dialog_call = (TextView) v
                .findViewById(R.id.tv_dialog_call);
        TextView tv_dialog_cancel = (TextView) v
                .findViewById(R.id.tv_dialog_cancel);
        tv_dialog_call.setText("" + shop_phone);
        final Dialog call_dialog = new Dialog(getActivity(), R.style.call_dialog);
        call_dialog.setCanceledOnTouchOutside(true);
        call_dialog.setContentView(v);
        call_dialog.show();
        WindowManager.LayoutParams lp = call_dialog.getWindow().getAttributes();
        lp.width = Density.getSceenWidth(getActivity()); // 设置宽度
        call_dialog.getWindow().setAttributes(lp);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                call_dialog.dismiss();
            }
        });
        tv_dialog_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                call_dialog.dismiss();
                boolean canUsed = SysUtil.isCanUseSim(getActivity());
                if (canUsed) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + shop_phone.replace("-", ""))));
                } else {
                    PubUtils.popTipOrWarn(getActivity(), R.string.coop_sim_card_error);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; EventBus keeps a reference to the fragment
        // until this runs.
        EventBus.getDefault().unregister(this);
    }
}
