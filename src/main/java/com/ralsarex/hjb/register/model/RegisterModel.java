/*
 * Holds one shared instance that builds and sends the requests used in registration. Each method
 * first calls ri.setReqPar(ri.getReqPar()) so that the caller's override fills the parameter map,
 * and then reads its keys from that map. It then builds a Request with a URL, a method code and in
 * some cases a parser, attaches the Request to ri, and runs it through a new Action bound to ri's
 * context, so the result reaches the adapter. Parameters placed in query strings are joined in as
 * they are, so a missing key appears as the text "null".
 */
package com.ralsarex.hjb.register.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralsarex.framework.net.exception.DataException;
import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.BaseParser;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.login.requestbean.UserInfoVO;
import com.ralsarex.hjb.pub.utils.PubUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册模块
 * 
 */
public class RegisterModel {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static RegisterModel model = new RegisterModel();

    private RegisterModel() {
    }

    public static RegisterModel getInstance() {
        return model;
    }

    /**
     * 获取验证码接口
     * 
     * @param ri
     * @param adapter
     */
    public <T> void gainCheckCode(RequestInputer<T> ri,
            OnResponseAdapter<T> adapter) {
        // This call must come before the map is read, or the caller's parameters would not be in
        // it yet.
        ri.setReqPar(ri.getReqPar());
        // Failures of this request show no error dialog; the adapter alone reports them.
        ri.setIsShowErrorDialog(false);
        Request<T> request = new Request<T>();
        String verificationCodeType = (String) ri.getReqPar().get(
                "verificationCodeType");
        String phone = (String) ri.getReqPar().get("phone");
        String verifyCode = (String) ri.getReqPar().get("authcode");
        request.setUrl("https://portal.example/portal/uc/rest/userInfo/"
                + "sendPhoneVerificationCode?verificationCodeType="
                + verificationCodeType + "&phone=" + phone
                + "&isajax=true&gvcCode=" + verifyCode + "&appId="+PubUtils.getAppId(VehicleApp.getInstance()));
        request.setRequestMethod(4);
        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }

    // 验证码校验接口，返回新的验证码
    public void cascheckCodeCheckReq(RequestInputer<String> ri,
            OnResponseAdapter<String> adapter) {
        HashMap<String, String> reqPar = ri.getReqPar();
        ri.setReqPar(reqPar);
        Request<String> request = new Request<String>();
        String verificationCodeType = reqPar.get("verificationCodeType");
        String phone = reqPar.get("phone");
        String verificationCode = reqPar.get("verificationCode");
        request.setUrl("https://portal.example/portal/uc/rest/userInfo/" + "validateCode?verificationCode="
                + verificationCode + "&verificationCodeType="
                + verificationCodeType + "&phone=" + phone
                + "&isajax=true" + "&appId="+PubUtils.getAppId(VehicleApp.getInstance()));
        request.setRequestMethod(4);
        // Turns the response into the "newVerifyCode" string. An empty body, invalid JSON or a
        // missing key each give null, because getString's JSONException is caught here.
        request.setBaseParser(new BaseParser<String>() {

            @Override
            public String parseResDate(String resBody) throws DataException {
                String retVal = null;
                if (!TextUtils.isEmpty(resBody)) {
                    try {
                        JSONObject object = new JSONObject(resBody);
                        retVal = object.getString("newVerifyCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return retVal;
            }
        });
        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }

    /**
     * 验证码校验接口
     * 
     * @param ri
     * @param adapter
     */
    public <T> void checkCodeCheckReq(RequestInputer<T> ri,
            OnResponseAdapter<T> adapter) {
        ri.setReqPar(ri.getReqPar());
        Request<T> request = new Request<T>();
        // Unlike the other calls, the parameters travel through setRequestParams rather than in
        // the URL.
        request.setUrl("https://halo.example/halo/" + "checkCode/check");
        request.setRequestParams(ri.getReqPar());
        request.setRequestMethod(1);
        // Hands back the raw body cast to T; this is meaningful only when T is String, since any
        // other T fails with a ClassCastException where the result is used.
        request.setBaseParser(new BaseParser<T>() {

            @SuppressWarnings("unchecked")
            @Override
            public T parseResDate(String resBody) throws DataException {
                return (T) resBody;
            }
        });
        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }

    /**
     * 油卡验证码
     * 
     * @param ri
     * @param adapter
     */
    public <T> void gainOilCheckCode(RequestInputer<T> ri,
            OnResponseAdapter<T> adapter) {
        ri.setReqPar(ri.getReqPar());
        Request<T> request = new Request<T>();
        HashMap<String, String> reqMap = ri.getReqPar();
        // Only the "type" key of the map is read; other entries are not sent.
        request.setUrl("https://halo.example/halo/" + "checkCode?type="
                + reqMap.get("type"));
        request.setRequestMethod(4);
        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }

    /**
     * 平台端注册
     * 
     * @param ri
     * @param adapter
     */
    public <T> void register(RequestInputer<T> ri, OnResponseAdapter<T> adapter) {
        // The verification code and phone go in the query string, while alias, password, phone and
        // loginName are sent as a JSON body built by fastjson.
        HashMap<String, String> reqParMap = ri.getReqPar();
        ri.setReqPar(reqParMap);
        String verificationCode = reqParMap.get("verificationCode");
        String alias = reqParMap.get("alias");
        String password = reqParMap.get("password");
        String phone = reqParMap.get("phone");
        // The phone number doubles as the login name, so a new account signs in with its phone.
        String loginName = phone;// 用手机号码作为登录名

        UserInfoVO ui = new UserInfoVO();
        ui.setAlias(alias);
        ui.setPassword(password);
        ui.setPhone(phone);
        ui.setLoginName(loginName);
        String requestPostText = JSON.toJSONString(ui);
        Request<T> request = new Request<T>();
        request.setUrl("https://portal.example/portal/uc/rest/userInfo/" + "register?phone="
                + phone + "&verificationCode=" + verificationCode + "&isajax=true"+ "&appId="+PubUtils.getAppId(VehicleApp.getInstance()));
        // The JSON text is sent as the request body, and the content-type code set next describes
        // how it is sent.
        request.setBodyRequestParam(requestPostText);
        request.setRequestContenType(2);
        request.setRequestMethod(1);
        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }
}
