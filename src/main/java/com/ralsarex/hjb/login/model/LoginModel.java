/*
 * Logs a user into a single-sign-on portal through two chained network calls, and also offers a
 * password reset call. casGetTicketAndLogin first fetches a login ticket, stores it on the
 * LoginAccount, and only then calls casLogin, which sends the credentials with that ticket in the
 * URL. On a "0000" reply the app-wide VehicleApp state is updated and a finance-account lookup is
 * started; other outcomes reach the caller's listener as an ErrorMsg. Both login steps set up
 * their Action the same way from isShowDialog, so loading tips and error dialogs appear for both
 * steps or for neither.
 */
package com.ralsarex.hjb.login.model;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.framework.log.L;
import com.ralsarex.framework.net.exception.DataException;
import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.BaseParser;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.login.requestbean.LoginAccount;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel {

	public static interface OnLoginFinishLintener {

		public void onSuccess();

		public void onFailure(Response.ErrorMsg error);
	}

	/**
	 * Created eagerly when the class loads; with the private constructor, this is the only
	 * instance getInstance returns.
	 */
	private static LoginModel loginMode = new LoginModel();

	private LoginModel() {

	}

	public static LoginModel getInstance() {
		return loginMode;
	}

	public void casGetTicketAndLogin(final LoginAccount la, final Context context,
			final VehicleActivity.OnLoginFinishLintener listener, final boolean isShowDialog,
			final DialogInterface.OnDismissListener errorDismissListener)
	{
		String url = "https://sso.example/portal/getLoginTicket?appId=" + PubUtils.getAppId(context) + "&isajax=true";

		Request<String> req = new Request<String>();
		req.setUrl(url);
		req.setRequestMethod(4);
		// The body is passed through untouched; the JSON is parsed later, in the response
		// callback.
		req.setBaseParser(new BaseParser<String>() {

			@Override
			public String parseResDate(String resBody) throws DataException {
				return resBody;
			}
		});

		Action action = new Action(context);
		action.setDefaultLoadingTipOpen(isShowDialog);
		action.setShowErrorDialog(isShowDialog);
		if (isShowDialog && errorDismissListener != null)
		{
			action.setDialogDismissListener(errorDismissListener);
		}

		action.execute(req, new OnResponseAdapter<String>() {

			@Override
			public void onResponseFinished(Request<String> request, Response<String> response)
			{
				L.e("--->>获取票据成功");

				// If the body is not JSON or lacks "val", the ticket stays null and the login step
				// still runs, sending the text "null" through encodeParam.
				String valTicket = null;
				try
				{
					JSONObject json = new JSONObject(response.getBody());
					valTicket = json.getString("val");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				la.setTicket(valTicket);
				// Must follow setTicket, because casLogin reads the ticket back from the same
				// LoginAccount.
				casLogin(la, context, listener, isShowDialog, errorDismissListener);
			}

			@Override
			public void onResponseFailure(Request<String> request, String serverCode, Response.ErrorMsg error)
			{
				// The default adapter handling runs before the caller is told, so any error dialog
				// set up on the Action is shown first.
				super.onResponseFailure(request, serverCode, error);
				if (listener != null)
					listener.onFailure(error);
			}
		});
	}

	/**
	 * 使用票据登录，短信验证码或用户名密码方式
	 */
	private void casLogin(final LoginAccount la, final Context context,
			final VehicleActivity.OnLoginFinishLintener listener, final boolean isShowDialog,
			final DialogInterface.OnDismissListener errorDismissListener)
	{
		String loginName = la.getLoginName();
		String password = la.getPassword();
		String ticket = la.getTicket();
		String isMsgLog = la.getIsMsgLog();
		String url;
		// 账号、密码和验证码放在表单报文里，不进地址
		HashMap<String, String> params = new HashMap<String, String>();
		// Any value other than exactly "true", null included, selects the username and password
		// mode.
		if ("true".equals(isMsgLog))
		{
			url = "https://sso.example/portal/loginRemote?appId=" + PubUtils.getAppId(context)
					+ "&isajax=true&loginModeType=2" + "&lt=" + encodeParam(ticket) + "&target=none";
			// String.valueOf turns a null name or code into the text "null" rather than dropping
			// the field.
			params.put("cellphone", String.valueOf(loginName));
			params.put("phoneVeriCode", String.valueOf(password));
		}
		else
		{
			url = "https://sso.example/portal/loginRemote?appId=" + PubUtils.getAppId(context)
					+ "&isajax=true&loginModeType=1" + "&lt=" + encodeParam(ticket) + "&target=none";
			params.put("username", String.valueOf(loginName));
			params.put("password", String.valueOf(password));
			// authcode is sent only when a check code is present; null and empty strings are
			// skipped.
			if (!TextUtils.isEmpty(la.getCheckCode()))
				params.put("authcode", la.getCheckCode());
		}

		Request<String> req = new Request<String>();
		req.setUrl(url);
		req.setRequestParams(params);
		req.setRequestMethod(1);
		req.setBaseParser(new BaseParser<String>() {

			@Override
			public String parseResDate(String parString) throws DataException {
				return parString;
			}

		});

		Action action = new Action(context);
		action.setDefaultLoadingTipOpen(isShowDialog);
		action.setShowErrorDialog(isShowDialog);
		if (isShowDialog && errorDismissListener != null)
		{
			action.setDialogDismissListener(errorDismissListener);
		}
		action.execute(req, new OnResponseAdapter<String>() {

			@Override
			public void onResponseFinished(Request<String> request, Response<String> response)
			{
				String resultStr = response.getBody();
				// Both stay null when the body is empty or cannot be parsed, which sends the flow
				// to the failure branch with code 400.
				String retCode = null, retMsg = null;
				if (!TextUtils.isEmpty(resultStr))
				{
					try
					{
						JSONObject json = new JSONObject(resultStr);
						retCode = json.getString("code");
						retMsg = json.getString("message");

					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}
				}

				if ("0000".equals(retCode))
				{
					// App state is updated only when a listener is supplied; without one, a
					// successful login changes nothing.
					if (listener != null)
					{
						// Status "1" is set at once, and the async finance callback may replace it
						// later; for example, isAuth "1" gives "0".
						VehicleApp.getInstance().setUserStatus("1");
						// 与理财登录一样载入理财账户，已实名时状态为 "0"
						new FinanceInterface(VehicleApp.getInstance()).financeAccount(false, new NetCallback<FinanceAccountDto>() {
							@Override
							public void onResult(FinanceAccountDto response) {
								VehicleApp.getInstance().setFinanceAccount(response);
								VehicleApp.getInstance().setUserStatus("1".equals(response.getIsAuth()) ? "0" : "1");
							}
						});
						// Called right after the finance request is started, without waiting for
						// its result.
						listener.onSuccess();
					}
				}
				else
				{
					L.e("loginremote登录失败");
					if (listener != null)
					{
						// Example: retCode "010012" maps to 1, "010013" maps to 2, and anything
						// else, null included, stays 400.
						int errorTypecode = 400;
						if ("010012".equals(retCode))
						{
							errorTypecode = 1;
						}
						else if ("010013".equals(retCode))
						{
							errorTypecode = 2;
						}
						listener.onFailure(response.new ErrorMsg(errorTypecode, retMsg));
					}
				}
			}

			@Override
			public void onResponseFailure(Request<String> request, String serverCode, Response.ErrorMsg error)
			{
				super.onResponseFailure(request, serverCode, error);
				if (listener != null)
					listener.onFailure(error);
			}
		});
	}

	/**
	 * 重置密码
	 * 
	 * @param <T>
	 * @param ri
	 * @param adapter
	 */
	public <T> void resetPwd(final RequestInputer<T> ri, final OnResponseAdapter<T> adapter) {
		HashMap<String, String> reqPar = ri.getReqPar();
		// Writes the same map back onto the inputer, so its parameters are left as they were.
		ri.setReqPar(reqPar);
		String source = reqPar.get("source");
		String phone = reqPar.get("phone");
		String password = reqPar.get("password");
		String verificationCode = reqPar.get("verificationCode");
		Request request = new Request<T>();
		request.setUrl("https://sso.example/portal/uc/rest/userInfo/resetPassword?isajax=true&appId="
				+ PubUtils.getAppId(VehicleApp.getInstance()));
		// 手机号、新密码和验证码放在表单报文里，不进地址
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", String.valueOf(phone));
		// Unlike the phone and the code, a missing password is put as null rather than as the text
		// "null".
		params.put("password", password);
		params.put("verificationCode", String.valueOf(verificationCode));
		request.setRequestParams(params);
		request.setRequestMethod(1);
		Action action = new Action(ri.getContext());
		// The request travels inside the inputer, and the Action is built from the inputer's
		// context.
		ri.setRequest(request);
		action.execute(ri, adapter);
	}

	private static String encodeParam(String value) {
		// A null value becomes "null" before encoding; the one-argument encode uses the platform
		// default charset.
		return URLEncoder.encode(String.valueOf(value));
	}
}
