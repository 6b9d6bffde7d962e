/*
 * Collects the endpoint addresses used by the finance client as string constants. Every address is
 * built by concatenation from one of two roots: BASE_URL for the finance service and CAS_URL for
 * the account portal, with UC_URL and MESSAGE_LIST as second-level prefixes. Changing a root
 * therefore shifts every endpoint built on it. Because each value is a constant expression, the
 * compiler inlines it into calling classes, so a class compiled against an old root keeps the old
 * address until it is recompiled.
 */
package com.ralsarex.finance.constant;

/**
 * Fields declared in an interface are implicitly public, static and final, so the repeated
 * modifiers change nothing. Implementing the interface only brings these names into scope.
 */
public interface FinanceUrlConstant {

    public static final String BASE_URL = "https://finance-api.example/halo";

    /**
     * 城市列表
     */
    public static final String CITY_LIST = BASE_URL + "/free/areas/";


    // uc地址
    public static final String CAS_URL = "https://account.example/portal";
    /**
     * UC_URL adds "/rest" under CAS_URL, giving ".../portal/rest". REGISTER instead appends
     * "/uc/rest/..." to CAS_URL, resolving to ".../portal/uc/rest/userInfo/register" outside
     * UC_URL. MODIFYLOGINPWD on UC_URL and FINANCE_MODIFYLOGINPWD on BASE_URL plus "/rest" end in
     * the same path but point at different roots.
     */
    public static final String UC_URL = CAS_URL + "/rest";

    /**
     * Appended to CAS_URL rather than UC_URL, so it skips the "/rest" segment and resolves to
     * ".../portal/getLoginTicket". LOGIN_REMOTE, QUERY_USERINFO and SYSTEM_SWITCH are built the
     * same way.
     */
    public static final String GET_LOGINTICKET = CAS_URL + "/getLoginTicket";

    /**
     * ：E用卡账户信息
     */
    public static final String FINANCE_ACCOUNT = BASE_URL + "/protected/financeAccount";


    /**
     * 获取60月以内按揭利率
     */
    public static final String ANNUAL_RATE = BASE_URL + "/free/annualRate";

    /**
     * E用卡账户交易信息明细
     */
    public static final String FINANCE_EACNOINFRO = BASE_URL + "/protected/eAcNoInfo";

    /**
     * E用卡账户交易明细
     */
    public static final String FINANCE_TRANDETAILS = BASE_URL + "/protected/eAcNoInfoTransDetails";

    /**
     * E用卡说明
     */
    public static final String FINANCE_ECARDDETAIL = BASE_URL + "/free/eCardInstructions";

    /**
     * 省份列表
     */
    public static final String PROVINCE_LIST = BASE_URL + "/free/provinces";

    /**
     * 修改登录密码
     */
    public static final String FINANCE_MODIFYLOGINPWD = BASE_URL + "/rest/userInfo/modifyPassword";

    /**
     * 修改登录密码
     */
    public static final String MODIFYLOGINPWD = UC_URL + "/userInfo/modifyPassword";

    /**
     * 查询可用银行列表
     */
    public static final String JLSUPPORT_BANKLIST = BASE_URL + "/free/jlSupportBankList";

    /**
     * 删除银行卡
     */
    public static final String DELETEONECARD = BASE_URL + "/tight/bank";

    /**
     * 设置默认卡
     */
    public static final String SETDEFULTCARD = BASE_URL + "/tight/bank/default";

    /**
     * 绑定银行卡
     */
    public static final String FINANCE_BANKCARDLIST = BASE_URL + "/protected/banks";

    /**
     * 获取银行列表
     */
    public static final String BNKLISTS = BASE_URL + "/protected/bankinfos";

    /**
     * 根据手机号码判断是否已注册
     */
    public static final String PHONEIS_REGISTERED = BASE_URL + "/free/phoneisRegistered";


    /**
     * 获取图形验证码
     */
    public static final String GETGRAPHCODE = UC_URL + "/getGraphCode";

    /**
     * 验证短信验证码
     */
    public static final String VALIDATESMSCODE = UC_URL + "/validateSmsCode";

    /**
     * 发送短信验证码
     */
    public static final String SENDSMSCODE = UC_URL + "/sendSmsCode";

    /**
     * 发送短信验证码-支付设置密码
     */
    public static final String SENDSMSCODEPAYPWD = BASE_URL + "/protected/backPassSendCode";

    /**
     * 忘记密码
     */
    public static final String RESETPWD = UC_URL + "/userInfo/resetPassword";


    /**
     * 重置登录密码
     */
    public static final String BACKGETPWD = BASE_URL + "/protected/checkIdNoAndVerifyCode";

    /**
     * 注册
     */
    public static final String REGISTER = CAS_URL + "/uc/rest/userInfo/register";


    /**
     * 微信登录-初始密码检测
     */
    public static final String LOGIN_REMOTE = CAS_URL + "/loginRemote";

    /**
     * CAS-查询用户信息
     */
    public static final String QUERY_USERINFO = CAS_URL + "/customers/getUserInfo";
    /**
     * Unlike the CAS_URL login addresses around it, this one sits on BASE_URL and resolves to
     * ".../halo/protected/login/after".
     */
    public static final String LOGIN_AFTER = BASE_URL + "/protected/login/after";

    /**
     * CAS-初始密码修改
     */
    public static final String INITIALIZE_PASSWORD = CAS_URL + "/customers/initializePassword";

    /**
     * 产品列表
     */
    public static final String FINANCE_PRODUCT_LIST = BASE_URL + "/free/productList";
    /**
     * Shares the /free/ prefix with FINANCE_PRODUCT_LIST but is a separate literal, so changing
     * one path does not move the other.
     */
    public static final String PRODUCT_DETAIL = BASE_URL + "/free/productDetail";

    /**
     * 产品推荐
     */
    public static final String FANCY_SELECTED_PRODUCT = BASE_URL + "/free/fancySelectedProduct";


    /**
     * 统一下单-理财产品
     */
    public static final String PAY_FINANCE_PRODUCT = BASE_URL + "/protected/buyFinanceProduct";

    /**
     * 统一下单-保险
     */
    public static final String PAY_INSURANCE_BUYJLPRODUCT = BASE_URL + "/protected/buyJLProduct";

    /**
     * 统一下单-保险重新发送验证码
     */
    public static final String PAY_INSURANCE_PAYVALIDATECODE = BASE_URL + "/protected/payValidateCode";

    /**
     * 预约
     */
    public static final String BUY_INSURANCE_UNDERWRITING = BASE_URL + "/protected/underwriting";


    /**
     * 我的产品列表
     */
    public static final String ACCOUNT_HOLD_PRODUCT = BASE_URL + "/protected/accountHoldProducts";
    /**
     * Each detail address repeats its list address's path with "Detail" added. It is written out
     * in full rather than derived from the list constant, so editing ACCOUNT_HOLD_PRODUCT does not
     * update it.
     */
    public static final String ACCOUNT_HOLD_PRODUCT_DETAIL = BASE_URL + "/protected/accountHoldProductsDetail";
    /**
     * Mirrors the hold pair under a different path. ACCOUNT_ONCE_PRODUCT_DETAIL below is likewise
     * a standalone literal rather than this value plus "Detail".
     */
    public static final String ACCOUNT_ONCE_PRODUCT = BASE_URL + "/protected/accountOnceProducts";
    public static final String ACCOUNT_ONCE_PRODUCT_DETAIL = BASE_URL + "/protected/accountOnceProductsDetail";

    /**
     * 设置支付密码-身份证&支付密码
     */
    public static final String SETPWDIDNO = BASE_URL + "/protected/setTradingPass";

    /**
     * 校验支付密码-身份证
     */
    public static final String PAYSETPWDIDNO = BASE_URL + "/protected/initPassCheckIdNo";

    /**
     * 修改支付密码
     */
    public static final String CHANGEPAYPWD = BASE_URL + "/protected/checkOldPass";


    /**
     * 撤单
     */
    public static final String UNDOFINANCE = BASE_URL + "/protected/undoFinance";

    /**
     * 用户推介人信息
     */
    public static final String USER_INFOINTRODUCER = CAS_URL + "/customers/userInfoIntroducer";


    /**
     * 推介代码获取产品推介活动
     */
    public static final String QUERY_ACTIVITY = BASE_URL + "/free/queryActivities";


    /**
     * 获取风险等级测评问题
     */
    public static final String QUERY_RISK_QUESTIONS = BASE_URL + "/free/queryRiskLevelQuestions";


    /**
     * 用户风险测评
     */
    public static final String RISK_LEVEL_ASSESS = BASE_URL + "/protected/riskLevelAssess";

    /**
     * 查询系统开关
     */
    public static final String SYSTEM_SWITCH = CAS_URL + "/systemSwitch";


    /**
     * 查询风险测评状态
     */
    public static final String QUERY_RISK_STATE = BASE_URL + "/protected/queryRiskAssessState";

    /**
     * 查询风险测评状态
     */
    public static final String QUERY_NEW_RISK_STATE = BASE_URL + "/protected/queryNewRiskAssessState";


    /**
     * 查询保险预约信息
     */
    public static final String QUERY_APPLY_INFO = BASE_URL + "/protected/queryApplyInfo";

    /**
     * 保险管理-险种信息
     */
    public static final String INSURANCE_DETAIL = BASE_URL + "/free/insuranceProductDetail";

    /**
     * 保单退保-预申请界面信息
     */
    public static final String INSURANCE_PRE_REFUND = BASE_URL + "/protected/surrenderPageInfo";

    /**
     * 保单退保-申请退保
     */
    public static final String INSURANCE_APPLY_REFUND = BASE_URL + "/protected/surrenderRequest";

    /**
     * 个人账户资产信息
     */
    public static final String FINANCE_ASSETS_INFO = BASE_URL + "/protected/financeAssetsInfos";


    /**
     * 版本升级
     */
    public static final String VERSION_UPDATE = BASE_URL + "/free/apkVersion/getApkVersionById";

    /**
     * 人脸识别图片上传
     */
    public static final String UPLOAD_FACE_IMG = BASE_URL + "/protected/checkAccountImage";


    /**
     * 消息列表
     */
    public static final String MESSAGE_LIST = BASE_URL + "/protected/message";

    /**
     * 查询是否有未读消息
     */
    public static final String MESSAGE_UNREAD = MESSAGE_LIST + "/unread";

    /**
     * 消息详情
     */
    public static final String MESSAGE_DETAIL = MESSAGE_LIST + "/query";

    /**
     * 消息状态
     */
    public static final String MESSAGE_STATUS = MESSAGE_LIST + "/updateStatus";


    /**
     * A bare path fragment with no root. It resolves to just "/children" and forms an address only
     * once a caller joins it to another URL. The MESSAGE_ constants, by contrast, are already
     * joined to MESSAGE_LIST.
     */
    public static final String CHILDREN="/children";

    /**
     * 查询所有活动
     */
    public static final String FREE_ACTIVITY = BASE_URL + "/free/activity";
}
