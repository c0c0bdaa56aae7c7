/*
 * Fetches a SceneryResult for one cata id on a background thread. Any copy cached under the action
 * plus id is delivered first, then the web result. When that result's error is "0", it is
 * delivered and cached over the old copy.
 */
package com.example.audio_beta.manager;

import com.example.audio_beta.common.manager.BaseManager;
import com.example.audio_beta.util.UtilGsonTransform;
import com.example.base.param.SceneryParam;
import com.example.base.result.SceneryResult;

public class SceneryManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String action = "Music";
			SceneryParam sceneryParam = (SceneryParam) param;
			SceneryResult result = null;

			public void run() {
				result = (SceneryResult) getResultLocal(action + sceneryParam.getCataID(), SceneryResult.class);
				if (result != null) {
					sendDataSuccess(result);
				}
				// The web call is given only the action; the cata id serves just as part of the
				// cache key.
				result = (SceneryResult) getResultWeb(action, SceneryResult.class);
				if (result != null) {
					if (!result.getError().equals("0")) {
						sendDataFailure(result);
					} else {
						sendDataSuccess(result);
						setResultLocal(action + sceneryParam.getCataID(), UtilGsonTransform.toJson(result));
					}
				}
			};
		}.start();
	}
}
