/*
 * Returns the response body text unchanged as the parsed result. A null body and an empty string
 * both yield null.
 */
package com.ralsarex.finance.bean.uploadimg;

import com.ralsarex.framework.net.exception.DataException;
import com.ralsarex.framework.net.fgview.BaseParser;

public class GetFaceAssessmentParser extends BaseParser<String> {

    @Override
    public String parseResDate(String resBody) throws DataException {


        if (resBody == null || resBody.equals("")) {
            return null;
        } else {
            return resBody;
        }
    }
}
