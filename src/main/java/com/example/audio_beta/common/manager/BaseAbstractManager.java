/*
 * Template base for managers: callers use execute, which hands the activity, parameters and
 * listener to executePrivate. A subclass then does its work in onExecute.
 */
package com.example.audio_beta.common.manager;

import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.listener.IResultListener;
import com.example.base.CBaseParam;

/**
 * 功能描述: manager接口实现总类<br>
 */
public abstract class BaseAbstractManager {
	public void execute(BaseActivity baseActivity, CBaseParam param,
			IResultListener resultListener) {
		executePrivate(baseActivity, param, resultListener);
	}
	
	public abstract void onExecute();
	
	public abstract void executePrivate(BaseActivity baseActivity,
			CBaseParam param, IResultListener resultListener);
}
