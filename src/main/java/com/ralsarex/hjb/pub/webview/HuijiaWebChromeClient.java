/*
 * Exposes the public methods of an injected Java object to page JavaScript through prompt(). The
 * constructor builds the injection script once from the object's method list. onProgressChanged
 * loads that script into each qualifying page once per load, and its JavaScript stubs turn every
 * call into a JSON prompt. onJsPrompt decodes the prompt and hands it to invoke, whose string
 * result becomes the return value of prompt().
 */
package com.ralsarex.hjb.pub.webview;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ralsarex.framework.log.L;

import java.lang.reflect.Method;

/**
 * 通过 prompt 实现的 JS 桥：页面里的 window.[injectedName].方法名(参数...) 调用
 * injectedObj 中同名、首个参数为 WebView、其余参数为 String 的公有方法。
 * 页面加载过程中注入桥的 JS；prompt 的内容为 {"method":方法名,"args":[参数...]}。
 * 桥只对本应用域名（*.example）下的 https 页面注入和应答。
 */
public class HuijiaWebChromeClient extends WebChromeClient {

	private static final String TAG = "HuijiaWebChromeClient";

	private final WebView mWebView;
	private final String mInjectedName;
	private final Object mInjectedObj;
	private final String mInjectJs;
	/** 当前页面是否已注入 */
	private boolean mIsInjected;

	public HuijiaWebChromeClient(WebView webView, String injectedName, Object injectedObj) {
		mWebView = webView;
		mInjectedName = injectedName;
		mInjectedObj = injectedObj;
		mInjectJs = buildInjectJs();
	}

	private String buildInjectJs() {
		StringBuilder names = new StringBuilder();
		// getMethods also returns inherited public methods, so any of them taking a WebView first
		// is listed as well. Only the name goes into the script, so overloads share one JavaScript
		// stub.
		for (Method method : mInjectedObj.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (types.length > 0 && types[0] == WebView.class) {
				if (names.length() > 0) {
					names.append(',');
				}
				names.append('"').append(method.getName()).append('"');
			}
		}
		// The script returns early when window[name] already exists, so loading it twice in one
		// page keeps the first object.
		return "javascript:(function(b){if(window[b])return;var o={},m=[" + names + "];"
				+ "for(var i=0;i<m.length;i++){(function(n){o[n]=function(){"
				+ "return prompt(JSON.stringify({method:n,args:Array.prototype.slice.call(arguments)}));"
				+ "};})(m[i]);}window[b]=o;})('" + mInjectedName + "')";
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// A progress of 25 or less is treated as a fresh load and clears the flag, and the first
		// later report injects. For example, progress 10 resets, 40 injects and 80 does nothing.
		if (newProgress <= 25) {
			mIsInjected = false;
		} else if (!mIsInjected && isOwnPage(view.getUrl())) {
			view.loadUrl(mInjectJs);
			mIsInjected = true;
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		JSONObject call;
		try {
			call = JSON.parseObject(message);
		} catch (JSONException e) {
			call = null;
		}
		// Text that is not JSON, a call without a method, or a page outside the allowed hosts
		// falls back to the default prompt handling, so ordinary prompt() calls still behave
		// normally.
		if (call == null || call.getString("method") == null || !isOwnPage(url)) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		result.confirm(invoke(call.getString("method"), call.getJSONArray("args")));
		return true;
	}

	private static boolean isOwnPage(String url) {
		Uri uri = url == null ? null : Uri.parse(url);
		return uri != null && "https".equals(uri.getScheme()) && uri.getHost() != null
				&& uri.getHost().endsWith(".example");
	}

	/**
	 * 调用注入对象的方法，返回值转为字符串（无返回值时为空串）
	 */
	private String invoke(String name, JSONArray args) {
		int argCount = args == null ? 0 : args.size();
		for (Method method : mInjectedObj.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			// A method matches on its name, a leading WebView parameter and the argument count
			// plus one. For example, {"method":"m","args":["x","y"]} selects a public m(WebView,
			// String, String) and calls it with the constructor's WebView, "x" and "y".
			if (!method.getName().equals(name) || types.length != argCount + 1
					|| types[0] != WebView.class) {
				continue;
			}
			Object[] values = new Object[types.length];
			values[0] = mWebView;
			for (int i = 0; i < argCount; i++) {
				// Each JSON argument is passed in its string form, whatever its JSON type.
				values[i + 1] = args.getString(i);
			}
			// An exception, including one thrown inside the called method, is logged and answered
			// with an empty string. A call with no matching method gets the same empty answer.
			try {
				Object ret = method.invoke(mInjectedObj, values);
				return ret == null ? "" : String.valueOf(ret);
			} catch (Exception e) {
				L.e(TAG, "call " + name + " failed: " + e);
				return "";
			}
		}
		L.e(TAG, "no method " + name + " with " + argCount + " args");
		return "";
	}
}
