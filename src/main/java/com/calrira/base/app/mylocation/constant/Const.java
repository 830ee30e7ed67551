/*
 * Holds app-wide constants: a request code, a debug switch, a page size of 10, and the base
 * addresses of the server and of two web pages.
 */
package com.calrira.base.app.mylocation.constant;

public class Const {
	public static final int QUEST_CODE_CHUN = 6;
	public static final boolean DEBUG = true;

	/**
	 * These addresses are not final, so code elsewhere can reassign them at run time.
	 */
	public static String sServiceUrl = "http://203.0.113.1:8082/oa/";
	public static String sAppSeviceUrl = "http://203.0.113.1:8081/yh/app_sevice.html";// 服务协议
	public static String sAppPrivateUrl = "http://203.0.113.1:8081/yh/app_private.html";// 隐私政策
	public static final int PAGESIZE = 10;

}
