/*
 * Carries one home-page banner: the picture to show and the link it opens. Both fields are filled
 * only through the setters and are read back unchanged.
 */
package com.ralsarex.hjb.bean;

/**
 * 活动信息（首页banner）。
 */
public class ActivityDto {

	private String activityPictureUrl;	// 活动图片地址
	private String activityUrl;	// 活动链接

	public String getActivityPictureUrl() {
		return activityPictureUrl;
	}

	public void setActivityPictureUrl(String activityPictureUrl) {
		this.activityPictureUrl = activityPictureUrl;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
}
