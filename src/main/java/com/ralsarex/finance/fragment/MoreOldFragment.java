/*
 * Drives the account tab: the user name, real-name text, avatar, a risk-assessment row, and
 * entries that open the account, bank card, password, phone support and about screens. Once the
 * view exists, a featured-product request is chained to a risk-state request, and that request
 * sets the row's label and stores in mTypeStatue whether a tap starts liveness detection or the
 * quiz. A passed liveness check uploads the best face image and then moves on to the quiz.
 * onResume and the EventBus handler onEvent refresh the header from the logged-in finance account.
 * The fragment is registered with the bus in onCreate and unregistered in onDestroy.
 */
package com.ralsarex.finance.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.ralsarex.finance.activity.MyCountActivity;
import com.ralsarex.finance.activity.PwdMangerActivity;
import com.ralsarex.finance.activity.RealNameAuthenticationActivity;
import com.ralsarex.finance.activity.RealNameDisplayActivity;
import com.ralsarex.finance.activity.RiskAssessQuizActivity;
import com.ralsarex.finance.bean.AccountRiskAssessState;
import com.ralsarex.finance.bean.FancySelectedProductDto;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.dialog.FinanceTwoDialog;
import com.ralsarex.finance.service.OnFragmentRefresh;
import com.ralsarex.finance.service.OnTopTitleChange;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.finance.widget.PhoneDialDialog;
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
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.CodeHelp;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreOldFragment extends VehicleFragment implements OnFragmentRefresh {
    private FinanceInterface mInterface;
    /**
     * Request code for the liveness screen. onActivityResult reacts only to results that carry it.
     */
    private static final int PAGE_INTO_LIVENESS = 100;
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
    @Bind(R.id.tv_realname)
    TextView tv_realname;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.tv_faceassesment)
    TextView tv_faceassesment;
    @Bind(R.id.ll_faceassesment)
    LinearLayout ll_faceassesment;
    /**
     * Decides what a tap on the assessment row starts. It holds one of FaceAssessmentActivity's
     * two type constants, or null until a risk-state answer sets it, and while it is null
     * toHandlerStart starts nothing.
     */
    private String mTypeStatue;
    /**
     * Product id from the featured-product response. It is sent with the risk-state request and
     * passed to the quiz screen as the "id" extra.
     */
    private String mProductId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On registration EventBus finds the public onEvent method. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tab_more, container, false);
        return view;
    }

    private boolean isAuthority = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here and reused later by the risk-state and upload calls, so none of those may
        // run before the view has been created.
        mInterface = new FinanceInterface(getActivity());
        // The risk-state request needs mProductId, so it is started from this callback rather than
        // sent alongside it.
        mInterface.getFancyChoicenessProduct(true, new NetCallback<FancySelectedProductDto>() {
            @Override
            public void onResult(FancySelectedProductDto response) {
                //产品id
                mProductId = response.getProductId();
                toInvorkRiskAssessState();
            }
        });
    }

    private void toInvorkRiskAssessState() {
        // For user status "3" no request is sent, so the row keeps its layout text and mTypeStatue
        // stays null.
        String userStatus = VehicleApp.getInstance().getUserStatus();
        if (!"3".equals(userStatus)) {
            // toHandlerFaceState runs first and sets mTypeStatue. counterFlag then decides only
            // the label and whether the row takes clicks.
            mInterface.getRiskAssessState(false, "1", "1", "2", mProductId, new NetCallback<AccountRiskAssessState>() {
                @Override
                public void onResult(AccountRiskAssessState response) {
                    toHandlerFaceState(response);
                    String counterFlag = response.getCounterFlag();
                    if (!TextUtils.isEmpty(counterFlag)) {
                        //已风评，不可点击
                        tv_faceassesment.setText("已风评");
                        ll_faceassesment.setClickable(false);
                    } else {
                        //可点击
                        tv_faceassesment.setText("未风评");
                        ll_faceassesment.setClickable(true);
                    }
                }

                @Override
                public void onError(Exception error) {
                    // Only a business error wrapped as the cause changes the row. Any other
                    // failure leaves the label, clickability and mTypeStatue as they were.
                    if (error.getCause() instanceof BussinessResponseException) {
                        //业务异常时按未风评处理，可点击，跳转面部识别
                        tv_faceassesment.setText("未风评");
                        ll_faceassesment.setClickable(true);
                        mTypeStatue = FaceAssessmentActivity.TYPE_NEEDED_FACE_ASSESSMENT;
                    }
                }
            });
        }
    }

    /**
     * Turns the server flags into mTypeStatue. With isFaceSign "0" the next tap starts face
     * detection. With isFaceSign "1" and isOverdue "0" it opens the quiz. With isFaceSign "1",
     * isOverdue "1" and isEnoughLevel "1", no branch matches and the field keeps its earlier
     * value. Any flag other than "0" or "1" also leaves it unchanged.
     */
    private void toHandlerFaceState(AccountRiskAssessState accountRiskAssessState) {
        if ("1".equals(accountRiskAssessState.getIsFaceSign())) {
            //风评过
            if ("1".equals(accountRiskAssessState.getIsOverdue())) {
                //风评已过期
                if ("0".equals(accountRiskAssessState.getIsEnoughLevel())) {

                    //风评已过期,未达到所需评分等级
                    mTypeStatue = FaceAssessmentActivity.TYPE_NEEDED_EVALUATION;
                }
            } else if ("0".equals(accountRiskAssessState.getIsOverdue())) {
                // A face signature that has not expired only needs the questionnaire.
                mTypeStatue = FaceAssessmentActivity.TYPE_NEEDED_EVALUATION;
            }
        } else if ("0".equals(accountRiskAssessState.getIsFaceSign())) {
            //没风评，跳转面部识别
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
        super.onResume();
        FinanceAccountDto financeaccountdto = null;
        // When logged out, financeaccountdto stays null, so the code also takes the final else
        // below and sets the no-real-name text a second time.
        if (VehicleApp.getInstance().isLogin()) {
            financeaccountdto = VehicleApp.getInstance().getFinanceAccount();
            LoginSuccessInItName(financeaccountdto);
        } else {
            tv_realname.setText(getResources().getString(R.string.tv_norealname));
        }
        if (financeaccountdto != null) {
            // Only isAuth "0" hides the assessment row. Any other value, null included, counts as
            // verified and shows the row.
            if ("0".equals(financeaccountdto.getIsAuth())) {
                tv_realname.setText(getResources().getString(R.string.title_gorealname));
                isAuthority = false;
                ll_faceassesment.setVisibility(View.GONE);

            } else {
                tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
                isAuthority = true;
                ll_faceassesment.setVisibility(View.VISIBLE);
            }
            // The avatar reloads only when an account exists. When logged out, the last image
            // stays on screen.
            ImageLoaderUtil.getInstance().displayImage(financeaccountdto.getIcon(), roundimageview);
        } else {
            tv_realname.setText(getResources().getString(R.string.tv_norealname));
        }
    }

    @Override
    public void onRefresh() {
        // The hosting activity must implement OnTopTitleChange or this cast throws. A null
        // activity, as when the fragment is detached, is skipped.
        OnTopTitleChange titleChange = (OnTopTitleChange) getActivity();
        if (titleChange != null) {
            titleChange.onTitle(getString(R.string.more));
        }
    }

    /**
     * Shows the account name first and falls back to the mobile number. If both are empty, the
     * earlier text stays. Only a null account shows the not-logged-in text.
     */
    public void LoginSuccessInItName(FinanceAccountDto financeaccountdto) {
        if (financeaccountdto != null) {
            String name = financeaccountdto.getAcctName();
            if (!StringUtils.isEmpty(name)) {
                tv_username.setText(name);
            } else {
                String mobile = financeaccountdto.getMobile();
                if (!StringUtils.isEmpty(mobile)) {
                    tv_username.setText(mobile);
                }
            }

        } else {
            tv_username.setText(getResources().getString(R.string.frame_tip_unlogin));
        }

    }

    /**
     * The gated entries pass an event code to checkUserStatus, and onEvent handles those same
     * codes. For the password code it opens the password screen, for the real-name code the
     * display screen, and for the account code it only refreshes the header.
     */
    @OnClick({R.id.rl_topuser, R.id.ll_realnameinit, R.id.ll_pwdmanage, R.id.ll_faceassesment,
            R.id.ll_bankcard, R.id.ll_tel, R.id.ll_aboutus})
    public void onClick(View view) {
        boolean mflag = false;
        FinanceAccountDto financeaccountdto = null;
        switch (view.getId()) {
            case R.id.rl_topuser:
                if (PubUtils.checkUserStatus(getActivity(), "1",
                        MessageEvent.FINANCE_MOREFRAGMNET_TO_MYCOUNTACTIVITY)) {
                    Intent intent = new Intent(getActivity(), MyCountActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_realnameinit:
                if (PubUtils.checkUserStatus(getActivity(), "1",
                        MessageEvent.FINANCE_MOREFRAGMNET_TO_REALNAMEINIT)) {
                    financeaccountdto = VehicleApp.getInstance().getFinanceAccount();
                    // Only an account flagged "0" gets the prompt dialog. A null account or any
                    // other flag opens the display screen.
                    if (financeaccountdto != null && "0".equals(financeaccountdto.getIsAuth())) {
                        showDialog(null);
                    } else {
                        Intent intent = new Intent(getActivity(), RealNameDisplayActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_faceassesment:
                //风评页面
                toHandlerStart();
                break;
            case R.id.ll_bankcard:
                // The bank card entry passes "0" as the status argument, where the other gated
                // entries pass "1", and onEvent has no branch for its code.
                mflag = PubUtils.checkUserStatus(getActivity(), "0",
                        MessageEvent.FINANCE_MOREFRAGMNET_TO_FINANCEBANKLISTACTIVITY);
                if (mflag) {
                    Intent intent = new Intent(getActivity(), FinanceBankListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_pwdmanage:
                if (PubUtils.checkUserStatus(getActivity(), "1",
                        MessageEvent.FINANCE_MOREFRAGMNET_TO_PWDMANGERACTIVITY)) {
                    financeaccountdto = VehicleApp.getInstance().getFinanceAccount();
                    if (financeaccountdto != null) {
                        Intent intent = new Intent(getActivity(), PwdMangerActivity.class);
                        // The password screen gets the trading-password flag under "ispayset". If
                        // the account is null, no screen opens.
                        intent.putExtra("ispayset", financeaccountdto.getIsTradingPassword());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_tel:
                String cityCardNum = getResources().getString(R.string.lc_official_phone_num);
                // The dialog lists three entries in this order. The first number comes from a
                // string resource and the other two are fixed. Each entry's second argument
                // carries only the digits.
                PhoneDialDialog.PhoneInfo phoneInfo1 = new PhoneDialDialog.PhoneInfo("市民卡客服" + cityCardNum, cityCardNum);
                PhoneDialDialog.PhoneInfo phoneInfo2 = new PhoneDialDialog.PhoneInfo("南京银行4008896400", "4008896400");
                PhoneDialDialog.PhoneInfo phoneInfo3 = new PhoneDialDialog.PhoneInfo("技术支持025-55501234", "02555501234");
                PhoneDialDialog dialog = new PhoneDialDialog(getActivity());
                dialog.addPhone(phoneInfo1);
                dialog.addPhone(phoneInfo2);
                dialog.addPhone(phoneInfo3);
                dialog.show();
                break;
            case R.id.ll_aboutus:
                Intent intent = new Intent();
                intent.setClass(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The quiz path passes mProductId as "id". The liveness path reports back through
     * onActivityResult under PAGE_INTO_LIVENESS. If mTypeStatue is null or holds any other value,
     * nothing starts.
     */
    private void toHandlerStart() {
        if (FaceAssessmentActivity.TYPE_NEEDED_EVALUATION == mTypeStatue) {
            Intent intent = new Intent(getActivity(), RiskAssessQuizActivity.class);
            intent.putExtra("id", mProductId);
            startActivity(intent);
        } else if (FaceAssessmentActivity.TYPE_NEEDED_FACE_ASSESSMENT == mTypeStatue) {
            startActivityForResult(new Intent(getActivity(), LivenessActivity.class), PAGE_INTO_LIVENESS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code, or cancelled ones, are ignored without a message.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK) {
            // The liveness screen returns a JSON string under "result". Its "resultcode" holds a
            // string resource id and is compared with resource ids. Only verify_success leads to
            // the upload, and every other code shows the same retry tip.
            String resultOBJ = data.getStringExtra("result");
            try {
                JSONObject jsonResult = new JSONObject(resultOBJ);
                int resID = jsonResult.getInt("resultcode");
                if (resID == R.string.verify_success) {
                    //验证成功
                    uploadFile();
                } else if (resID == R.string.liveness_detection_failed_not_video) {
                    //没有获取到权限
                    PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                } else if (resID == R.string.liveness_detection_failed_timeout) {
                    //活体检测超时
                    PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                } else if (resID == R.string.liveness_detection_failed) {
                    //活体检测失败
                    PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                } else {
                    //验证失败
                    PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the user sees no tip.
                e.printStackTrace();
            }
        }
    }

    private void uploadFile() {
        // Without a best-frame file, nothing is uploaded and no tip is shown.
        File file = CodeHelp.getgetBestImageFile(getActivity());
        if (file != null) {
            mInterface.uploadFaceAssesmentFile(file, new NetCallback<String>() {
                @Override
                public void onResult(String response) {
                    PubUtils.popTipOrWarn(getActivity(), "风评成功");
                    // After the upload succeeds, the state switches to the quiz and toHandlerStart
                    // opens it at once, so the user goes straight from the face check to the
                    // questionnaire.
                    mTypeStatue = FaceAssessmentActivity.TYPE_NEEDED_EVALUATION;
                    toHandlerStart();
                }

                @Override
                public void onError(Exception error) {
                    super.onError(error);
                    PubUtils.popTipOrWarn(getActivity(), "风评失败,请重新风评");
                    // A failed upload resets the state to face assessment, and toHandlerStart
                    // reopens the liveness screen right away, so every failure starts a new
                    // capture.
                    mTypeStatue = FaceAssessmentActivity.TYPE_NEEDED_FACE_ASSESSMENT;
                    toHandlerStart();
                }
            });
        }
    }

    //实名弹出框
    FinanceTwoDialog erroDialog;

    /**
     * The dialog is kept in erroDialog so the button callback can dismiss it. Calling this again
     * replaces the field with a new dialog. The one caller passes a null message.
     */
    private void showDialog(String str_msg) {
        erroDialog = new FinanceTwoDialog(getActivity(), str_msg);
        erroDialog.show();
        erroDialog.setBtnonclickimp(new FinanceTwoDialog.FinanceTwoDialogBtnOnclickImp() {

            @Override
            public void DialogonClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        erroDialog.DismissDialog();
                        break;
                    // Confirming opens the authentication screen with the stored user name as
                    // "phonenum". It also passes the back-to-this-fragment code, which onEvent
                    // handles by refreshing the header.
                    case R.id.btn_enter:
                        erroDialog.DismissDialog();
                        String userName = SecureSharedPreferences.getString("userName");
                        Intent intent = new Intent(getActivity(),
                                RealNameAuthenticationActivity.class);
                        intent.putExtra("phonenum", userName);
                        intent.putExtra(MessageEvent.CODE,
                                MessageEvent.FINANCE_MOREFRAGMNET_TO_BACKMOREFRAGMENT);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * EventBus calls this for each posted MessageEvent. The first four branches read the finance
     * account only after checkUserStatus passes, with -1 as its code, and then update the name and
     * real-name text. Where no account is found they set the verified text. Unlike onResume, no
     * branch changes the assessment row's visibility.
     */
    public void onEvent(MessageEvent event) {
        FinanceAccountDto financeaccountdto;
        if (MessageEvent.FINANCE_MOREFRAGMNET_TO_MYCOUNTACTIVITY == event.code) {
            financeaccountdto = null;
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                financeaccountdto = VehicleApp.getInstance().getFinanceAccount();
                LoginSuccessInItName(financeaccountdto);
            }
            // This branch only refreshes the header. The account screen itself is opened only from
            // onClick.
            if (financeaccountdto != null) {
                if ("0".equals(financeaccountdto.getIsAuth())) {
                    tv_realname.setText(getResources().getString(R.string.title_gorealname));
                } else {
                    tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
                }
                ImageLoaderUtil.getInstance().displayImage(financeaccountdto.getIcon(), roundimageview);

            } else {
                tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
            }
        } else if (MessageEvent.FINANCE_MOREFRAGMNET_TO_PWDMANGERACTIVITY == event.code) {
            financeaccountdto = null;
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                financeaccountdto = VehicleApp.getInstance().getFinanceAccount();
                LoginSuccessInItName(financeaccountdto);
            }
            if (financeaccountdto != null) {
                // The password screen opens only when an account was read, with the same extra
                // that onClick sets.
                Intent intent = new Intent(getActivity(), PwdMangerActivity.class);
                intent.putExtra("ispayset", financeaccountdto.getIsTradingPassword());
                startActivity(intent);
            }
        } else if (MessageEvent.FINANCE_MOREFRAGMNET_TO_REALNAMEINIT == event.code) {
            financeaccountdto = null;
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                financeaccountdto = VehicleApp.getInstance().getFinanceAccount();
                LoginSuccessInItName(financeaccountdto);
            }
            if (financeaccountdto != null) {
                if ("0".equals(financeaccountdto.getIsAuth())) {
                    tv_realname.setText(getResources().getString(R.string.title_gorealname));
                } else {
                    tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
                    // Among these branches, only the real-name branch also navigates, and only for
                    // a verified account.
                    Intent intent = new Intent(getActivity(), RealNameDisplayActivity.class);
                    startActivity(intent);
                }
            } else {
                tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
            }
        } else if (MessageEvent.FINANCE_MOREFRAGMNET_TO_BACKMOREFRAGMENT == event.code) {
            financeaccountdto = null;
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                financeaccountdto = VehicleApp.getInstance().getFinanceAccount();
                LoginSuccessInItName(financeaccountdto);
            }
            if (financeaccountdto != null) {
                if ("0".equals(financeaccountdto.getIsAuth())) {
                    tv_realname.setText(getResources().getString(R.string.title_gorealname));
                } else {
                    tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
                }
            } else {
                tv_realname.setText(getResources().getString(R.string.tv_yesrealname));
            }
        } else if (MessageEvent.REFRESH_MOREFRAGMENT_TOTOUXIANG == event.code) {
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                financeaccountdto = VehicleApp.getInstance().getFinanceAccount();
                if (financeaccountdto != null) {
                    ImageLoaderUtil.getInstance().displayImage(financeaccountdto.getIcon(), roundimageview);
                }
            }

        } else if (9530 == event.code) {
            if (PubUtils.checkUserStatus(getActivity(), "1", -1)) {
                financeaccountdto = VehicleApp.getInstance().getFinanceAccount();
                if (financeaccountdto != null) {
                    ImageLoaderUtil.getInstance().displayImage(financeaccountdto.getIcon(), roundimageview);
                }
            }
        }
    }

    /**
     * Builds a dialog as wide as the screen that shows the given number. Cancel closes it. The
     * call button closes it and dials the number without hyphens, but only when a SIM is usable,
     * and otherwise shows a SIM error tip.
     */
    private void showCallPop(final String shop_phone) {// 提醒拨打电话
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
        WindowManager.LayoutParams lp = call_dialog.getWindow()
                .getAttributes();
        // The width is read and set after show(), through the dialog's window attributes.
        lp.width = Density.getSceenWidth(getActivity());
        call_dialog.getWindow().setAttributes(lp);


        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View arg0) {
                call_dialog.dismiss();
            }
        });

        tv_dialog_call.setOnClickListener(new View.OnClickListener() {// 拨打

            @Override
            public void onClick(View arg0) {
                call_dialog.dismiss();
                boolean canUsed = SysUtil
                        .isCanUseSim(getActivity());
                if (canUsed) {
                    // ACTION_CALL dials directly without a confirmation screen, which on Android
                    // needs the CALL_PHONE permission.
                    startActivity(new Intent(
                            Intent.ACTION_CALL, Uri.parse("tel:"
                            + shop_phone.replace("-", ""))));
                } else {
                    PubUtils
                            .popTipOrWarn(
                                    getActivity(),
                                    R.string.coop_sim_card_error);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery. Without it, the bus would keep calling onEvent on a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
