package com.example.audio_beta.common.listener;

/**
 * 功能描述:接口回调<br>
 */
public interface IResultListener {

	/**
	 * 功能描述:<br>
	 * 数据请求发送之前
	 */
	void onStart();
	/**
	 * 功能描述:<br>
	 * 数据请求成功
	 * @param data
	 */
	void onSuccess(Object data);
	/**
	 * 功能描述:<br>
	 * 数据请求失败
	 */
	void onFailure(String error);
	/**
	 * 功能描述:<br>
	 * 服务器返回的错误
	 */
	void onServerError(String error);
	/**
	 * 功能描述:<br>
	 * 网络错误
	 */
	void onNetError();
	/**
	 * 功能描述:<br>
	 * 获取url错误
	 */
	void onUrlError();
	/**
	 * 功能描述:<br>
	 * 无网络连接
	 */
	void onConnectionError();
}
