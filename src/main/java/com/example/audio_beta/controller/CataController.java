/*
 * Asks CataManager, through ActionController, for country data with the given CountryParam, and
 * sends the outcome to CataActivity. The inner listener shows the loading dialog when onStart is
 * invoked. On success it hands the cast CountryResult to the activity. On every error it keeps the
 * base class's toast and then hides the dialog.
 */
package com.example.audio_beta.controller;

import com.example.audio_beta.CataActivity;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.controller.ActionController;
import com.example.audio_beta.common.listener.BaseResultListener;
import com.example.audio_beta.manager.CataManager;
import com.example.base.param.CountryParam;
import com.example.base.result.CountryResult;

/**
 * 功能描述:<br>
 * 国家页面请求响应
 */
public class CataController {
	private CataActivity activity;

	public CataController(CataActivity activity) {
		this.activity = activity;
	}

	public void getData(CountryParam countryParam) {
		// A new listener is made for each call, and it keeps a reference to the activity through
		// the outer field.
		ActionController.postData(activity, CataManager.class, countryParam,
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
			// Assumes the manager posts a CountryResult; any other type throws ClassCastException
			// here, and the dialog stays shown.
			CountryResult countryResult = (CountryResult) data;
			activity.successDeal(countryResult);
			// Hidden after successDeal, so the dialog covers the screen while the activity applies
			// the data.
			activity.removeLoadDialog();
		}

		@Override
		public void onFailure(String error) {
			// super shows the error toast; removeLoadDialog does nothing if onStart never showed
			// the dialog.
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
