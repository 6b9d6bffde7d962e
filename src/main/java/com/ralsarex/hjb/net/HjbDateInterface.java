/*
 * Builds and sends requests to one HTTP service. Each public method creates a Request holding a
 * URL, a numeric request method code and a BaseParser, then hands it to an Action made from a
 * Context, and the Action runs it against an OnResponseAdapter. Many methods take query values
 * from the RequestInputer's parameter map. Most then attach the request to that inputer and
 * execute with the inputer, while queryTurnInResult and queryShareKey pass the Request itself.
 * Parsers map the body to a bean with fastjson or read one field with org.json, and they treat an
 * empty body differently: some throw DataException, some return null and some ignore the body.
 */
package com.ralsarex.hjb.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralsarex.framework.net.exception.DataException;
import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.BaseParser;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.hjb.bean.HjbActivitys;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.bean.HjbIncomeDto;
import com.ralsarex.hjb.bean.HjbInterestRateBean;
import com.ralsarex.hjb.bean.HjbIoHistoryDtoPageVo;
import com.ralsarex.hjb.bean.HjbUserBean;
import com.ralsarex.hjb.bean.SecurityObject;
import com.ralsarex.hjb.bean.ThirdInputDetailDto;
import com.ralsarex.hjb.bean.ThirdOutputDetailDto;
import com.ralsarex.hjb.bean.TurnInResultQueryResponseDto;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Apart from its two constants the class holds no fields, and every method builds a fresh Request
 * and Action per call. Calls made through the shared instance therefore do not affect one another.
 */
public class HjbDateInterface {

    private static final String TAG = HjbDateInterface.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so getIntance never returns null and needs no locking.
     */
    private static final HjbDateInterface hi = new HjbDateInterface();

    /**
     * Private, so that hi stays the only instance.
     */
    private HjbDateInterface() {

    }

    public static HjbDateInterface getIntance() {
        return hi;
    }

    /**
     *
     * 获取用户基本信息
     * @param ri
     * @param adapter
     */
    public void getUserInfo(RequestInputer<HjbInterestRateBean> ri, OnResponseAdapter<HjbInterestRateBean> adapter) {

        Request<HjbInterestRateBean> request = new Request<>();
        request.setUrl("https://api.service.example/halo/protected/hjb");
        request.setRequestMethod(4);
        // Unlike most parsers here, this one treats an empty body as an error: it throws
        // DataException instead of returning null, so the call fails rather than producing a null
        // bean.
        request.setBaseParser(new BaseParser<HjbInterestRateBean>() {
            @Override
            public HjbInterestRateBean parseResDate(String resBody) throws DataException {

                if(TextUtils.isEmpty(resBody)) {
                    throw new DataException("data can't be null , and platform return no data!");
                }
                return JSONObject.parseObject(resBody, HjbInterestRateBean.class);
            }
        });

        // The request reaches the action only through ri, so setRequest has to run before execute.
        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }

    /**
     * 获取七日年化利率
     * @param ri
     * @param adapter
     */
    public void getSevenDaysAnnualRate(RequestInputer<HjbIncomeDto> ri, OnResponseAdapter<HjbIncomeDto> adapter) {

        ri.setReqPar(ri.getReqPar());

        Request<HjbIncomeDto> request = new Request<>();

        HashMap<String, String> reqMap = ri.getReqPar();
        // A missing "type" key gives null, and string concatenation turns that into the text null
        // in the query, so the URL ends in ?type=null.
        String  type = reqMap.get("type");

        request.setUrl("https://api.service.example/halo/free/sevenDaysAnnualRate" +"?type=" + type);
        request.setRequestMethod(4);
        // An empty body yields null rather than an exception, so whatever receives this parser's
        // result must allow a null HjbIncomeDto.
        request.setBaseParser(new BaseParser<HjbIncomeDto>() {
            @Override
            public HjbIncomeDto parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return JSONObject.parseObject(resBody, HjbIncomeDto.class);
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }

    /**
     * 获取千份收益
     * @param ri
     * @param adapter
     */
    public void getThousandsIncome(RequestInputer<HjbIncomeDto> ri, OnResponseAdapter<HjbIncomeDto> adapter) {

        ri.setReqPar(ri.getReqPar());

        Request<HjbIncomeDto> request = new Request<>();

        // dayNum is appended as given; for a map entry dayNum -> "7" the URL ends in ?dayNum=7.
        request.setUrl("https://api.service.example/halo/free/thousandsIncome" + "?dayNum=" + ri.getReqPar().get("dayNum"));
        request.setRequestMethod(4);
        request.setBaseParser(new BaseParser<HjbIncomeDto>() {
            @Override
            public HjbIncomeDto parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return JSONObject.parseObject(resBody, HjbIncomeDto.class);
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);

        action.execute(ri, adapter);

    }

    /**
    *
     * 获取我的银行卡列表 (是否显示加载对话框由参数 dialog 决定)
    * @param ri
    * @param adapter
    */
    public void getMyBankCardList(RequestInputer<List<HjbBankBean>> ri, OnResponseAdapter<List<HjbBankBean>> adapter) {

        ri.setReqPar(ri.getReqPar());

        Request<List<HjbBankBean>> request = new Request<>();

        request.setUrl("https://api.service.example/halo/protected/bankinfos");
        request.setRequestMethod(4);
        request.setBaseParser(new BaseParser<List<HjbBankBean>>() {
            @Override
            public List<HjbBankBean> parseResDate(String resBody) throws DataException {

                // Reads the "banks" field with org.json, then lets fastjson parse that text as a
                // list. getString throws when the key is absent, and that exception is rethrown as
                // DataException. An empty body or empty banks text returns null, not an empty
                // list.
                if(!TextUtils.isEmpty(resBody)) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(resBody);
                        String banks = jsonObject.getString("banks");
                        if(!TextUtils.isEmpty(banks)) {
                            return JSONArray.parseArray(banks, HjbBankBean.class);
                        }
                    } catch (JSONException e) {
                        throw new DataException(e);
                    }

                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);

        // Only the exact string "true" turns the loading tip on. Values such as "TRUE" or "1", or
        // a missing key (null), leave it off, because "true".equals(null) is false.
        action.setDefaultLoadingTipOpen("true".equals(ri.getReqPar().get("dialog")));

        action.execute(ri, adapter);
    }





    /**
     *
     * 设置为默认银行卡
     * @param ri
     * @param adapter
     */
    public void setDefaultBankCard(RequestInputer<String> ri, OnResponseAdapter<String> adapter) {

        ri.setReqPar(ri.getReqPar());

        Request<String> request = new Request<>();

        // The card is identified only by the bankCardNo query value. No request parameters or body
        // are set for this call.
        request.setUrl("https://api.service.example/halo/tight/bank/default" + "?bankCardNo=" + ri.getReqPar().get("bankCardNo"));

        // This write uses method code 1, while the reads in this class use code 4.
        request.setRequestMethod(1);
        // The body is ignored and "" is always returned, even for an empty body. The result
        // therefore carries no data, and success or failure has to come from the adapter's
        // callbacks.
        request.setBaseParser(new BaseParser<String>() {
            @Override
            public String parseResDate(String resBody) throws DataException {

                return "";
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);

        action.execute(ri, adapter);
    }


    /**
     *
     * 删除银行卡
     * @param ri
     * @param adapter
     */
    public void deleteBankCard(RequestInputer<String> ri, OnResponseAdapter<String> adapter) {

        ri.setReqPar(ri.getReqPar());

        Request<String> request = new Request<>();


        request.setUrl("https://api.service.example/halo/tight/bank" + "?bankCardNo=" + ri.getReqPar().get("bankCardNo"));
        // Code 2 is used by this method only. Like setDefaultBankCard, it carries the card number
        // in the query.
        request.setRequestMethod(2);
        // As in setDefaultBankCard, every body parses to "".
        request.setBaseParser(new BaseParser<String>() {
            @Override
            public String parseResDate(String resBody) throws DataException {

                return "";
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);

        action.execute(ri, adapter);
    }




    /**
     *
     * 获取总收益
     * @param ri
     * @param adapter
     */
    public void getTotalIncome(RequestInputer<HjbIncomeDto> ri, OnResponseAdapter<HjbIncomeDto> adapter) {

        ri.setReqPar(ri.getReqPar());

        Request<HjbIncomeDto> request = new Request<>();

        // buyId selects which holding's total is fetched. A missing key puts the text null into
        // the query.
        request.setUrl("https://api.service.example/halo/protected/totalIncome" + "?buyId=" + ri.getReqPar().get("buyId"));
        request.setRequestMethod(4);
        request.setBaseParser(new BaseParser<HjbIncomeDto>() {
            @Override
            public HjbIncomeDto parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return JSONObject.parseObject(resBody, HjbIncomeDto.class);
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }


    /**
     *
     * 获取交易记录
     * @param ri
     * @param adapter
     */
    public void getIoHistory(RequestInputer<HjbIoHistoryDtoPageVo> ri, OnResponseAdapter<HjbIoHistoryDtoPageVo> adapter) {

        ri.setReqPar(ri.getReqPar());

        Request<HjbIoHistoryDtoPageVo> request = new Request<>();

        // Builds the query from three map entries. For example, type "1", page "0" and size "20"
        // give type=1&page=0&size=20, and each missing key appears as null in that text.
        HashMap<String, String> reqMap = ri.getReqPar();
        String  type = reqMap.get("type");
        String  page = reqMap.get("page");
        String  size = reqMap.get("size");

        String perms = "type=" + type + "&page=" + page + "&size=" + size;

        request.setUrl("https://api.service.example/halo/protected/ioHistory" + "?" + perms);
        request.setRequestMethod(4);
        request.setBaseParser(new BaseParser<HjbIoHistoryDtoPageVo>() {
            @Override
            public HjbIoHistoryDtoPageVo parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return JSONObject.parseObject(resBody, HjbIoHistoryDtoPageVo.class);
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        // The loading tip is switched off for every call, so repeated page loads show no tip.
        action.setDefaultLoadingTipOpen(false);
        action.execute(ri, adapter);
    }

    /**
     * 转入明细详情
     * @param ri
     * @param adapter
     */
    public void getRollInDetail(RequestInputer<ThirdInputDetailDto> ri, OnResponseAdapter<ThirdInputDetailDto> adapter) {

        ri.setReqPar(ri.getReqPar());

        Request<ThirdInputDetailDto> request = new Request<>();

        // The balanceLogId from the map selects the log entry whose detail is returned.
        // getRollOutDetail reads the same key.
        request.setUrl("https://api.service.example/halo/protected/thirdInputDetail" + "?balanceLogId=" + ri.getReqPar().get("balanceLogId"));
        request.setRequestMethod(4);
        request.setBaseParser(new BaseParser<ThirdInputDetailDto>() {
            @Override
            public ThirdInputDetailDto parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return JSONObject.parseObject(resBody, ThirdInputDetailDto.class);
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }


    /**
     * 转出详情
     * @param ri
     * @param adapter
     */
    public void getRollOutDetail(RequestInputer<ThirdOutputDetailDto> ri, OnResponseAdapter<ThirdOutputDetailDto> adapter) {

        ri.setReqPar(ri.getReqPar());

        Request<ThirdOutputDetailDto> request = new Request<>();

        // Same shape as getRollInDetail; only the URL and the bean type differ.
        request.setUrl("https://api.service.example/halo/protected/thirdOutputDetail" + "?balanceLogId=" + ri.getReqPar().get("balanceLogId"));
        request.setRequestMethod(4);
        request.setBaseParser(new BaseParser<ThirdOutputDetailDto>() {
            @Override
            public ThirdOutputDetailDto parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return JSONObject.parseObject(resBody, ThirdOutputDetailDto.class);
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }

    /**
     * 判断用户状态
     * @param ri
     * @param adapter
     */
    public void getUserStatue(RequestInputer<HjbUserBean> ri, OnResponseAdapter<HjbUserBean> adapter) {

        // No values are read from ri's map here; ri supplies only its context and carries the
        // request.
        Request<HjbUserBean> request = new Request<>();
        request.setUrl("https://api.service.example/halo/protected/user");
        request.setRequestMethod(4);
        request.setBaseParser(new BaseParser<HjbUserBean>() {
            @Override
            public HjbUserBean parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return JSONObject.parseObject(resBody, HjbUserBean.class);
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }

    /**
     * 发送验证码
     * @param ri
     * @param adapter
     * @param strings strings[0] 为手机号, strings[1] 为验证码类型
     */
    public void sendVerificationCode(RequestInputer<String> ri, OnResponseAdapter<String> adapter, String ...strings) {

        Request<String> request = new Request<>();

        // strings needs at least two elements. With fewer, indexing throws
        // ArrayIndexOutOfBoundsException before any request is built, and any extra elements are
        // ignored.
        String  phone = strings[0];
        String  verificationCodeTypeCode = strings[1];

        // For example, phone "13800000000" and type "1" give
        // phone=13800000000&verificationCodeTypeCode=1.
        String perms = "phone=" + phone + "&verificationCodeTypeCode=" + verificationCodeTypeCode;

        request.setUrl("https://api.service.example/halo/protected/sendVerificationCode" + "?" + perms);

        request.setRequestMethod(4);
        request.setBaseParser(new BaseParser<String>() {
            @Override
            public String parseResDate(String resBody) throws DataException {

                // A non-empty body maps to "" and an empty one to null. The body's content is
                // never kept, so the two outcomes differ only by "" versus null.
                if(!TextUtils.isEmpty(resBody)) {
                    return "";
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }


    /**
     *  验证短信验证码
     */
    public void VerificationCode(RequestInputer<String> ri, OnResponseAdapter<String> adapter, HashMap<String, String> map) {

        Request<String> request = new Request<>();

        // The caller's map goes in through setRequestParams instead of the URL, unlike the
        // query-string calls above.
        request.setRequestParams(map);

        request.setUrl("https://api.service.example/halo/protected/verifySmsCode");

        // Code 1 is also used by the password calls below, which share this exact shape.
        request.setRequestMethod(1);
        request.setBaseParser(new BaseParser<String>() {
            @Override
            public String parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return "";
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);

        action.execute(ri, adapter);
    }


    /**
     * 设置支付密码
     */
    public void setHpayPassword(RequestInputer<String> ri, OnResponseAdapter<String> adapter, HashMap<String, String> map) {

        Request<String> request = new Request<>();
        // Same pattern as VerificationCode: map as request parameters, code 1, and a parser that
        // returns "" or null.
        request.setRequestParams(map);
        request.setUrl("https://api.service.example/halo/protected/setHpayPassword");

        request.setRequestMethod(1);
        request.setBaseParser(new BaseParser<String>() {
            @Override
            public String parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return "";
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);

        action.execute(ri, adapter);
    }


    /**
     * 重置支付密码
     */
    public void reSetHpayPassword(RequestInputer<String> ri, OnResponseAdapter<String> adapter, HashMap<String, String> map) {

        Request<String> request = new Request<>();
        // Identical to setHpayPassword except for the URL.
        request.setRequestParams(map);
        request.setUrl("https://api.service.example/halo/protected/reSetHpayPassword");

        request.setRequestMethod(1);
        request.setBaseParser(new BaseParser<String>() {
            @Override
            public String parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return "";
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }


    /**
     * 验证密码是否正确  不显示错误对话框
     */

    public void validateHpayPassword(RequestInputer<String> ri, OnResponseAdapter<String> adapter, HashMap<String, String> map) {

        Request<String> request = new Request<>();
        request.setRequestParams(map);
        request.setUrl("https://api.service.example/halo/protected/validateHpayPassword");

        request.setRequestMethod(1);
        request.setBaseParser(new BaseParser<String>() {
            @Override
            public String parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return "";
                }

                return null;
            }
        });

        // Set on ri before execute. This is the only method here that changes the error-dialog
        // setting, matching its note that no error dialog is shown for this check.
        ri.setIsShowErrorDialog(false);
        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }


    /**
     * 修改支付密码
     */
    public void updateHpayPassword(RequestInputer<String> ri, OnResponseAdapter<String> adapter, HashMap<String, String> map) {

        Request<String> request = new Request<>();
        // Identical to setHpayPassword except for the URL.
        request.setRequestParams(map);
        request.setUrl("https://api.service.example/halo/protected/updateHpayPassword");

        request.setRequestMethod(1);
        request.setBaseParser(new BaseParser<String>() {
            @Override
            public String parseResDate(String resBody) throws DataException {

                if(!TextUtils.isEmpty(resBody)) {
                    return "";
                }

                return null;
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }


    /**
     * 获取活动信息
     * @param ri
     * @param adapter
     */
    public void getFreeActivity(RequestInputer<HjbActivitys> ri, OnResponseAdapter<HjbActivitys> adapter) {

        Request<HjbActivitys> request = new Request<>();
        request.setUrl("https://api.service.example/halo/free/activity");
        request.setRequestMethod(4);
        // Like getUserInfo, an empty body throws DataException instead of returning null.
        request.setBaseParser(new BaseParser<HjbActivitys>() {
            @Override
            public HjbActivitys parseResDate(String resBody) throws DataException {

                if(TextUtils.isEmpty(resBody)) {
                    throw new DataException("data can't be null , and platform return no data!");
                }
                return JSONObject.parseObject(resBody, HjbActivitys.class);
            }
        });

        Action action = new Action(ri.getContext());
        ri.setRequest(request);
        action.execute(ri, adapter);
    }

    /**
     * Lets a caller of queryTurnInResult receive the Action before it runs, for example to keep a
     * reference to it.
     */
    public interface OnActionPerparedListener {
        public void onActionPerpared(Action action);
    }

    /**
     * 根据订单号查询转入付款结果 (不显示加载提示)
     * @param context
     * @param orderId
     * @param adapter
     * @param listener
     */
    public void queryTurnInResult(Context context , String orderId,
                                OnResponseAdapter<TurnInResultQueryResponseDto> adapter, OnActionPerparedListener listener) {

        // The Action is created first so it can be handed to listener. A null listener is allowed
        // and simply skipped.
        Action action = new Action(context);

        if(listener != null) {
            listener.onActionPerpared(action);
        }

        Request<TurnInResultQueryResponseDto> request = new Request<TurnInResultQueryResponseDto>();

        request.setUrl("https://api.service.example/halo/protected/queryTurnInResult"+"?orderId="+orderId);
        request.setRequestMethod(4);
        request.setBaseParser(new BaseParser<TurnInResultQueryResponseDto>() {
            @Override
            public TurnInResultQueryResponseDto parseResDate(String resBody) throws DataException {

                if(TextUtils.isEmpty(resBody)) {
                    throw new DataException("data can't be null , and platform return no data!");
                }
                // Any non-empty body is parsed by fastjson into TurnInResultQueryResponseDto;
                // orderId is appended to the URL unencoded.
                return JSONObject.parseObject(resBody, TurnInResultQueryResponseDto.class);
            }
        });

          // Called after the listener, so it takes precedence over any loading-tip setting the
          // listener made.
          action.setDefaultLoadingTipOpen(false);
          // Executes the Request directly. No RequestInputer is involved, so the Context given
          // here is the only one the Action has.
          action.execute(request, adapter);
     }

    /**
     * 请求 shareKey
     * @param context
     * @param adapter
     */
     public void queryShareKey(Context context , OnResponseAdapter<String> adapter) {
        Request<String> request = new Request<>();
        request.setUrl("https://api.service.example/halo/protected/share");
        request.setRequestMethod(4);
        request.setBaseParser(new BaseParser<String>() {
            @Override
            public String parseResDate(String resBody) throws DataException {
                // key stays null for an empty body, malformed JSON or a missing shareKey field.
                // The JSONException is printed and swallowed rather than rethrown as
                // DataException, as getMyBankCardList does.
                String key = null;
                if(!TextUtils.isEmpty(resBody)) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(resBody);
                        key = jsonObject.getString("shareKey");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return key;
            }
        });

        Action action = new Action(context);
        // No loading-tip setting is made here, so the Action's default applies.
        action.execute(request, adapter);
    }

    public void testSecurity(RequestInputer<SecurityObject> ri, OnResponseAdapter<SecurityObject> adapter) {
        ri.setReqPar(ri.getReqPar());
        Request<SecurityObject> request = new Request<>();
        request.setUrl("https://api.service.example/halo/securityTransfer.*");
        request.setRequestMethod(1);
        // Content type code 2 is set only here, together with a body built from the map, whereas
        // the other code-1 calls send a parameter map.
        request.setRequestContenType(2);

        // The whole parameter map is serialised to JSON text; a map holding only k -> "v" becomes
        // {"k":"v"}.
        String bodyRequestParam = com.alibaba.fastjson.JSON.toJSONString(ri.getReqPar());
        request.setBodyRequestParam(bodyRequestParam);

        request.setBaseParser(new BaseParser<SecurityObject>() {
            @Override
            public SecurityObject parseResDate(String resBody) throws DataException {
                // An empty body returns null, and any other body is parsed by fastjson into
                // SecurityObject.
                if(!TextUtils.isEmpty(resBody)) {
                    return com.alibaba.fastjson.JSON.parseObject(resBody, SecurityObject.class);

                }
                return null;
            }
        });

        Action action = new Action(ri.getContext());
        // As elsewhere, the request reaches the action through ri, so it is attached before
        // execute.
        ri.setRequest(request);

        action.execute(ri, adapter);
    }
}
