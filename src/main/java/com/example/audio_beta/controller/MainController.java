/*
 * Loads area data for MainActivity through MainManager with no parameters. Only onSuccess is
 * overridden, so no loading dialog appears and errors show only the base toast.
 */
package com.example.audio_beta.controller;

import com.example.audio_beta.MainActivity;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.controller.ActionController;
import com.example.audio_beta.common.listener.BaseResultListener;
import com.example.audio_beta.manager.MainManager;
import com.example.base.result.AreaResult;

public class MainController {
	private MainActivity activity;

	public MainController(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void getData() {
		// Passes a null parameter object, so MainManager must not depend on param.
		ActionController.postData(activity, MainManager.class, null,
				new DataListener(activity));
	}

	private class DataListener extends BaseResultListener {

		public DataListener(BaseActivity baseActivity) {
			super(baseActivity);
		}

		@Override
		public void onSuccess(Object data) {
			super.onSuccess(data);
			// Cast to AreaResult; the manager must post that type, or this line throws.
			AreaResult baseResult=(AreaResult)data;
			activity.successDeal(baseResult);
		}

	}

}
