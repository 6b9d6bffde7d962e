package com.ralsarex.hjb.bean;

/**
 * 登录用户，查询后保存在 VehicleApp 中。
 */
public class User {
}
