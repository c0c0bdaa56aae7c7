/*
 * Runs a web-only lookup for a CityResult on a background thread, with nothing cached. It reports
 * failure unless the error is "0". A null result sends nothing, and exceptions are printed.
 */
package com.example.audio_beta.manager;

import com.example.audio_beta.common.manager.BaseManager;
import com.example.base.result.CityResult;

public class SearchManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String action = "Cata3";
			CityResult result = null;

			public void run() {
				try {
					result = (CityResult) getResultWeb(action, CityResult.class);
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
