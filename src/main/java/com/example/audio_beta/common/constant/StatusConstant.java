/*
 * Status codes that BaseManager's handler switches on as Message.what values to pick a listener
 * callback. Because the int codes are case labels in one switch, each one must be unique.
 */
package com.example.audio_beta.common.constant;

/**
 * 功能描述:Handler消息状态码<br>
 */
public class StatusConstant {
	//**********************************************基础状态码+++++++++++++++++++++++++++++++//
	
	/**
	 * 成功
	 */
	public static final int HandlerSuccess = 100;
		
	/**
	 * 失败
	 */
	public static final int HandlerFailure = 200;
	
	/**
	 * 网络错误
	 */
	public static final int HandlerNetError = 400;
	
	/**
	 * 服务器错误
	 */
	public static final int HandlerServerError = 500;
	
	/**
	 * 数据异常
	 */
	public static final int HandlerDataError = 600;
	
	/**
	 * 连接错误
	 */
	public static final int HandlerConnectionError = 700;
	
	/**
	 * 访问地址url错误
	 */
	public static final int HandlerUrlError = 404;
	
	/**
	 * String status values, kept separate from the int Message codes above.
	 */
	public static final String FAILURE = "failure";
	public static final String SUCCESS = "success";
	
	/**
	 * SYS返回的系统内部错误
	 */
	public static final String SYS_ERROR = "sys_error";
	
	/**
	 * 网络超时
	 */
	public static final String TIMEOUT = "timeOut";
}
