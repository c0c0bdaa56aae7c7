/*
 * Posts a SearchParam to SearchManager through ActionController.postData and feeds the outcome
 * back to SearchActivity. Its listener keeps a load dialog visible from onStart until a result or
 * an error arrives. On success the result is cast to CityResult and passed to success.
 */
package com.example.audio_beta.controller;

import com.example.audio_beta.SearchActivity;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.controller.ActionController;
import com.example.audio_beta.common.listener.BaseResultListener;
import com.example.audio_beta.manager.SearchManager;
import com.example.base.param.SearchParam;
import com.example.base.result.CityResult;

public class SearchController {

	/**
	 * Receives every callback and is also the context passed to postData.
	 */
	private SearchActivity activity;

	public SearchController(SearchActivity activity) {
		this.activity = activity;
	}

	public void getData(SearchParam par) {
		ActionController.postData(activity, SearchManager.class, par,
				new DataListener(activity));
	}

	/**
	 * Every outcome removes the loading dialog; errors first let BaseResultListener show their toast.
	 */
	private class DataListener extends BaseResultListener {

		public DataListener(BaseActivity act) {
			super(act);
		}

		@Override
		public void onStart() {
			super.onStart();
			activity.showLoadDialog();

		}

		@Override
		public void onSuccess(Object result) {
			// Unlike the error callbacks, this skips the base onSuccess and removes the dialog
			// before the result is handled, so the dialog is already gone if the cast or success
			// throws.
			activity.removeLoadDialog();
			CityResult res = (CityResult) result;
			activity.success(res);

		}

		@Override
		public void onFailure(String result) {
			super.onFailure(result);
			activity.removeLoadDialog();
		}

		@Override
		public void onServerError(String result) {
			super.onServerError(result);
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
