/*
 * Fetches an AreaResult from the web on a background thread, with no cache. It reports failure
 * when the error is not "0" and success otherwise. A null result sends nothing, and any exception
 * is only printed.
 */
package com.example.audio_beta.manager;

import com.example.audio_beta.common.manager.BaseManager;
import com.example.base.result.AreaResult;

public class MainManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String action = "cata1";
			AreaResult result = null;

			public void run() {
				try {
					result = (AreaResult) getResultWeb(action, AreaResult.class);
					if (result != null) {
						if (!result.getError().equals("0")) {
							sendDataFailure(result);
						} else {
							sendDataSuccess(result);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
}
