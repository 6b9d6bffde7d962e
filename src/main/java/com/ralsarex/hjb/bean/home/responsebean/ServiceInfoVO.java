/*
 * One service entry: a display name and the address of its icon image. Both are plain strings with
 * no checks.
 */
package com.ralsarex.hjb.bean.home.responsebean;

/**
 * 服务信息。
 */
public class ServiceInfoVO {

	private String serviceName;	// 服务名称
	private String filePath;	// 图标地址

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
