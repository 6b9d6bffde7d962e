/*
 * Wraps the banner list so that a response holding an activities array maps onto it. The list
 * stays null until it is set.
 */
package com.ralsarex.hjb.bean;

import java.util.List;

/**
 * 活动列表。
 */
public class HjbActivitys {

	private List<ActivityDto> activities;

	public List<ActivityDto> getActivities() {
		return activities;
	}

	public void setActivities(List<ActivityDto> activities) {
		this.activities = activities;
	}
}
