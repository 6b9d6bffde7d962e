/*
 * Maps a response body onto a UserPicture with fastjson's JSON.parseObject. A null or empty body
 * returns null without parsing, so callers must handle a null picture.
 */
package com.ralsarex.finance.bean.uploadimg;

import com.alibaba.fastjson.JSON;
import com.ralsarex.framework.net.exception.DataException;
import com.ralsarex.framework.net.fgview.BaseParser;

/**
 *  功能说明  获取用户照片
 */

public class GetUserHeadParser extends BaseParser<UserPicture>{

    @Override
    public UserPicture parseResDate(String resBody) throws DataException {


        if (resBody == null || resBody.equals("")) {
            return null;
        } else {
            // Any exception raised while parsing a malformed body is not caught here and passes to
            // the caller.
            return JSON.parseObject(resBody, UserPicture.class);
        }
    }
}
