/*
 * Holds the string constants for the service: a base address, relative paths that
 * HjbHttpDataSource appends to it, and full addresses that are complete on their own. The relative
 * paths start with "/" because they are joined to HJB_BASE_URL by plain concatenation, which adds
 * no separator.
 */
package com.ralsarex.hjb.net;

/**
 * Declares only public static final String fields and no methods.
 */
public class HjbUrlConstant {

    /**
     * This address has no trailing slash, so every path joined to it must begin with one: for
     * example, base + "/protected/bankinfo" for GET_BANK_BO_INFO.
     */
    public static final String HJB_BASE_URL = "https://api.example/halo";
    public static final String HJB_USER_INFO = "/protected/hjb";
    /** 支持的银行列表 */
    public static final String HJB_SUPPORT_BANKLIST = "https://docs.example/agreements/support-bank.html";
    /** 服务协议 */
    public static final String HJB_PROTOCAL_AGREENT = "https://finance.example/frm/loft-static/protocol/service_agreement.html";
    /**
     * This is a complete address, like the others above and below it up to HUIJIA_REGSTER, so it
     * is not prefixed with HJB_BASE_URL the way the request paths are in HjbHttpDataSource.
     */
    public static final String HJB_PROTOCAL_XQBAGREENT = "https://docs.example/agreements/protocols.html";
    /** 转入 */
    public static final String PROTOCAL_ZHUANRU = "https://docs.example/agreements/intostate.html";
    /** 转出 */
    public static final String PROTOCAL_ZHUANCHU = "https://docs.example/agreements/outstate.html";

    /**
     * This is a complete address, not a path to append to HJB_BASE_URL.
     */
    public static final String HJB_MAIN_INSTRUCTION = "https://docs.example/agreements/help.html";
    public static final String HJB_MAIN_ELECTROIC_BANK = "https://docs.example/agreements/instructions.html";
    public static final String HJB_OPEN_LOGIN = "https://docs.example/agreements/xin_qian_bao.html";
    public static final String HUIJIA_REGSTER = "http://files.example/app/licence.html";

    /** 分享绑定 */
    public static final String HJB_SHARE_KEY = "/protected/share";
    /** 绑定银行卡信息 */
    public static final String HJB_BANK_BINDED = "/protected/bankinfos";
    /** 设置银行卡默认 */
    public static final String HJB_BANK_NO = "/tight/bank/default";
    /** 删除银行卡 */
    public static final String HJB_BANK_DELETE = "/tight/bank";
    /** 转入 */
    public static final String ZHUANRU = "/tight/thirdInput";
    /** 转入明细查询 */
    public static final String ZHUANRU_MINGXI = "/protected/thirdInputDetail";
    /** 获取银行卡信息 */
    public static final String GET_BANK_BO_INFO = "/protected/bankinfo";
    /** 获取默认银行卡信息 */
    public static final String GET_DEFAULT_BANK_NO_INFO = "/protected/bank";
    /** 发送转入短信验证码 */
    public static final String SEND_SMS_FOR_ZHUANRU = "/tight/thirdInput/getSms";
    /** 发送验证码 */
    public static final String SEND_VERIFYCODE = "/protected/sendVerificationCode";
    /** 校验短信验证码 */
    public static final String CHECK_VERIFYCODE = "/protected/verifySmsCode";
    public static final String GETUSER = "/protected/user";
    /** 设置支付密码 */
    public static final String SETHPAYPWD = "/protected/setHpayPassword";

    /** 修改支付密码 */
    public static final String UPDATEHPAYPWD = "/protected/updateHpayPassword";
    /** 重新设置支付密码 */
    public static final String RETSETHPAYPWD = "/protected/reSetHpayPassword";
    /** 验证支付密码 */
    public static final String VALIDATEHPAYPWD = "/protected/validateHpayPassword";

    /**
     * Holds the same path as SEND_VERIFYCODE; HjbHttpDataSource.sendVerifyCode reads this
     * constant, so a change here alters that request and leaves SEND_VERIFYCODE as it is.
     */
    public static final String SEND_PAYVERIFYCODE = "/protected/sendVerificationCode";

    /**
     * Holds the same path as CHECK_VERIFYCODE, but checkVerifyCode reads CHECK_VERIFYCODE, so
     * changing only this constant does not alter that request.
     */
    public static final String PAYVERIFYCODE = "/protected/verifySmsCode";

    /** 支付authpayment/takePayParams */
    public static final String AUTHPAYMENT_TAKEPAYPARAMS = "/authPayment/takePayParams";

    /** 核对银行卡信息 */
    public static final String VERIFY_BANK_CARD = "/protected/verifyBankCard";

    /** 签约 */
    public static final String QIANYUE = "/tight/fundSign";

    /** 校验转入短信验证码 */
    public static final String CHECK_VERIFY_CODE_FOR_ZHUANRU = "/tight/checkThirdInput";

    /** 转入预计明细 */
    public static final String ZHUANRU_YUJIMINGXI = "/protected/thirdInputEstimateDetail";

    /** 转出限制 */
    public static final String ZHUANCHU_XIANZHI = "/protected/thirdOutputLimit";

    /** 转出 */
    public static final String ZHUANCHU = "/tight/thirdOutput";

    /** 转出明细 */
    public static final String ZHUANCHU_MINGXI = "/protected/thirdOutputDetail";

    /** 7日年化率 */
    public static final String SEVENDAYSANNUALRATE = "/free/sevenDaysAnnualRate";

    /** 千元收益 */
    public static final String THOUSANDSINCOME = "/free/thousandsIncome";

    /** 累计收益 */
    public static final String TOTALINCOME = "/protected/totalIncome";

    /** 转入转出记录 */
    public static final String IOHISTORY = "/protected/ioHistory";

    /** 活动信息 */
    public static final String FREE_ACTIVITY = "/free/activity";

    /** 校验姓名和身份证号码 */
    public static final String CHECK_VERIFYACCOUNT = "/rest/verifyAccount";

    /** 查询转入结果 */
    public static final String QUERY_TURN_INRESULT = "/protected/queryTurnInResult";
    
    /**权限转发测试*/
    public static final String TEST_SECURITY_TRANSFER= "/securityTransfer.*";
    
    /**开通服务*/
    public static final String OPENHJB = "/protected/openHjb";
    
    /**获取图片验证码*/
    public static final String GET_GRAPHCODE = "/protected/getGraphCode";
    
    /**绑定银行卡*/
    public static final String BIND_BANK_CARD = "/protected/bindBankCard";
    
    /**校验预绑定银行卡验证码*/
    public static final String VERIFYBANKCARDORDER = "/protected/verifyBankCardOrder";
}
