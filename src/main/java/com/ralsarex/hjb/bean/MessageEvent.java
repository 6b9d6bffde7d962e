/*
 * Event posted on EventBus between pages. A page that needs a step done first puts an event code
 * in the Intent under CODE. The page it opens posts a MessageEvent with that code when it is done,
 * and VehicleActivity subclasses pick it up in onEvent by comparing event.code. Codes are grouped
 * by range: 90xx home, 92xx finance list, 93xx purchase, 94xx more page, 95xx login and lock. A
 * new code must differ from every existing one.
 */
package com.ralsarex.hjb.bean;

/**
 * EventBus 消息：code 区分事件，message 携带附加内容。
 */
public class MessageEvent {

	/** Intent 中传递回调事件码的键 */
	public static final String CODE = "code";

	/** 首页显示理财列表 */
	public static final int MAINACTIVITY_SHOW_FINANCE_LIST = 9002;
	/** 首页显示并刷新理财列表 */
	public static final int MAINACTIVITY_SHOW_FINANCE_LIST_REFRESH = 9003;

	/** 理财列表购买保险 */
	public static final int FINANCE_FRAGMENT_BUY_INSURANCE = 9201;
	/** 理财列表购买票据 */
	public static final int FINANCE_FRAGMENT_BUY_TICKET = 9202;
	/** 理财列表购买固收 */
	public static final int FINANCE_FRAGMENT_BUY_GUSHOU = 9203;

	/** 固收详情购买 */
	public static final int GUSHOU_DETAIL_BUY_GUSHOU = 9301;
	/** 票据详情购买 */
	public static final int TICKET_DETAIL_BUY_TICKET = 9302;
	/** 保险详情购买 */
	public static final int INSURANCE_DETAILACTIVITY_BUY_INSURANCE = 9303;
	/** 投保提交成功 */
	public static final int SUBMIT_BUYINSURANCE_SCCUESS = 9304;
	/** 投保信息页选择了省市 */
	public static final int FINANCEENTERINFOACTIVITY_SELECT_PROVICEANDCITY = 9305;

	/** 更多页进入我的账户 */
	public static final int FINANCE_MOREFRAGMNET_TO_MYCOUNTACTIVITY = 9401;
	/** 更多页进入实名认证 */
	public static final int FINANCE_MOREFRAGMNET_TO_REALNAMEINIT = 9402;
	/** 更多页进入银行卡列表 */
	public static final int FINANCE_MOREFRAGMNET_TO_FINANCEBANKLISTACTIVITY = 9403;
	/** 更多页进入密码管理 */
	public static final int FINANCE_MOREFRAGMNET_TO_PWDMANGERACTIVITY = 9404;
	/** 回到更多页 */
	public static final int FINANCE_MOREFRAGMNET_TO_BACKMOREFRAGMENT = 9405;
	/** 更多页刷新头像 */
	public static final int REFRESH_MOREFRAGMENT_TOTOUXIANG = 9406;
	/** 实名认证后回到我的账户 */
	public static final int FINANCEENTE_CLICLKREALNAME_BACKMYCOUTACTVITTY = 9407;
	/** 管理银行卡后回到我的账户 */
	public static final int FINANCEENTE_CLICLKMANAGERBKCARD_BACKMYCOUTACTVITTY = 9408;
	/** 密码管理进入设置支付密码 */
	public static final int FINANCEENTE_CLICLK_SPAYPWD_SETPAYACTIVITY = 9409;

	/** 关闭手机号输入页 */
	public static final int FINISH_PHONENUMINPUT_PAGE = 9519;
	/** 关闭手势解锁页 */
	public static final int FINISH_LOGINLOCKACTIVITY = 9520;
	/** 关闭手势密码 */
	public static final int FINISH_CLOSEPWD = 9521;
	/** 刷新汇聚宝首页 */
	public static final int REFRESH_HOME = 9522;

	/**
	 * Both fields are public and final, so an event cannot change after it is posted. message may
	 * be null when a code needs no extra data.
	 */
	public final int code;
	public final String message;

	public MessageEvent(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
