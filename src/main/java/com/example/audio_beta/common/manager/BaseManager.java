/*
 * Runs one request for a screen and reports the outcome to an IResultListener. executePrivate
 * stores the activity, parameters and listener in fields and then calls onExecute. A subclass's
 * onExecute fetches data with getResultWeb or getResultLocal. It reports the outcome with
 * sendDataSuccess or sendDataFailure. Every outcome, errors included, is posted to baseHandler as
 * a StatusConstant code, and the handler calls the matching listener method on its own thread.
 */
package com.example.audio_beta.common.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.common.constant.StatusConstant;
import com.example.audio_beta.common.listener.IResultListener;
import com.example.audio_beta.util.UtilFileManage;
import com.example.audio_beta.util.UtilGsonTransform;
import com.example.audio_beta.util.UtilHttp;
import com.example.audio_beta.util.UtilStr;
import com.example.base.CBaseParam;
import com.example.base.CBaseResult;

/**
 * 功能描述:manager实现类 action处理类<br>
 */
public abstract class BaseManager extends BaseAbstractManager {
	/**
	 * Set by executePrivate; the handler and isConnection read these fields, so they must be set
	 * before onExecute or any fetch runs.
	 */
	public IResultListener resultListener;
	public CBaseParam param;
	public BaseActivity baseActivity;

	/**
	 * 功能描述:实现接口中 Action类 ，主要用于响应接口类 IResultListener <br>
	 * 模板设计模式：定义请求数据接口之后的抽象方法
	 * 
	 * @param baseActivity
	 *            存储 上下文信息
	 * @param param
	 *            参数
	 * @param resultListener
	 *            响应 IResultListener
	 */
	@Override
	public void executePrivate(BaseActivity baseActivity, CBaseParam param,
			IResultListener resultListener) {
		try {
			this.resultListener = resultListener;
			this.param = param;
			this.baseActivity = baseActivity;
			// Any exception thrown by onExecute is caught here and reaches no listener callback.
			onExecute();

		} catch (Exception e) {
		}
	}

	/**
	 * 功能描述:处理和接口相关的action<br>
	 * 模板设计模式：接口实现之后的抽象方法
	 */
	public abstract void onExecute();

	/**
	 * 功能描述:从本地获取数据
	 * 
	 * @param function
	 * @param cla
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	protected CBaseResult getResultLocal(String function, Class cla) {
		// Reads the file named function under AppData.filePath, the same place setResultLocal
		// writes to.
		String jsonStr = UtilFileManage.readSDData(AppData.filePath, function);
		CBaseResult baseResult = null;
		try {
			// A parse exception posts HandlerDataError and returns null.
			baseResult = UtilGsonTransform.fromJson(jsonStr, cla);
		} catch (Exception e) {
			baseHandler.sendEmptyMessage(StatusConstant.HandlerDataError);
		}
		return baseResult;
	}

	/**
	 * 功能描述:保存请求结果至本地 <br>
	 * 
	 * @param function
	 * @param baseResult
	 */
	public void setResultLocal(String function, String baseResult) {
		// A null body is not written, so the existing cached file stays.
		if (baseResult != null) {
			UtilFileManage.writeSDData(AppData.filePath, function, baseResult);// 写入本地文件
		}
	}

	/**
	 * 功能描述:从网络上请求数据<br>
	 * 
	 * @param function
	 * @param cla
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public CBaseResult getResultWeb(String function, Class cla) {
		CBaseResult baseResult = null;
		// An empty function name returns null at once and posts HandlerUrlError.
		if (UtilStr.isEmpty(function)) {
			baseHandler.sendEmptyMessage(StatusConstant.HandlerUrlError);
		} else {
			if (isConnection()) {
				// Posts the stored param to the function address, so param must be set before this
				// call.
				String jsonStr = UtilHttp.postData(function, param);
				try {
					if (jsonStr != null) {
						// When the parsed error field is "2" or "3", a net error is posted, but
						// the parsed result is still returned to the caller.
						baseResult = UtilGsonTransform.fromJson(jsonStr, cla);
						// 返回的结果为 2 或 3 时视为网络错误
						if (baseResult.getError().equals("2")
								|| baseResult.getError().equals("3")) {
							baseHandler.sendEmptyMessage(StatusConstant.HandlerNetError);
						}
					} else {
						baseHandler.sendEmptyMessage(StatusConstant.HandlerNetError);
					}
				} catch (Exception e) {
					// Any exception during parsing or the error check posts HandlerDataError;
					// baseResult keeps whatever was assigned before the throw.
					baseHandler.sendEmptyMessage(StatusConstant.HandlerDataError);
				}
			} else {
				// With no active network, no request is sent and the method returns null.
				baseHandler.sendEmptyMessage(StatusConstant.HandlerConnectionError);
			}
		}
		return baseResult;
	}

	/**
	 * 功能描述:请求数据成功<br>
	 * 发送handler消息 提供给外部 可以请求到数据时 调用
	 * 
	 * @param baseResult
	 */
	public void sendDataSuccess(CBaseResult baseResult) {
		Message message = new Message();
		message.what = StatusConstant.HandlerSuccess;
		Bundle bundle = new Bundle();
		// The result travels as a Serializable in the message bundle under "data", and the handler
		// reads it back under the same key.
		bundle.putSerializable("data", baseResult);
		message.setData(bundle);
		baseHandler.sendMessage(message);
	}

	/**
	 * 功能描述:请求数据失败<br>
	 * 提供外部调用
	 * 
	 * @param baseResult
	 */
	public void sendDataFailure(CBaseResult baseResult) {
		Message message = new Message();
		message.what = StatusConstant.HandlerFailure;
		Bundle bundle = new Bundle();
		// Sends an empty string whatever baseResult holds, so onFailure receives "".
		bundle.putString("data", "");
		message.setData(bundle);
		baseHandler.sendMessage(message);
	}

	/**
	 * 功能描述:提供给基类 和 自身调用 <br>
	 * 处理handler 消息 子线程主线程 消息传递
	 */
	private Handler baseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int state = msg.what;// 获取msg参数的对象
			switch (state) {
			case StatusConstant.HandlerSuccess:
				resultListener.onSuccess(bundle.getSerializable("data"));
				break;
			case StatusConstant.HandlerFailure:
				resultListener.onFailure(bundle.getString("data"));
				break;
			case StatusConstant.HandlerNetError:
				resultListener.onNetError();
				break;
			case StatusConstant.HandlerServerError:
				resultListener.onServerError(bundle.getString("data"));
				break;
			case StatusConstant.HandlerDataError:
				// A data error has no separate callback; it reaches onServerError with a fixed
				// message.
				resultListener.onServerError("数据异常！！");
				break;
			case StatusConstant.HandlerUrlError:
				resultListener.onUrlError();
				break;
			case StatusConstant.HandlerConnectionError:
				resultListener.onConnectionError();
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};

	/**
	 * ***************** 网络连接状态 ****************
	 */
	private boolean isConnection() {
		// Uses baseActivity as the context, so it can only run after executePrivate has stored the
		// activity.
		ConnectivityManager connectivity = (ConnectivityManager) baseActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

}
