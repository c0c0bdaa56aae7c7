/*
 * Creates the given manager class through its no-argument constructor, calls the listener's
 * onStart, and then runs the manager. Any exception, including a failed instantiation before
 * onStart, is only printed.
 */
package com.example.audio_beta.common.controller;

import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.listener.IResultListener;
import com.example.audio_beta.common.manager.BaseManager;
import com.example.base.CBaseParam;

/**
 * 功能描述:请求分发，创建对应的 manager 并执行<br>
 */
public class ActionController {
	public static void postData(BaseActivity activity, Class<? extends BaseManager> managerClass,
			CBaseParam param, IResultListener listener) {
		try {
			BaseManager manager = managerClass.newInstance();
			listener.onStart();
			manager.execute(activity, param, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
