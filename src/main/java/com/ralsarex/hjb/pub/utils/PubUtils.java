/*
 * Static helpers shared by pages. checkUserStatus and checkLoginAutoToLoginPage gate actions on
 * login and real-name state. When a check fails they open the needed page and return false, and
 * the caller resumes through an EventBus MessageEvent carrying the code it passed in. The other
 * helpers cover app identity values, toasts and tip dialogs, password and regex checks, image
 * formats and copying login cookies into the WebView.
 */
package com.ralsarex.hjb.pub.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsarex.finance.activity.PhoneNumInputActivity;
import com.ralsarex.finance.activity.RealNameAuthenticationActivity;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.ui.NewTipDialog;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.webview.HuijiaCookieManager;
import com.ralsarex.jrhj.R;

import java.net.CookieHandler;
import java.net.URI;

/**
 * 公共工具：应用标识、提示、登录与实名状态检查、输入校验等
 */
public class PubUtils {

	/** 统一认证平台分配给本应用的 appId */
	private static final String APP_ID = "YOUR_APP_ID";
	/** 统一认证平台分配给本应用的 appKey */
	private static final String APP_KEY = "YOUR_APP_KEY";

	/** 密码须同时包含字母和数字，且只由字母和数字组成 */
	private static final String PASSWORD_REGEX = "^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]+$";

	public static String getAppId(Context context) {
		return APP_ID;
	}

	public static String getAppKey(Context context) {
		return APP_KEY;
	}

	/**
	 * 推送客户端 id，由 VehicleApp 保存
	 */
	public static String getClientId(Context context) {
		return VehicleApp.getInstance().getClientId();
	}

	/**
	 * 注册来源渠道
	 */
	public static String getAppSource(Context context) {
		return context.getString(R.string.source);
	}

	/**
	 * 本地密码加密用的密钥，VehicleApp 首次启动时保存
	 */
	public static String getSecretKey() {
		return Preference.getString("SECRET_KEY2", "");
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 短提示
	 */
	public static void popTipOrWarn(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void popTipOrWarn(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 只有一个确定按钮的提示框
	 */
	public static void showTipDialog(Context context, String msg) {
		showTipDialog(context, msg, null);
	}

	public static void showTipDialog(Context context, String msg,
			DialogInterface.OnDismissListener onDismissListener) {
		NewTipDialog dialog = new NewTipDialog(context);
		dialog.setMsg(msg);
		dialog.setOnDismissListener(onDismissListener);
		dialog.show();
	}

	/**
	 * 检查登录和实名状态。未登录时打开登录页；needStatus 为 "0"（需已实名）而用户未实名时打开实名认证页。
	 * 打开的页面完成后以 eventCode 发出 MessageEvent，调用方在 onEvent 中继续原来的操作。
	 *
	 * @return 状态满足时为 true
	 */
	public static boolean checkUserStatus(Context context, String needStatus, int eventCode) {
		VehicleApp app = VehicleApp.getInstance();
		// Login is checked first, so a logged-out user always gets the login page even if
		// real-name is also missing. needStatus is passed along so that flow knows which state is
		// required.
		if (!app.isLogin()) {
			Intent intent = new Intent(context, PhoneNumInputActivity.class);
			intent.putExtra("type_auth", needStatus);
			intent.putExtra(MessageEvent.CODE, eventCode);
			context.startActivity(intent);
			return false;
		}
		// Real-name is checked only when needStatus equals USER_STATUS_AUTHORITIED; any other
		// value, null included, skips this step. The constant sits on the left, so a null user
		// status compares false and opens the page.
		if (VehicleApp.USER_STATUS_AUTHORITIED.equals(needStatus)
				&& !VehicleApp.USER_STATUS_AUTHORITIED.equals(app.getUserStatus())) {
			Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
			// Prefills the phone number from the secure store.
			intent.putExtra("phonenum", SecureSharedPreferences.getString("userName"));
			intent.putExtra(MessageEvent.CODE, eventCode);
			context.startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * 已登录返回 true，否则打开登录页并返回 false
	 */
	public static boolean checkLoginAutoToLoginPage(Context context) {
		if (VehicleApp.getInstance().isLogin()) {
			return true;
		}
		Intent intent = new Intent(context, PhoneNumInputActivity.class);
		// Plain login check, so it asks for the unauthorized status and passes no event code.
		intent.putExtra("type_auth", VehicleApp.USER_STATUS_UNAUTHORITIED);
		context.startActivity(intent);
		return false;
	}

	public static boolean isPassword(String pwd) {
		// The whole string must match. For example, "abc123" passes, "abcdef" fails for lack of a
		// digit, "abc-123" fails on the dash, and null gives false.
		return pwd != null && pwd.matches(PASSWORD_REGEX);
	}

	/**
	 * str 是否完全匹配正则 regex
	 */
	public static boolean checkString(String str, String regex) {
		// Whole-string match, so regex \d{6} accepts "123456" but not "1234567". Null gives false.
		return str != null && str.matches(regex);
	}

	/**
	 * 给文字加下划线
	 */
	public static void setUnderlineStr(TextView tv, String str) {
		SpannableString span = new SpannableString(str);
		// The span covers the whole text, so str must be non-null.
		span.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(span);
	}

	/**
	 * 图片按屏幕宽度等比缩放后的高度
	 */
	public static int getDefScreenRealHeight(int picWidth, int picHeight) {
		int screenWidth = VehicleApp.getInstance().getResources().getDisplayMetrics().widthPixels;
		// Integer math that multiplies before dividing to keep precision. For example, a screen
		// 1080 wide and a 750x300 picture give 1080*300/750 = 432. picWidth must not be zero.
		return screenWidth * picHeight / picWidth;
	}

	/**
	 * 文件扩展名（小写，不含点），没有时为空串
	 */
	public static String getFileFormat(String path) {
		if (path == null) {
			return "";
		}
		// Takes the last path segment first so that a dot in a folder name is not read as the
		// extension. For example, "a.b/file" gives "".
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		// For example, "img/Photo.PNG" gives "png", and a name ending in a dot gives an empty
		// extension.
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
	}

	/**
	 * 扩展名对应的图片 MIME 类型，未知时按 JPEG
	 */
	public static String getImgRealMimeType(String format) {
		// Expects the lowercase form that getFileFormat returns, so "PNG" would fall through to
		// JPEG.
		if ("png".equals(format)) {
			return "image/png";
		} else if ("gif".equals(format)) {
			return "image/gif";
		} else if ("bmp".equals(format)) {
			return "image/bmp";
		} else if ("webp".equals(format)) {
			return "image/webp";
		}
		return "image/jpeg";
	}

	/**
	 * 把应用网络请求保存的登录 cookie 写入 WebView 的 cookie，供 url 使用
	 */
	public static void synCookies(Context context, String url) {
		CookieHandler handler = CookieHandler.getDefault();
		// Only HuijiaCookieManager can list cookies by URI. With any other handler, or with an
		// empty url, nothing is copied.
		if (!(handler instanceof HuijiaCookieManager) || TextUtils.isEmpty(url)) {
			return;
		}
		String cookies;
		try {
			// URI.create throws IllegalArgumentException on a malformed url, and that case is
			// treated as having no cookies to copy.
			cookies = ((HuijiaCookieManager) handler).getCookieStr(URI.create(url));
		} catch (IllegalArgumentException e) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Splits on semicolons and sets each trimmed pair on its own. For example, "a=1; b=2" sets
		// a=1 and b=2, and blank pieces are skipped.
		for (String cookie : cookies.split(";")) {
			if (!TextUtils.isEmpty(cookie.trim())) {
				cookieManager.setCookie(url, cookie.trim());
			}
		}
		// flush writes the cookie store out to persistent storage.
		cookieManager.flush();
	}
}
