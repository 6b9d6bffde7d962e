/*
 * Wraps the app's login, registration, account, product, insurance, message and update endpoints
 * as one method per call, on top of a single JalriroNetHelper built in the constructor. Each
 * method builds a URL or a RequestInfo, with parameters placed in the query string, a form map, a
 * Params map or a JSON body. It then hands the request to one of the helper's get, getForJson,
 * post, postJson or delete calls, and the result reaches the caller only through the NetCallback
 * it passed in. The CAS login is a two-step chain: a ticket request whose success callback starts
 * the login post. The product-selection and asset-info calls read the helper's last access time to
 * decide whether a cached response may be used.
 */
package com.ralsarex.finance.dateinterface;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.github.jalriro.net.ext.NetCallback;
import com.github.jalriro.net.ext.RequestInfo;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.bean.AccountHoldProductsDetailInfo;
import com.ralsarex.finance.bean.AccountHoldProductsInfoPage;
import com.ralsarex.finance.bean.AccountOnceProductsDetailInfo;
import com.ralsarex.finance.bean.AccountOnceProductsInfoPage;
import com.ralsarex.finance.bean.AccountRiskAssessState;
import com.ralsarex.finance.bean.AcctBankInfoDto;
import com.ralsarex.finance.bean.ApkUpdateInfo;
import com.ralsarex.finance.bean.ApplyUserInfoDto;
import com.ralsarex.finance.bean.BaseMessage;
import com.ralsarex.finance.bean.BuyJLProductDto;
import com.ralsarex.finance.bean.BuyProductResultDto;
import com.ralsarex.finance.bean.CasLoginTicket;
import com.ralsarex.finance.bean.FancySelectedProductDto;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.bean.FinanceAssetsInfos;
import com.ralsarex.finance.bean.FinanceListBean;
import com.ralsarex.finance.bean.FlagDto;
import com.ralsarex.finance.bean.InsuranceProductDetailDto;
import com.ralsarex.finance.bean.JunelifePayResultDto;
import com.ralsarex.finance.bean.PageEAcNoTransDetailsDto;
import com.ralsarex.finance.bean.PassMangerDtoBean;
import com.ralsarex.finance.bean.PhoneIsRegister;
import com.ralsarex.finance.bean.ProductDetailDto;
import com.ralsarex.finance.bean.PushMessageDto;
import com.ralsarex.finance.bean.PushMessageListBean;
import com.ralsarex.finance.bean.QueryProductsDto;
import com.ralsarex.finance.bean.RiskLevelAssessResult;
import com.ralsarex.finance.bean.SurrenderDto;
import com.ralsarex.finance.bean.SurrenderPageInfo;
import com.ralsarex.finance.bean.SurrenderResultDto;
import com.ralsarex.finance.bean.SystemSwitch;
import com.ralsarex.finance.bean.UnderwritingDto;
import com.ralsarex.finance.bean.UnderwritingResultDto;
import com.ralsarex.finance.bean.UndoProductResultDto;
import com.ralsarex.finance.constant.FinanceUrlConstant;
import com.ralsarex.finance.utils.JalriroNetHelper;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.HjbActivitys;
import com.ralsarex.hjb.bean.HjbUserBean;
import com.ralsarex.hjb.bean.login.requestbean.UserInfoVO;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.pub.webview.HuijiaCookieManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FinanceInterface implements FinanceUrlConstant {
    /**
     * The single network helper that every request in this class goes through; it carries the
     * global header and debug-log setting applied in the constructor.
     */
    private JalriroNetHelper mJalriroNet;

    /**
     * Application context, read only by the CAS login methods for PubUtils.getAppId; other methods
     * look up the app id through VehicleApp.getInstance() instead.
     */
    private Context mContext;

    public FinanceInterface(Context context) {
        // The helper gets the context exactly as passed, while the stored field below keeps only
        // the application context.
        mJalriroNet = new JalriroNetHelper(context);
        mContext = context.getApplicationContext();
        // Headers set here are given to the helper once and are meant to ride on every request it
        // sends; per-call headers such as appId and appKey are added separately on individual
        // RequestInfo objects.
        Map<String, String> globalHeaderParams = new HashMap<String, String>();
        globalHeaderParams.put("isMobile", "true");
        mJalriroNet.setGlobalRequestHeaders(globalHeaderParams);
        // Debug logging follows the app's debuggable flag: the bitwise AND with FLAG_DEBUGGABLE is
        // non-zero only for a debuggable build, so release builds pass false.
        mJalriroNet.setIsDebugLog((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * URL-encodes a single query value as UTF-8, so "a b&c" becomes "a+b%26c"; a null value is
     * returned as null, and string concatenation then writes the text "null" into the URL.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this branch is not expected to
            // run; it turns the checked exception into an unchecked one so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    // *********************登录与注册
    public void phoneIsRegistered(String phone, NetCallback<PhoneIsRegister> callback) {
        // Requires the process-wide default CookieHandler to be a HuijiaCookieManager; any other
        // handler makes the cast throw ClassCastException, and a null default makes clear() throw
        // NullPointerException.
        HuijiaCookieManager cm = (HuijiaCookieManager) CookieHandler.getDefault();
        // The cookie store is cleared before the registration check, so this request and any later
        // ones start without previously stored cookies.
        cm.clear();

        // The phone number is appended without encodeParam, unlike the register call.
        String url = "https://fin-api.example/halo/free/phoneisRegistered?phone=" + phone;
        mJalriroNet.getForJson(url, null, callback, PhoneIsRegister.class);
    }

    /**
     * 登录cas
     *
     * @param loginName
     * @param password
     * @param verify_code
     * @param callback
     */
    public void casGetTicketAndLogin(String loginName, String password, String verify_code,
            NetCallback<CasLoginTicket> callback) {
        // Short form of the CAS password login that always shows the loading dialog.
        casGetTicketAndLogin(true, loginName, password, verify_code, callback);
    }

    /**
     * 设置登录密码
     *
     * @param callback
     */
    public void initializePassword(String newPassword, NetCallback<String> callback) {
        // The new password goes out as a form parameter; String.valueOf turns a null argument into
        // the four-letter text "null" rather than failing.
        String url = "https://user-center.example/portal/customers/initializePassword";
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = url;
        // 密码放在表单报文里，不进地址
        requestInfo.setParams("password", String.valueOf(newPassword));
        // This request runs with the loading dialog off.
        requestInfo.isShowLoadingDialog = false;
        mJalriroNet.post(requestInfo, callback);
    }

    /**
     * 登录cas Msg
     *
     * @param loginName
     * @param password
     * @param callback
     */
    public void casMsgGetTicketAndLogin(String loginName, String password,
            NetCallback<CasLoginTicket> callback) {
        // Step one of the SMS-code login: fetch a login ticket, then post the credentials with it
        // in casLogin.
        String url = "https://sso.example/portal/getLoginTicket?appId=" + PubUtils.getAppId(mContext)
                + "&isajax=true";
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = url;
        requestInfo.isShowLoadingDialog = false;
        // The anonymous callback links the two requests; the caller's callback is never called for
        // the ticket response itself, only for the login result or for an error in either step.
        mJalriroNet.getForJson(requestInfo, new NetCallback<CasLoginTicket>() {

            @Override
            public void onResult(CasLoginTicket response) {
                // Runs the SMS branch of casLogin: no dialog, empty authcode, and the password
                // argument is sent as phoneVeriCode, not as a password.
                casLogin(false, loginName, password, response.getVal(), "", true, callback);
            }

            @Override
            public void onError(Exception error) {
                // After the helper's own default handling, the ticket error is passed on to the
                // caller so the login flow still ends in a single callback.
                super.onError(error);
                callback.onError(error);
            }

        }, CasLoginTicket.class);
    }

    /**
     * Password login in two steps; isShowDialog applies to both the ticket request and the login
     * post, and verify_code is passed on as the optional authcode.
     */
    public void casGetTicketAndLogin(final boolean isShowDialog, final String loginName,
            final String password, final String verify_code,
            final NetCallback<CasLoginTicket> callback) {

        String url = "https://sso.example/portal/getLoginTicket?appId=" + PubUtils.getAppId(mContext)
                + "&isajax=true";
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = url;
        requestInfo.isShowLoadingDialog = isShowDialog;
        mJalriroNet.getForJson(requestInfo, new NetCallback<CasLoginTicket>() {

            @Override
            public void onResult(CasLoginTicket response) {
                // If the ticket request succeeds but getVal() is null, encodeParam returns null
                // and the login URL carries lt=null.
                casLogin(isShowDialog, loginName, password, response.getVal(), verify_code, false,
                        callback);
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                callback.onError(error);
            }

        }, CasLoginTicket.class);

    }

    /**
     * Builds and posts the final CAS login. isMsgLog chooses the form: true sends cellphone and
     * phoneVeriCode with loginModeType=2, false sends username and password with loginModeType=1.
     * The ticket is URL-encoded into the lt query parameter in both cases.
     */
    private void casLogin(boolean isShowDialog, String loginName, String password, String ticket,
            String authcode, boolean isMsgLog, final NetCallback<CasLoginTicket> callback) {

        String url;
        RequestInfo requestInfo = new RequestInfo();
        // 账号、密码和验证码放在表单报文里，不进地址

        if (isMsgLog) {
            // SMS-code login URL; the ticket is passed through encodeParam, so characters such as
            // '+' or '=' in it cannot break the query.
            url = "https://sso.example/portal/loginRemote?appId=" + PubUtils.getAppId(mContext)
                    + "&isajax=true"
                    + "&loginModeType=2"
                    + "&lt=" + encodeParam(ticket) + "&target=none";
            requestInfo.setParams("cellphone", String.valueOf(loginName));
            requestInfo.setParams("phoneVeriCode", String.valueOf(password));
        } else {

            // Password login URL; it differs from the SMS one only in loginModeType.
            url = "https://sso.example/portal/loginRemote?appId=" + PubUtils.getAppId(mContext)
                    + "&isajax=true"
                    + "&loginModeType=1"
                    + "&lt=" + encodeParam(ticket) + "&target=none";
            requestInfo.setParams("username", String.valueOf(loginName));
            requestInfo.setParams("password", String.valueOf(password));
            // authcode is added only when it is non-null and non-empty, so a caller with no
            // captcha can pass either null or "".
            if (authcode != null && !"".equals(authcode)) {
                requestInfo.setParams("authcode", authcode);
            }
        }
        // The URL is assigned after the branch because its value depends on isMsgLog.
        requestInfo.url = url;
        requestInfo.isShowLoadingDialog = isShowDialog;

        // The response is requested as a CasLoginTicket, the same type the callback expects.
        mJalriroNet.postJson(requestInfo, callback, CasLoginTicket.class);

    }

    // **************注册
    /**
     * 获得验证码
     *
     * @param phone
     * @param authcode
     * @param callback
     */
    public void gainCheckCode(String vertype, String phone, String authcode,
            NetCallback<String> callback) {
        // Every value, including the graphic code and the app id, is concatenated into the query
        // without encoding.
        String url = "https://user-center.example/portal/uc/rest/userInfo/sendPhoneVerificationCode"
                + "?verificationCodeType="
                + vertype
                + "&phone=" + phone + "&isajax=true" + "&gvcCode=" + authcode + "&appId="
                + PubUtils.getAppId(VehicleApp.getInstance());

        // Plain GET with no extra parameter map; the raw response string goes to the callback.
        mJalriroNet.get(url, null, callback);

    }

    /**
     * 发送验证码
     *
     * @param phone
     * @param authcode
     * @param callback
     */
    public void sendSmsCode(boolean isshowerrordialog, boolean isshowtips, String vertype,
            String phone,
            String authcode, NetCallback<BaseMessage> callback) {
        // The phone, code type and graphic code ride in the query string of a POST that has no
        // body.
        String url = "https://user-center.example/portal/rest/sendSmsCode" + "?verificationCodeType="
                + vertype
                + "&phone=" + phone + "&isajax=true" + "&graphCode=" + authcode;

        RequestInfo requestInfo = new RequestInfo();
        Map<String, String> headerMap = new HashMap<String, String>();
        // appId and appKey travel as request headers for this user-center call, taken from the
        // VehicleApp singleton.
        headerMap.put("appId", PubUtils.getAppId(VehicleApp.getInstance()));
        headerMap.put("appKey", PubUtils.getAppKey(VehicleApp.getInstance()));

        requestInfo.url = url;
        // The loading dialog is always shown here; only the error-tip flag comes from the caller.
        requestInfo.isShowLoadingDialog = true;
        requestInfo.isShowErrorTips = isshowtips;
        requestInfo.header = headerMap;
        // The result is read as a BaseMessage.
        mJalriroNet.postJson(requestInfo, callback, BaseMessage.class);

    }

    /**
     * url 登录名 loginName 密码 password 手机号(登录名) phone 验证码 verificationCode 昵称 alias
     */
    public void register(String phone, String password, String msgCode,
            String alias, NetCallback<String> callback) {

        // The phone number doubles as the login name.
        String loginName = phone;

        UserInfoVO ui = new UserInfoVO();
        ui.setAlias(alias);
        ui.setPassword(password);
        ui.setPhone(phone);
        ui.setLoginName(loginName);
        // The user object, with alias, password, phone and login name, is serialized to JSON and
        // sent as the request body.
        String requestPostText = JSON.toJSONString(ui);
        // Phone and SMS code are repeated in the query string, this time URL-encoded; a null code
        // becomes the text "null".
        String url = "https://user-center.example/portal/uc/rest/userInfo/register?phone=" + encodeParam(phone)
                + "&verificationCode=" + encodeParam(msgCode);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = url;
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("appId", PubUtils.getAppId(VehicleApp.getInstance()));
        headerMap.put("appKey", PubUtils.getAppKey(VehicleApp.getInstance()));
        requestInfo.header = headerMap;
        // CT_JSON goes with bodyContent so the helper sends the serialized UserInfoVO as the body.
        requestInfo.contentType = RequestInfo.ContentType.CT_JSON;
        requestInfo.bodyContent = requestPostText;
        mJalriroNet.post(requestInfo, callback);

    }

    /**
     * 开通慧家宝功能
     *
     * @param name
     * @param isCard
     * @param callback
     */
    public void openHjb(String name, String isCard, NetCallback<String> callback) {
        // Name and ID number go into the query string of a POST with a null parameter map.
        String url = "https://fin-api.example/halo/protected/openHjb" + "?name=" + name + "&idCard="
                + isCard;
        mJalriroNet.post(url, null, callback);
    }

    /**
     * 开通慧家宝功能
     *
     * @param name
     * @param isCard
     * @param verificationCode
     * @param callback
     */
    public void openHjb(String name, String isCard, String verificationCode,
            NetCallback<String> callback) {
        // Same endpoint as the two-argument overload, with the SMS verification code added as a
        // third query parameter.
        String url = "https://fin-api.example/halo/protected/openHjb" + "?name=" + name + "&idCard="
                + isCard + "&verificationCode=" + verificationCode;
        mJalriroNet.post(url, null, callback);
    }

    /**
     * 获取慧家宝实名认证接口
     *
     * @param callback
     */
    public void obtainHjbUserInfo(NetCallback<HjbUserBean> callback) {
        // GET with no parameters; the response is read as an HjbUserBean.
        mJalriroNet.getForJson("https://fin-api.example/halo/protected/user", null, callback,
                HjbUserBean.class);
    }

    /**
     * 资金账户接口
     *
     * @param callback
     */
    public void financeAccount(boolean isShowLoadingTips, NetCallback<FinanceAccountDto> callback) {
        RequestInfo requestInfo = new RequestInfo();
        // isajax=true is fixed in the query; the caller only controls the loading dialog.
        requestInfo.url = "https://fin-api.example/halo/protected/financeAccount" + "?isajax=true";
        requestInfo.isShowLoadingDialog = isShowLoadingTips;
        mJalriroNet.getForJson(requestInfo, callback, FinanceAccountDto.class);
    }

    /**
     * 理财精选
     *
     * @param callback
     */
    public void getFancyChoicenessProduct(boolean isShowLoadingTips,
            NetCallback<FancySelectedProductDto> callback) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/free/fancySelectedProduct";
        // 60 * 10 * 1000L = 600,000 for instantExpire and 60 * 30 * 1000L = 1,800,000 for
        // finalExpire, the same pair used by the asset-info call.
        requestInfo.instantExpire = 60 * 10 * 1000L;
        requestInfo.finalExpire = 60 * 30 * 1000L;
        // The access time is looked up by the same literal URL used for the request, so changing
        // one without the other breaks the first-call check.
        long lastAccess = mJalriroNet.getInterfaceAccessTime("https://fin-api.example/halo/free/fancySelectedProduct");
        // A value below 1, such as 0 when no access is on record, turns off isUseCacheIfCacheExist
        // for this request; any positive time leaves the flag at its RequestInfo default.
        if (lastAccess < 1) {
            requestInfo.isUseCacheIfCacheExist = false;
        }
        mJalriroNet.getForJson(requestInfo, callback, FancySelectedProductDto.class);
    }

    /**
     * 获取免费的活动界面
     *
     * @param callback
     */
    public void obtainFreeActivity(boolean isShowLoading, NetCallback<HjbActivitys> callback) {
        // Only the loading-dialog flag varies; no parameters are sent.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.isShowLoadingDialog = isShowLoading;
        requestInfo.url = "https://fin-api.example/halo/free/activity";

        mJalriroNet.getForJson(requestInfo, callback, HjbActivitys.class);
    }

    /**
     * 查询活动
     */
    public void queryFreeActivity(boolean isShowLoading, String activityCode, NetCallback<String> callback) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/free/queryActivities";
        // Uses the same 600,000 / 1,800,000 expiry pair as the product-selection call, but has no
        // access-time check, so the cache flag is never changed here.
        requestInfo.instantExpire = 60 * 10 * 1000L;
        requestInfo.finalExpire = 60 * 30 * 1000L;
		// activityCode is set through setParams rather than appended to the URL.
		requestInfo.setParams("activityCode",activityCode);
        mJalriroNet.get(requestInfo, callback);

    }

    /**
     * 获取最新的小钱保利率
     */
    public void obtainLastesXQBRate(NetCallback<String> callback) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/free/annualRate";
        // 60 * 60 * 1000L = 3,600,000 for instantExpire and 60 * 60 * 4 * 1000L = 14,400,000 for
        // finalExpire, four times the first.
        requestInfo.instantExpire = 60 * 60 * 1000L;
        requestInfo.finalExpire = 60 * 60 * 4 * 1000L;
        mJalriroNet.get(requestInfo, callback);
    }

    /**
     * 支持银行接口
     *
     * @param insuranceChannel
     * @param jalriRoHttpResponseHandler
     */
    public void obtainInsuranceSupportBankLists(String insuranceChannel,
            NetCallback<String> jalriRoHttpResponseHandler) {
        // The insurance channel is appended to the query unencoded, with a null parameter map.
        mJalriroNet.get("https://fin-api.example/halo/free/jlSupportBankList"
                + "?insuranceChannel=" + insuranceChannel, null, jalriRoHttpResponseHandler);
    }

    // ********************保险购买
    /**
     * 保险购买
     *
     * @param underwritingDto
     * @param callback
     */
    public void buyInsuranceUnderwriting(UnderwritingDto underwritingDto,
            NetCallback<UnderwritingResultDto> callback) {
        RequestInfo requestInfo = new RequestInfo();

        requestInfo.url = "https://fin-api.example/halo/protected/underwriting";
        // The whole underwriting DTO is serialized to JSON and sent as the body; no fields are
        // added or checked here.
        String requestPostText = JSON.toJSONString(underwritingDto);

        requestInfo.contentType = RequestInfo.ContentType.CT_JSON;
        requestInfo.bodyContent = requestPostText;
        // The response is read as an UnderwritingResultDto.
        mJalriroNet.postJson(requestInfo, callback, UnderwritingResultDto.class);
    }

    /**
     * 保险购买发送短信验证码
     *
     * @param orderId
     * @param cardCode
     * @param cardType
     * @param bankCode
     * @param jalriRoHttpResponseHandler
     */
    public void buyInsuranceSendMsgCode(String orderId, String cardCode, String cardType,
            String bankCode,
            NetCallback<String> jalriRoHttpResponseHandler) {
        // The four payment fields go as a GET parameter map; HashMap accepts null values, so a
        // missing argument is still put under its key.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        map.put("cardCode", cardCode);
        map.put("cardType", cardType);
        map.put("bankCode", bankCode);
        String url = "https://fin-api.example/halo/protected/payValidateCode";

        // Raw response string to the caller; the map is the second argument, where other GET calls
        // pass null.
        mJalriroNet.get(url, map, jalriRoHttpResponseHandler);
    }

    /**
     * 购买保险
     *
     * @param buyBean
     * @param callback
     */
    public void payInsuranceBuyjlproduct(BuyJLProductDto buyBean,
            NetCallback<JunelifePayResultDto> callback) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/protected/buyJLProduct";
        // The purchase DTO becomes the JSON body, the same pattern as the underwriting call.
        String requestPostText = JSON.toJSONString(buyBean);
        requestInfo.contentType = RequestInfo.ContentType.CT_JSON;
        requestInfo.bodyContent = requestPostText;
        mJalriroNet.postJson(requestInfo, callback, JunelifePayResultDto.class);
    }

    // ******************交易密码设置与修改
    /**
     * 设置 / 修改交易密码前置校验接口
     *
     * @param idCard
     */
    public void ValidateSetPayPwd(boolean isShowLoadingTips, String idCard, NetCallback<PassMangerDtoBean> callback) {
        String url = "https://fin-api.example/halo/protected/initPassCheckIdNo";
        // The parameter chain starts with putPageParam before adding the ID number as idNo; the
        // isShowLoadingTips argument is not read.
        mJalriroNet.getForJson(url, Params.build().putPageParam()
                .put("idNo", idCard).done(), callback, PassMangerDtoBean.class);
    }

    /**
     * 设置 / 修改交易密码接口
     *
     * @param newpass     新密码
     * @param token
     * @param setPassType
     */
    public void SetTradingPass(boolean isShowLoadingTips, String newpass, String token,
            String setPassType,
            NetCallback<PassMangerDtoBean> callback) {
        String url = "https://fin-api.example/halo/protected/setTradingPass";

        // postJson with a Params map carrying newPass, token and setPassType; the token is
        // whatever the caller passes in, and putPageParam is added first as in the other
        // trading-password calls.
        mJalriroNet.postJson(url, Params.build().putPageParam().put("newPass", newpass)
                .put("token", token).put("setPassType", setPassType)
                .done(), callback, PassMangerDtoBean.class);
    }

    /**
     * 找回交易密码获取验证码
     */
    public void backPassSendCode(boolean isShowLoadingTips, String graphCode,
            NetCallback<PassMangerDtoBean> callback) {
        // Only the graphic code is sent, after putPageParam.
        String url = "https://fin-api.example/halo/protected/backPassSendCode";
        mJalriroNet.postJson(url, Params.build().putPageParam()
                .put("graphCode", graphCode).done(), callback, PassMangerDtoBean.class);
    }

    /**
     * 验证身份证和校验码接口
     */
    public void checkIdNoAndVerifyCode(boolean isShowLoadingTips, String idNo, String verifyCode,
            NetCallback<PassMangerDtoBean> callback) {
        String url = "https://fin-api.example/halo/protected/checkIdNoAndVerifyCode";
        // Sends the ID number and the SMS code together in one Params map.
        mJalriroNet.postJson(url, Params.build().putPageParam()
                .put("idNo", idNo).put("verifyCode", verifyCode)
                .done(), callback, PassMangerDtoBean.class);
    }

    /**
     * 交易密码修改前，校验旧交易密码
     */
    public void checkOldPass(boolean isShowLoadingTips, String oldPass,
            NetCallback<PassMangerDtoBean> callback) {
        String url = "https://fin-api.example/halo/protected/checkOldPass";

        // The old trading password is sent with getForJson, the GET-style call, not a POST.
        mJalriroNet.getForJson(url, Params.build().putPageParam().put("oldPass", oldPass)
                .done(), callback, PassMangerDtoBean.class);
    }

    // ******************银行卡操作
    /**
     * 慧金融银行卡设置为默认卡接口
     */
    public void setDeflutBookcard(String bankCardNo, NetCallback<String> callback) {
        String url = "https://fin-api.example/halo/tight/bank/default";
        // Marks a card as the default by number; the response is requested as a plain String.
        mJalriroNet.postJson(url, Params.build().putPageParam().put("bankCardNo", bankCardNo)
                .done(), callback, String.class);
    }

    /**
     * 慧金融删除银行卡接口
     */
    public void deleteBookcard(HashMap<String, String> dataMap, NetCallback<String> callback) {
        String url = "https://fin-api.example/halo/tight/bank";
        // DELETE with the caller's map as parameters; the map is passed through without changes.
        mJalriroNet.delete(url, dataMap, callback);
    }

    /**
     * 银行卡列表
     */
    public void QueryBankLists(boolean isShowLoadingTips, NetCallback<AcctBankInfoDto> callback) {
        // Bank list from the bankinfos endpoint; getFinanceMyBankCardList reads a different
        // endpoint into the same AcctBankInfoDto type.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/protected/bankinfos";
        requestInfo.isShowLoadingDialog = isShowLoadingTips;
        mJalriroNet.getForJson(requestInfo, callback, AcctBankInfoDto.class);
    }

    // ************更多
    /**
     * 修改登录密码 参数描述 注意事项 用户ID userId 必传 原密码 oldPassword 必传 新密码 newPassword 必传
     */
    public void ModifyLoginPwd(boolean isShowLoadingTips, String userId, String oldpass, String newpass,
            NetCallback<String> callback) {
        String url = "https://user-center.example/portal/rest/userInfo/modifyPassword";

        RequestInfo requestInfo = new RequestInfo();
        // 用户ID和新旧密码放在表单报文里，不进地址
        requestInfo.setParams("userId", String.valueOf(userId));
        requestInfo.setParams("oldPassword", String.valueOf(oldpass));
        requestInfo.setParams("newPassword", String.valueOf(newpass));
        // appId and appKey headers, as for the other user-center calls that carry them.
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("appId", PubUtils.getAppId(VehicleApp.getInstance()));
        headerMap.put("appKey", PubUtils.getAppKey(VehicleApp.getInstance()));
        requestInfo.url = url;
        requestInfo.header = headerMap;
        // CT_FORM sends the three setParams values as a form body, which is what keeps them out of
        // the URL.
        requestInfo.contentType = RequestInfo.ContentType.CT_FORM;
        mJalriroNet.post(requestInfo, callback);
    }

    /**
     * 校验短信验证码
     * 参数描述 注意事项 手机phone 必传 验证码verificationCode 必传 验证码类型 verificationCodeType 必传 验证码失效标志
     * tokenFlag 必传 认证类型 certificateType 必传
     */
    public void CheckSmsCode(boolean isShowErrorTips, String phone, String codeType, String code, String tokenFlag,
            String certificateType,
            NetCallback<String> callback) {
        // Unlike the form-based password calls, every value here, including the code, is
        // concatenated into the query without encoding.
        String url = "https://user-center.example/portal/rest/validateSmsCode" + "?phone=" + phone
                + "&verificationCodeType=" + codeType
                + "&verificationCode=" + code
                + "&tokenFlag=" + tokenFlag + "&certificateType=" + certificateType;

        RequestInfo requestInfo = new RequestInfo();
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("appId", PubUtils.getAppId(VehicleApp.getInstance()));
        headerMap.put("appKey", PubUtils.getAppKey(VehicleApp.getInstance()));
        requestInfo.url = url;
        requestInfo.isShowErrorTips = isShowErrorTips;
        requestInfo.header = headerMap;
        // CT_JSON is set but no bodyContent is assigned, so this POST has no JSON payload; its
        // data is in the query.
        requestInfo.contentType = RequestInfo.ContentType.CT_JSON;
        mJalriroNet.post(requestInfo, callback);
    }

    /**
     * 重置密码
     * 参数	描述	注意事项
     * 手机  phone 		 必传
     * 验证码  verificationCode	 必传
     * 密码  password		 必传
     */
    public void FindResetPassword(boolean isShowErrorTips, String phone, String verCode, String pwd, NetCallback<String> callback) {
        String url = "https://user-center.example/portal/rest/userInfo/resetPassword";

        RequestInfo requestInfo = new RequestInfo();
        // 手机号、验证码和新密码放在表单报文里，不进地址
        requestInfo.setParams("phone", String.valueOf(phone));
        requestInfo.setParams("verificationCode", String.valueOf(verCode));
        requestInfo.setParams("password", String.valueOf(pwd));
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("appId", PubUtils.getAppId(VehicleApp.getInstance()));
        headerMap.put("appKey", PubUtils.getAppKey(VehicleApp.getInstance()));
        requestInfo.isShowErrorTips = isShowErrorTips;
        requestInfo.url = url;
        requestInfo.header = headerMap;
        // Form encoding, matching ModifyLoginPwd; the error-tip flag comes from the caller.
        requestInfo.contentType = RequestInfo.ContentType.CT_FORM;
        mJalriroNet.post(requestInfo, callback);
    }
// ******************电子账户
    /**
     * 电子账户信息
     * URL	/protected/eAcNoInfo
     * 请求方式	GET
     */
    public void FindQueryeAcNoInfo(final boolean isShowLoadingTips, NetCallback<String> callback) {
        String url = "https://fin-api.example/halo/protected/eAcNoInfo";
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = url;
        requestInfo.isShowLoadingDialog = isShowLoadingTips;
        // Read as String.class, so the callback gets the unparsed response text.
        mJalriroNet.getForJson(requestInfo, callback,String.class);
    }
    /**
     * 电子卡使用说明
     * URL	/free/eCardInstructions
     * 请求方式	GET
     */
    public void FindeCardInstructions(final boolean isShowLoadingTips, NetCallback<String> callback) {
        // Same pattern as the e-account info call: a GET whose caller controls only the loading
        // dialog, returning raw text.
        String url = "https://fin-api.example/halo/free/eCardInstructions";
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = url;
        requestInfo.isShowLoadingDialog = isShowLoadingTips;		
        mJalriroNet.getForJson(requestInfo, callback, String.class);
    }

    // **********************交易记录
    /**
     * 获取财务银行卡列表
     * URL	/protected/banks
     * 请求方式	GET
     */
    public void getFinanceMyBankCardList(NetCallback<AcctBankInfoDto> callback) {
        // No loading flag is set, so the RequestInfo default applies.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/protected/banks";
        mJalriroNet.getForJson(requestInfo, callback, AcctBankInfoDto.class);
    }

    /**
     * 分页 电子账户流水
     * URL	/protected/eAcNoInfoTransDetails
     * 请求方式	GET
     */
    public void queryEAcNoTransDetails(String SerialNO, int pageSize, int pageNo, NetCallback<PageEAcNoTransDetailsDto> callback) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.isShowLoadingDialog = false;
        // Paging values are appended as text; pageNo 2 and pageSize 20 give
        // "?page=2&size=20&sifi=" followed by the serial number, unencoded.
        requestInfo.url = "https://fin-api.example/halo/protected/eAcNoInfoTransDetails" + "?page=" + String.valueOf(pageNo) + "&size=" + String.valueOf(pageSize) + "&sifi=" + SerialNO;

        mJalriroNet.getForJson(requestInfo, callback, PageEAcNoTransDetailsDto.class);
    }

    // ******************财务处理
    /**
     * 我的/我的财务
     *
     */
    public void getAccountHoldProducts(NetCallback<AccountHoldProductsInfoPage> callback) {
        // putPageParam is the only entry in the parameter map.
        String url = "https://fin-api.example/halo/protected/accountHoldProducts";
        mJalriroNet.getForJson(url,
                Params.build().putPageParam().done(), callback, AccountHoldProductsInfoPage.class);
    }

    /**
     * 我的/我的财务/ 持有产品详情
     *
     */
    public void getAccountHoldProductDetail(String orderId, String productType,
            NetCallback<AccountHoldProductsDetailInfo> callback) {
        // The detail lookup needs both orderId and productType; no putPageParam here.
        String url = "https://fin-api.example/halo/protected/accountHoldProductsDetail";
        mJalriroNet.getForJson(url,
                Params.build().put("orderId", orderId).put("productType", productType).done(),
                callback, AccountHoldProductsDetailInfo.class);
    }

    /**
     * 我的/我的财务/已兑付产品
     *
     */
    public void getAccountOnceProducts(NetCallback<AccountOnceProductsInfoPage> callback) {
        // Same shape as the held-products call, against the endpoint for products already paid
        // out.
        String url = "https://fin-api.example/halo/protected/accountOnceProducts";
        mJalriroNet.getForJson(url,
                Params.build().putPageParam().done(), callback, AccountOnceProductsInfoPage.class);
    }


    /**
     * 我的/我的财务/已兑付产品详情
     *
     */
    public void getAccountOnceProductDetail(String id, String productType,
            NetCallback<AccountOnceProductsDetailInfo> callback) {
        // Keyed by id rather than orderId, unlike the held-product detail.
        String url = "https://fin-api.example/halo/protected/accountOnceProductsDetail";
        mJalriroNet.getForJson(url,
                Params.build().put("id", id).put("productType", productType).done(), callback, AccountOnceProductsDetailInfo.class);
    }


    /**
     * 人脸识别上传
     */
    public void uploadFaceAssesmentFile(File file, NetCallback<String> callback) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/protected/checkAccountImage";
        // The File object itself is passed to setParams, leaving the multipart upload to the
        // helper.
        requestInfo.setParams("file", file);
        mJalriroNet.post(requestInfo, callback);


    }

    /**
     * 我的财务 资金信息
     *
     * @param callback
     */
    public void getFinanceAssetsInfo(NetCallback<FinanceAssetsInfos> callback) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/protected/financeAssetsInfos";
        // Same 600,000 / 1,800,000 expiry pair and first-access cache rule as the
        // product-selection call.
        requestInfo.instantExpire = 60 * 10 * 1000L;
        requestInfo.finalExpire = 60 * 30 * 1000L;
        // The access time is keyed on this endpoint's own URL, so it is tracked separately from
        // the product-selection cache.
        long lastAccess = mJalriroNet.getInterfaceAccessTime("https://fin-api.example/halo/protected/financeAssetsInfos");
        if (lastAccess < 1) {
            requestInfo.isUseCacheIfCacheExist = false;
        }
        mJalriroNet.getForJson(requestInfo, callback, FinanceAssetsInfos.class);
    }

    /**
     * 撤单
     */
    public void undoFinance(String orderId,NetCallback<UndoProductResultDto> callback) {
        // Cancels by order id only; the result is read as an UndoProductResultDto.
        String url = "https://fin-api.example/halo/protected/undoFinance";
        mJalriroNet.postJson(url,
                Params.build().put("orderId", orderId).done(), callback, UndoProductResultDto.class);
    }

    /**
     * 申请退保
     */
    public void refundInsurance(SurrenderDto dto, NetCallback<SurrenderResultDto> callback) {
        RequestInfo requstInfo = new RequestInfo();
        requstInfo.url = "https://fin-api.example/halo/protected/surrenderRequest";
        requstInfo.contentType = RequestInfo.ContentType.CT_JSON;
        // The surrender DTO is serialized to the JSON body; the variable name requstInfo is used
        // as it stands.
        requstInfo.bodyContent = JSON.toJSONString(dto);
        mJalriroNet.postJson(requstInfo, callback, SurrenderResultDto.class);
    }

    /**
     * 申请退保页面数据
     */
    public void getRefundInsuranceInfo(String orderId, NetCallback<SurrenderPageInfo> callback
    ) {
        // GET with orderId in a Params map, returning the data for the surrender page.
        String url = "https://fin-api.example/halo/protected/surrenderPageInfo";
        mJalriroNet.getForJson(url,
                Params.build().put("orderId", orderId).done(), callback, SurrenderPageInfo.class);
    }

    /**
     * 获取理财列表信息
     */
    public void getFinanceList(boolean isShowHeader, int curPage, int pageSize,
            String fixedIncomeChannel, String insuranceChannel,
            String voucherChannel, String productType, NetCallback<FinanceListBean> callback) {
        // 组装查询条件
        QueryProductsDto queryProductsDto = new QueryProductsDto();
        // Filter values go into the JSON body, while paging stays in the query string.
        queryProductsDto.setFixedIncomeChannel(fixedIncomeChannel);
        queryProductsDto.setInsuranceChannel(insuranceChannel);
        queryProductsDto.setVoucherChannel(voucherChannel);
        queryProductsDto.setProductType(productType);

        RequestInfo requestInfo = new RequestInfo();
        // Only a true isShowHeader changes the dialog flag, turning it off; false leaves the
        // RequestInfo default.
        if (isShowHeader) {
            requestInfo.isShowLoadingDialog = false;
        }
        // curPage 1 and pageSize 10 give "?page=1&size=10".
        requestInfo.url = "https://fin-api.example/halo/free/productList" + "?page=" + curPage
                + "&size=" + pageSize;
        requestInfo.contentType = RequestInfo.ContentType.CT_JSON;

        // A POST whose body carries the query, so the helper gets both a URL with paging and a
        // JSON filter.
        requestInfo.bodyContent = JSON.toJSONString(queryProductsDto);
        mJalriroNet.postJson(requestInfo, callback, FinanceListBean.class);

    }

    /**
     * 获取投保产品详情信息
     *
     * @param callback
     */
    public void getInsuranceProductDetail(String productId,
            NetCallback<InsuranceProductDetailDto> callback) {
        // The product id is appended unencoded.
        RequestInfo requstInfo = new RequestInfo();
        requstInfo.url = "https://fin-api.example/halo/free/insuranceProductDetail" + "?productId="
                + productId;
        mJalriroNet.getForJson(requstInfo, callback, InsuranceProductDetailDto.class);

    }

    /**
     * 获取产品详情信息
     *
     * @param callback
     */
    public void getProductDetail(String productId, NetCallback<ProductDetailDto> callback) {
        // Same shape as the insurance detail call, with a different endpoint and result type.
        RequestInfo requstInfo = new RequestInfo();
        requstInfo.url = "https://fin-api.example/halo/free/productDetail" + "?productId=" + productId;
        mJalriroNet.getForJson(requstInfo, callback, ProductDetailDto.class);

    }

    /**
     * 获取我,或者被保险人的信息
     */
    public void getHolderDetail(NetCallback<ApplyUserInfoDto> callback) {
        // No parameters; the session decides whose data is returned.
        RequestInfo requstInfo = new RequestInfo();
        requstInfo.url = "https://fin-api.example/halo/protected/queryApplyInfo";
        mJalriroNet.getForJson(requstInfo, callback, ApplyUserInfoDto.class);
    }

    /**
     * 获取省份信息
     */
    public void getProvinceList(NetCallback<String> callback) {
        // Raw JSON text is handed back for the caller to parse.
        RequestInfo requstInfo = new RequestInfo();
        requstInfo.url = "https://fin-api.example/halo/free/provinces";
        mJalriroNet.get(requstInfo, callback);
    }

    /**
     * 获取城市信息, 根据父区域ID获取子区域列表
     */
    public void getCityList(String areaCode, NetCallback<String> callback) {
        RequestInfo requstInfo = new RequestInfo();
        // The area code is a path segment: "abc" gives ".../areas/abc/children".
        requstInfo.url = "https://fin-api.example/halo/free/areas/" + areaCode + "/children";
        mJalriroNet.get(requstInfo, callback);
    }

    /**
     * 获取风险等级测试情况
     */
    public void getRiskAssessState(boolean isShowError, String fixedIncomeChannel, String fundChannel,
            String proType, String productId, NetCallback<AccountRiskAssessState> callback) {
        String url;
        // The endpoint depends on a flag held by the VehicleApp singleton; both variants take the
        // same parameters and the same result type.
        if (VehicleApp.getInstance().isUserNewProcedure()) {
            url = "https://fin-api.example/halo/protected/queryNewRiskAssessState";
        } else {
            url = "https://fin-api.example/halo/protected/queryRiskAssessState";
        }
        RequestInfo requstInfo = new RequestInfo();
        requstInfo.isShowErrorTips = isShowError;
        requstInfo.url = url;
        // The parameters are set on stringParams directly; the keys fixIncomeChannel and prdType
        // differ from the Java argument names fixedIncomeChannel and proType.
        requstInfo.stringParams = Params.build().put("fixIncomeChannel", fixedIncomeChannel)
                .put("fundChannel", fundChannel)
                .put("prdType", proType)
                .put("productId", productId).done();
        mJalriroNet.getForJson(requstInfo, callback, AccountRiskAssessState.class);
    }

    /**
     * 评估风险接口
     * 根据接口提供的字段查询测试的风险返回结果。
     */
    public void getRiskLevelAssess(String fixedIncomeChannel, String fundChannel, String proType, String question, String answer,
            NetCallback<RiskLevelAssessResult> callback) {
        String url = "https://fin-api.example/halo/protected/riskLevelAssess";
        // Question and answer are sent as GET parameters next to the same three channel and type
        // keys as the state query.
        mJalriroNet.getForJson(url, Params.build().put("fixIncomeChannel", fixedIncomeChannel)
                        .put("fundChannel", fundChannel).put("prdType", proType)
                        .put("question", question).put("answer", answer)
                        .done(),
                callback, RiskLevelAssessResult.class);
    }


    /**
     * 获取风险等级测试题
     */
    public void getRiskAssessQuiz(String fixedIncomeChannel, String fundChannel, String proType,
            NetCallback<String> callback) {
        String url = "https://fin-api.example/halo/free/queryRiskLevelQuestions";
        // The quiz endpoint is under free, not protected, and returns the raw string.
        mJalriroNet.get(url, Params.build().put("fixIncomeChannel", fixedIncomeChannel).put("fundChannel", fundChannel)
                .put("prdType", proType).done(), callback);
    }

    /**
     * 理财购买
     *
     * @param productId
     * @param tradPwd
     * @param bug
     * @param callback
     */
    public void payFinanceProdcut(String productId, String tradPwd, String bug,
            NetCallback<BuyProductResultDto> callback) {
        String url = "https://fin-api.example/halo/protected/buyFinanceProduct";
        // The third argument, named bug, is sent as buyAmount, and the trading password as
        // payPassword, in a postJson Params map.
        mJalriroNet.postJson(url, Params.build().put("productId", productId)
                .put("payPassword", tradPwd).put("buyAmount", bug).done(), callback,
                BuyProductResultDto.class);
    }

    public void clearAccessInterfaceTime(String url) {
        // Delegates to the helper's static method, so it affects access times held for all
        // instances; the two cache-aware calls read those times through getInterfaceAccessTime.
        JalriroNetHelper.clearAccessInterfaceTime(url);
    }
    /**
     * 获取消息列表接口
     * 函数名getMessageList
     * @param page
     * @param size
     * @param callback
     */
	public void getMessageList(int page, int size, NetCallback<PushMessageListBean> callback) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.isShowLoadingDialog = false;
        // The messageStatus filter is fixed in the URL; page 1 and size 20 append
        // "&page=1&size=20".
        requestInfo.url = "https://fin-api.example/halo/protected/message" + "?messageStatus=2003&page="+page+"&size="+size;
        mJalriroNet.getForJson(requestInfo, callback, PushMessageListBean.class);
	}

    /**
     * 删除信息接口
     * @param callback
     */
	public void deleteMessageList(NetCallback<String> callback) {
		RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/protected/message";
        // DELETE on the collection URL with no id, unlike deleteMessage, which appends one.
        mJalriroNet.delete(requestInfo, callback);
	}
    /**
     * 查询未读消息
     * @param callback
     */
	public void queryUnreadMessage(NetCallback<FlagDto> callback) {
		// Unread flag read as a FlagDto with the loading dialog off.
		RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/protected/message/unread";
		requestInfo.isShowLoadingDialog = false;
        mJalriroNet.getForJson(requestInfo, callback,FlagDto.class);
	}
	/**
	 * 修改信息为已读状态的接口
	 * @param mesageId
	 * @param callback
	 */
	public void updateMessageStatus( String mesageId, NetCallback<String> callback) {
		// messageIds takes the single id as given, and messageStatus is fixed at "2001" for every
		// call.
		mJalriroNet.post("https://fin-api.example/halo/protected/message/updateStatus", Params.build().put("messageIds", mesageId)
                .put("messageStatus", "2001").done(),callback);
	}
	/**
	 * 删除单个信息
	 * @param mesageId
	 * @param callback
	 */
	public void deleteMessage(String mesageId, NetCallback<String> callback) {
		RequestInfo requestInfo = new RequestInfo();
		// The message id is appended as a path segment, unencoded.
		requestInfo.url = "https://fin-api.example/halo/protected/message" + "/"+mesageId;
		mJalriroNet.delete(requestInfo, callback);
	}

    /**
     * 业务员推荐用户
     * introducerChannel	是	业务员推荐码	此参数 和 introducer 同时传值
     * introducer	    是	业务员手机号
     */
    public void userInfoIntroducer(String introducerChannel, String introducer, NetCallback<String> callback) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.isShowLoadingDialog=false;
        // Both introducer values go into the query of a body-less POST.
        requestInfo.url = "https://user-center.example/portal/customers/userInfoIntroducer"
                + "?introducerChannel="+introducerChannel+"&introducer="+introducer;
       mJalriroNet.post(requestInfo, callback);
    }

	/**
	 * Fetches the current user's profile as a UserInfoVO, with the appId and appKey headers and no
	 * loading dialog.
	 */
	public void queryUserInfo(NetCallback<UserInfoVO> callback) {
		RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://user-center.example/portal/customers/getUserInfo";
		requestInfo.isShowLoadingDialog = false;
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("appId", PubUtils.getAppId(VehicleApp.getInstance()));
        headerMap.put("appKey", PubUtils.getAppKey(VehicleApp.getInstance()));
        requestInfo.header = headerMap;
        mJalriroNet.getForJson(requestInfo, callback, UserInfoVO.class);
	}

	/**
	 * Posts login follow-up data; sign=android is fixed, and versionNo, clientId and appName are
	 * appended unencoded.
	 */
	public void loginAfter(String versionNo, String clientId,String appName ,NetCallback<String> callback) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.isShowLoadingDialog = false;
		 requestInfo.url = "https://fin-api.example/halo/protected/login/after"
                 + "?sign=android&versionNo="+versionNo+"&clientId="+clientId+"&appName="+appName;
        mJalriroNet.post(requestInfo, callback);
	}

    /**
     * Fetches one message by id, with the id appended as a path segment.
     */
    public void queryMessageDetail(String messageId,
            NetCallback<PushMessageDto> callback) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/protected/message/query" + "/" + messageId;
        mJalriroNet.getForJson(requestInfo,callback, PushMessageDto.class);
    }

    /**
     * Body-less POST with no dialog; the raw response goes to the callback.
     */
    public void testPush(NetCallback<String> callback){
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.isShowLoadingDialog = false;
        requestInfo.url = "https://fin-api.example/halo/protected/testPush";
        mJalriroNet.post(requestInfo, callback);
    }

	/**
	 * Reads the user-center switch settings into a SystemSwitch, with no loading dialog and no
	 * appId or appKey headers.
	 */
	public void getSystemSwitch(NetCallback<SystemSwitch> callback) {
		RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://user-center.example/portal/systemSwitch";
        requestInfo.isShowLoadingDialog=false;
        mJalriroNet.getForJson(requestInfo, callback,SystemSwitch.class);
	}
    /**
     * url 描述：根据appId查看appId的版本信息
     */
    public void checkApkUpdate(String appId,
            NetCallback<ApkUpdateInfo> callback) {
        RequestInfo requestInfo = new RequestInfo();
        // The appId is taken from the argument, not from PubUtils, and appended unencoded.
        requestInfo.url = "https://fin-api.example/halo/free/apkVersion/getApkVersionById" + "?appId=" + appId;
        mJalriroNet.getForJson(requestInfo, callback, ApkUpdateInfo.class);

    }

    /**
     * 意见反馈
     */
    public void feedback(String content, NetCallback<String> callback) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = "https://fin-api.example/halo/free/feedback";
        // The feedback text is sent through setParams rather than in the URL.
        requestInfo.setParams("content", content);
        mJalriroNet.post(requestInfo, callback);
    }
}
