/*
 * Builds one request per public method for the service whose base address and paths come from
 * HjbUrlConstant, and hands it to a new Action through execute(req, listener). Each method follows
 * the same steps: create a Request typed to the listener's result, set a method code, add a
 * parameter map and a BaseParser where needed, set the URL as base plus path, then execute. The
 * order of the setters differs between methods, but every setter runs before execute. The only
 * state shared across calls is the Context given to the constructor. Paired calls such as
 * sendVerifyCodeForZhuanru and checkVerifyCodeForZhuanru are linked only by the orderId the caller
 * passes to both.
 */
package com.ralsarex.hjb.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralsarex.framework.net.exception.DataException;
import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.BaseParser;
import com.ralsarex.framework.net.fgview.OnResponseListener;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.bean.SendSmsResponseVo;
import com.ralsarex.hjb.bean.ThirdInputDetailDto;
import com.ralsarex.hjb.bean.ThirdOutputDetailDto;
import com.ralsarex.hjb.bean.ThirdOutputLimit;
import com.ralsarex.hjb.bean.VerifyBankCardDto;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

/**
 * [通用数据获取类]
 */

public class HjbHttpDataSource {

    /**
     * Every request method passes this to a new Action, so one instance can issue any number of
     * requests that all use the same Context.
     */
    private Context mContext;

    public HjbHttpDataSource(Context context) {
        // Stores the reference as given, with no copy and no check.
        this.mContext = context;
    }

    /**
     * 转入
     * 
     * @param bankCardNo
     * @param amount
     * @param listener
     */
    public void zhuanru(String bankCardNo, String amount,
            OnResponseListener<SendSmsResponseVo> listener) {
        // The parser set below is what turns the body string into the SendSmsResponseVo that the
        // listener is typed for.
        Request<SendSmsResponseVo> req = new Request<SendSmsResponseVo>();
        // Eight methods in this class use code 1 and the other nine use 4; the code is only passed
        // on to Request, which decides what it means.
        req.setRequestMethod(1);
        req.setBaseParser(new BaseParser<SendSmsResponseVo>() {

            @Override
            public SendSmsResponseVo parseResDate(String resBody) throws DataException {

                // A null body gives a null result instead of an exception, while a non-null body
                // that is not valid JSON makes JSON.parseObject throw. JSON fields that the class
                // lacks are ignored, and class fields missing from the JSON keep their defaults.
                return resBody != null ? (SendSmsResponseVo) JSON.parseObject(resBody,
                        SendSmsResponseVo.class) : null;
            }
        });
        // This is plain concatenation, so the leading slash comes from the path constant: base +
        // "/tight/thirdInput".
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.ZHUANRU);
        // HashMap gives no ordering guarantee for these keys.
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("bankCardNo", bankCardNo);// 银行卡号
        requestParams.put("amount", amount);// 金额
        req.setRequestParams(requestParams);
        // A new Action is built for each call; nothing but mContext is reused between requests.
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 签约
     * 
     * @param signFlag
     * @param listener
     */
    public void qianyue(String signFlag, OnResponseListener<String> listener) {
        // No BaseParser and no parameter map are set, so the only input travels in the URL query.
        Request<String> req = new Request<String>();
        req.setRequestMethod(1);
        // The flag is concatenated as it is: for signFlag "1" the URL ends in
        // "/tight/fundSign?signFlag=1", and a null argument gives "signFlag=null".
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.QIANYUE + "?signFlag=" + signFlag);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 转出
     * 
     * @param bankCardNo
     * @param amount
     * @param verifyCode
     * @param listener
     */
    public void zhuanchu(String bankCardNo, String amount, String verifyCode,
            OnResponseListener<String> listener) {
        // Takes the same card and amount keys as zhuanru plus the SMS code, but is typed to String
        // and sets no parser.
        Request<String> req = new Request<String>();
        req.setRequestMethod(1);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("bankCardNo", bankCardNo);// 银行卡号
        requestParams.put("verifyCode", verifyCode);// 手机验证码
        requestParams.put("amount", amount);// 金额
        req.setRequestParams(requestParams);
        // The URL is set after the parameters here, whereas zhuanru sets it before them.
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.ZHUANCHU);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 转出限制
     * 
     * @param listener
     */
    public void getZhuanchuLimit(OnResponseListener<ThirdOutputLimit> listener) {
        // Takes no input: no parameter map is set, only the fixed limit path.
        Request<ThirdOutputLimit> req = new Request<ThirdOutputLimit>();
        req.setRequestMethod(4);
        req.setBaseParser(new BaseParser<ThirdOutputLimit>() {

            @Override
            public ThirdOutputLimit parseResDate(String resBody) throws DataException {

                // Follows the same rule as the parser in zhuanru: null for a null body, otherwise
                // a parse into ThirdOutputLimit.
                return resBody != null ? (ThirdOutputLimit) JSON.parseObject(resBody,
                        ThirdOutputLimit.class) : null;
            }
        });
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.ZHUANCHU_XIANZHI);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 根据交易Id查询转出详情
     * 
     * @param balanceId
     * @param listener
     */
    public void getZhuanchuDetail(String balanceId, OnResponseListener<ThirdOutputDetailDto> listener) {
        // Looks up one transfer-out record by the id the caller passes, sent under the key
        // balanceId.
        Request<ThirdOutputDetailDto> req = new Request<ThirdOutputDetailDto>();
        req.setRequestMethod(4);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("balanceId", balanceId);
        req.setRequestParams(requestParams);

        req.setBaseParser(new BaseParser<ThirdOutputDetailDto>() {

            @Override
            public ThirdOutputDetailDto parseResDate(String resBody) throws DataException {

                return resBody != null ? (ThirdOutputDetailDto) JSON.parseObject(resBody,
                        ThirdOutputDetailDto.class) : null;
            }
        });
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.ZHUANCHU_MINGXI);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 查询转入预计到账详情
     * 
     * @param bankCardNo
     * @param amount
     * @param listener
     */
    public void getZhuanruYujiDetail(String bankCardNo, String amount,
            OnResponseListener<ThirdInputDetailDto> listener) {
        // Sends the same two keys as zhuanru, but to ZHUANRU_YUJIMINGXI with code 4, and parses
        // the reply into ThirdInputDetailDto.
        Request<ThirdInputDetailDto> req = new Request<ThirdInputDetailDto>();
        req.setRequestMethod(4);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("bankCardNo", bankCardNo);
        requestParams.put("amount", amount);
        req.setRequestParams(requestParams);
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.ZHUANRU_YUJIMINGXI);
        req.setBaseParser(new BaseParser<ThirdInputDetailDto>() {
            @Override
            public ThirdInputDetailDto parseResDate(String resBody) throws DataException {
                return resBody != null ? (ThirdInputDetailDto) JSON.parseObject(resBody,
                        ThirdInputDetailDto.class) : null;
            }
        });
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 根据交易ID查询转入详情
     * 
     * @param balanceLogId
     * @param listener
     */
    public void getZhuanruDetail(String balanceLogId, OnResponseListener<ThirdInputDetailDto> listener) {
        // Shares ThirdInputDetailDto with getZhuanruYujiDetail, but looks a record up by
        // balanceLogId on ZHUANRU_MINGXI.
        Request<ThirdInputDetailDto> req = new Request<ThirdInputDetailDto>();
        req.setRequestMethod(4);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("balanceLogId", balanceLogId);
        req.setRequestParams(requestParams);
        req.setBaseParser(new BaseParser<ThirdInputDetailDto>() {
            @Override
            public ThirdInputDetailDto parseResDate(String resBody) throws DataException {

                return resBody != null ? (ThirdInputDetailDto) JSON.parseObject(resBody,
                        ThirdInputDetailDto.class) : null;
            }
        });
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.ZHUANRU_MINGXI);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 获取银行卡信息
     * 
     * @param bankCardNo
     * @param turnInOrOutOrQuery
     * @param listener
     */
    public void getBankCardInfo(String bankCardNo, String turnInOrOutOrQuery,
            OnResponseListener<HjbBankBean> listener) {
        Request<HjbBankBean> req = new Request<HjbBankBean>();
        req.setRequestMethod(4);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("bankCardNo", bankCardNo);
        // The value is passed through unchecked, so which values are accepted is not decided here.
        requestParams.put("turnInOrOutOrQuery", turnInOrOutOrQuery);
        req.setRequestParams(requestParams);

        req.setBaseParser(new BaseParser<HjbBankBean>() {
            @Override
            public HjbBankBean parseResDate(String resBody) throws DataException {

                return resBody != null ? (HjbBankBean) JSON.parseObject(resBody, HjbBankBean.class)
                        : null;
            }
        });
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.GET_BANK_BO_INFO);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 获取默认银行卡信息
     * 
     * @param bankCardNo
     * @param turnInOrOut
     * @param listener
     */
    public void getDefaultBankCardInfo(String bankCardNo, String turnInOrOut,
            OnResponseListener<HjbBankBean> listener) {
        Request<HjbBankBean> req = new Request<HjbBankBean>();
        req.setRequestMethod(4);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        // The key here is turnInOrOut, not the turnInOrOutOrQuery key that getBankCardInfo uses.
        requestParams.put("turnInOrOut", turnInOrOut);
        req.setRequestParams(requestParams);

        req.setBaseParser(new BaseParser<HjbBankBean>() {
            @Override
            public HjbBankBean parseResDate(String resBody) throws DataException {

                return resBody != null ? (HjbBankBean) JSON.parseObject(resBody, HjbBankBean.class)
                        : null;
            }
        });
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.GET_DEFAULT_BANK_NO_INFO);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 发送验证码
     * 
     * @param phone
     * @param verificationCodeTypeCode
     * @param graphCode
     * @param listener
     */
    public void sendVerifyCode(String phone, String verificationCodeTypeCode, String graphCode,
            OnResponseListener<String> listener) {
        // Code 4 with a String listener and no parser, like checkVerifyAccount.
        Request<String> req = new Request<String>();
        req.setRequestMethod(4);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("phone", phone);
        requestParams.put("verificationCodeTypeCode", verificationCodeTypeCode);
        requestParams.put("graphCode", graphCode);

        req.setRequestParams(requestParams);
        // SEND_PAYVERIFYCODE holds the same path as SEND_VERIFYCODE, but the two are separate
        // constants, so changing one leaves the other as it is.
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.SEND_PAYVERIFYCODE);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 校验验证码(手机验证码)
     * 
     * @param phone
     * @param verificationCodeTypeCode
     * @param verificationCode
     * @param listener
     */
    public void checkVerifyCode(String phone, String verificationCodeTypeCode,
            String verificationCode, OnResponseListener<String> listener) {
        // Uses the same phone and verificationCodeTypeCode keys as sendVerifyCode, adds the
        // received verificationCode, and uses code 1 instead of 4.
        Request<String> req = new Request<String>();
        req.setRequestMethod(1);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("phone", phone);// 手机号
        requestParams.put("verificationCodeTypeCode", verificationCodeTypeCode);
        requestParams.put("verificationCode", verificationCode);
        req.setRequestParams(requestParams);
        // CHECK_VERIFYCODE holds the same path as PAYVERIFYCODE; this is the constant the request
        // reads.
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.CHECK_VERIFYCODE);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 验证姓名和身份证号码
     * 
     * @param name
     * @param idCard
     * @param listener
     */
    public void checkVerifyAccount(String name, String idCard, OnResponseListener<String> listener) {
        Request<String> req = new Request<String>();
        req.setRequestMethod(4);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("name", name);
        requestParams.put("idCard", idCard);
        req.setRequestParams(requestParams);
        // This path sits under /rest, unlike the /protected and /tight paths of the other calls
        // here.
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.CHECK_VERIFYACCOUNT);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 核对银行卡信息
     * 
     * @param bankCardId
     * @param name
     * @param idCard
     * @param phone
     * @param listener
     */
    public void verifyBankCard(String bankCardId, String name, String idCard, String phone,
            OnResponseListener<VerifyBankCardDto> listener) {
        // This is the only call here that sends the card id, name, ID number and phone together,
        // and it parses the reply into VerifyBankCardDto.
        Request<VerifyBankCardDto> req = new Request<VerifyBankCardDto>();
        req.setRequestMethod(1);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("bankCardId", bankCardId);
        requestParams.put("name", name);
        requestParams.put("idCard", idCard);
        requestParams.put("phone", phone);
        req.setRequestParams(requestParams);
        req.setBaseParser(new BaseParser<VerifyBankCardDto>() {
            @Override
            public VerifyBankCardDto parseResDate(String resBody) throws DataException {

                // A null body gives null; anything else is parsed by JSON.parseObject, which
                // throws on malformed input.
                return resBody != null ? (VerifyBankCardDto) JSON.parseObject(resBody,
                        VerifyBankCardDto.class) : null;
            }
        });
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.VERIFY_BANK_CARD);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 请求转入短信验证码
     * 
     * @param orderId
     * @param listener
     */
    public void sendVerifyCodeForZhuanru(String orderId, OnResponseListener<String> listener) {
        // Sends only orderId; checkVerifyCodeForZhuanru later sends the same orderId together with
        // the code.
        Request<String> req = new Request<String>();
        req.setRequestMethod(1);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("orderId", orderId);
        req.setRequestParams(requestParams);
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.SEND_SMS_FOR_ZHUANRU);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 校验转入短信验证码
     * 
     * @param orderId
     * @param validatecode
     * @param listener
     */
    public void checkVerifyCodeForZhuanru(String orderId, String validatecode,
            OnResponseListener<String> listener) {
        Request<String> req = new Request<String>();
        req.setRequestMethod(1);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("orderId", orderId);
        // The key is spelled validatecode, all lowercase, unlike verificationCode in
        // checkVerifyCode and bindBankCard.
        requestParams.put("validatecode", validatecode);
        req.setRequestParams(requestParams);
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.CHECK_VERIFY_CODE_FOR_ZHUANRU);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 获取图形验证码
     * 
     * @param listener
     */
    public void getGraphCode(OnResponseListener<ByteArrayInputStream> listener) {
        // The result is a stream of bytes, not a parsed object, so the listener reads the image
        // data from it.
        Request<ByteArrayInputStream> req = new Request<ByteArrayInputStream>();
        req.setRequestMethod(4);
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.GET_GRAPHCODE);
        HashMap<String, String> heaaer = new HashMap<String, String>();
        // This is the only request in this class that sets a header map; the key and value are
        // sent exactly as written.
        heaaer.put("isInputStrem", "true");
        req.setHeaderMap(heaaer);
        req.setBaseParser(new BaseParser<ByteArrayInputStream>() {
            @Override
            public ByteArrayInputStream parseResDate(String resBody) throws DataException {
                // The no-argument getBytes encodes the body string with the platform default
                // charset, and the bytes are wrapped in a new in-memory stream on every call.
                return new ByteArrayInputStream(resBody.getBytes());
            }
        });
        Action action = new Action(mContext);
        action.execute(req, listener);
    }

    /**
     * 绑定银行卡
     * 
     * @param verificationCode
     * @param listener
     */
    public void bindBankCard(String verificationCode, OnResponseListener<String> listener) {
        // Sends only the verification code; no card number or order id is part of this request.
        Request<String> req = new Request<String>();
        req.setRequestMethod(1);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("verificationCode", verificationCode);
        req.setRequestParams(requestParams);
        req.setUrl(HjbUrlConstant.HJB_BASE_URL + HjbUrlConstant.BIND_BANK_CARD);
        Action action = new Action(mContext);
        action.execute(req, listener);
    }
}
