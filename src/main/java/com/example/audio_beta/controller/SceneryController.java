/*
 * Sends a SceneryParam request to SceneryManager through ActionController.postData and routes the
 * callbacks back to the owning SceneryActivity. The inner listener shows a load dialog in onStart.
 * On success the base listener runs first, then the result is cast to SceneryResult and handed to
 * successDeal, and the dialog is removed last. Each error callback calls its base method and then
 * removes the dialog.
 */
package com.example.audio_beta.controller;

import com.example.audio_beta.SceneryActivity;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.controller.ActionController;
import com.example.audio_beta.common.listener.BaseResultListener;
import com.example.audio_beta.manager.SceneryManager;
import com.example.base.param.SceneryParam;
import com.example.base.result.SceneryResult;

public class SceneryController {

	/**
	 * Both the context given to postData and the target of every listener callback.
	 */
	private SceneryActivity activity;

	public SceneryController(SceneryActivity activity) {
		this.activity = activity;
	}

	public void getData(SceneryParam par) {
		ActionController.postData(activity, SceneryManager.class, par,
				new DataListener(activity));
	}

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
			super.onSuccess(result);
			// The cast assumes SceneryManager reports a SceneryResult; if it throws, the
			// removeLoadDialog call below is never reached and the dialog stays up.
			SceneryResult res = (SceneryResult) result;
			activity.successDeal(res);
			activity.removeLoadDialog();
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
