package com.ralsarex.finance.bean.uploadimg;

/**
 * 上传人脸图片请求rspBody
 */

public class GetFaceAssessmentPicture {
}
