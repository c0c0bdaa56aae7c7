/*
 * Default listener: onStart and onSuccess do nothing, so a subclass must override them to use a
 * result. Every error callback shows a toast through the activity passed in.
 */
package com.example.audio_beta.common.listener;

import com.example.audio_beta.common.BaseActivity;

/**
 * 功能描述:接口默认实现类，提供基本控制，并可以用于跟踪<br>
 */
public class BaseResultListener implements IResultListener{
	private BaseActivity baseActivity;
	
	public BaseResultListener(BaseActivity activity){
		baseActivity = activity;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(Object result) {
		
	}

	@Override
	public void onFailure(String result) {
		// onFailure and onServerError show the error text as given, so an empty string produces an
		// empty toast.
		baseActivity.showToast(result);
	}

	@Override
	public void onServerError(String result) {
		baseActivity.showToast(result);
	}

	@Override
	public void onNetError() {
		baseActivity.showToast("网络不给力");
	}

	@Override
	public void onUrlError() {
		baseActivity.showToast("访问地址url错误");
	}

	@Override
	public void onConnectionError() {
		baseActivity.showToast("无网络或网络错误，请检查您的网络环境后重试");
	}

}
