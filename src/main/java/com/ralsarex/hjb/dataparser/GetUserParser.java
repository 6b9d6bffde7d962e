/*
 * Turns a response body into a User with fastjson. A null or empty body yields null without a
 * parse attempt, so callers must handle a null result.
 */
package com.ralsarex.hjb.dataparser;

import com.alibaba.fastjson.JSON;
import com.ralsarex.framework.net.exception.DataException;
import com.ralsarex.framework.net.fgview.BaseParser;
import com.ralsarex.hjb.bean.User;

/**
 *  功能说明  解析用户信息
 */
public class GetUserParser extends BaseParser<User> {

	/**
	 * 空响应返回 null，否则解析为 User。
	 */
	@Override
	public User parseResDate(String resBody) throws DataException {
		if (resBody == null || resBody.equals("")) {
			return null;
		}
		return JSON.parseObject(resBody, User.class);
	}
}
