/*
 * Queries user data: queryUser builds a request decoded by GetUserParser, attaches it to the
 * caller's inputer and executes it, so results reach the caller's adapter.
 */
package com.ralsarex.hjb.login.model;

import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.BaseParser;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.hjb.dataparser.GetUserParser;

import java.util.HashMap;

public class MyModel {

	private static MyModel model = new MyModel();

	private MyModel() {

	}

	public static MyModel getInstance() {
		return model;
	}

	/**
	 * User here is a type parameter, not a class, so the parser cast below is unchecked and the
	 * delivered value is whatever GetUserParser produces.
	 */
	public <User> void queryUser(final RequestInputer<User> ri, final OnResponseAdapter<User> adapter)
	{
		HashMap<String, String> reqPar = ri.getReqPar();
		ri.setReqPar(reqPar);

		GetUserParser parser = new GetUserParser();

		Request<User> req = new Request<User>();
		req.setUrl("https://userdata.example/halo/users");
		req.setRequestMethod(4);
		req.setBaseParser((BaseParser<User>) parser);

		Action action = new Action(ri.getContext());
		ri.setRequest(req);
		action.execute(ri, adapter);
	}
}
