/*
 * Requests city data from CityManager through ActionController with a CityParam, and passes the
 * result to CityActivity. It works the same way as the country controller: a loading dialog is
 * shown on onStart, the result is cast to CityResult on success, and each error callback keeps the
 * base toast and then hides the dialog.
 */
package com.example.audio_beta.controller;

import com.example.audio_beta.CityActivity;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.controller.ActionController;
import com.example.audio_beta.common.listener.BaseResultListener;
import com.example.audio_beta.manager.CityManager;
import com.example.base.param.CityParam;
import com.example.base.result.CityResult;

public class CityController {
	private CityActivity activity;

	public CityController(CityActivity activity) {
		this.activity = activity;
	}

	public void getData(CityParam cityParam) {
		// The listener is tied to this activity, so callbacks go to the screen that made the
		// request.
		ActionController.postData(activity, CityManager.class, cityParam,
				new DataListener(activity));
	}

	private class DataListener extends BaseResultListener {

		public DataListener(BaseActivity baseActivity) {
			super(baseActivity);
		}

		@Override
		public void onStart() {
			super.onStart();
			activity.showLoadDialog();
		}

		@Override
		public void onSuccess(Object data) {
			super.onSuccess(data);
			// The cast requires the manager to deliver a CityResult; otherwise it throws before
			// the dialog is hidden.
			CityResult cityResult= (CityResult) data;
			activity.successDeal(cityResult);
			
			activity.removeLoadDialog();
		}

		@Override
		public void onFailure(String error) {
			// Every error override calls super first so the toast appears, then hides the dialog.
			super.onFailure(error);
			activity.removeLoadDialog();
		}

		@Override
		public void onServerError(String error) {
			super.onServerError(error);
			activity.removeLoadDialog();
		}

		@Override
		public void onNetError() {
			super.onNetError();
			activity.removeLoadDialog();
		}

		@Override
		public void onUrlError() {
			super.onUrlError();
			activity.removeLoadDialog();
		}

		@Override
		public void onConnectionError() {
			super.onConnectionError();
			activity.removeLoadDialog();
		}

	}
}
