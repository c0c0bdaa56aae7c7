/*
 * Fetches a CityResult for one cata id on a background thread, sending any cached copy first and
 * then the web result. A web result with error "0" is also cached under action plus id. Each city
 * in it is inserted into the local city table unless a row with the same cata1id, cata2id and id
 * already exists.
 */
package com.example.audio_beta.manager;

import com.example.audio_beta.common.manager.BaseManager;
import com.example.audio_beta.db.CityDaoImp;
import com.example.audio_beta.util.UtilGsonTransform;
import com.example.base.param.CityParam;
import com.example.base.result.CityResult;

public class CityManager extends BaseManager {

	@Override
	public void onExecute() {
		// These field initializers run when the thread object is built, so the param cast and the
		// DAO creation happen on the caller's thread before start.
		new Thread() {
			String action = "cata3";
			CityParam cityParam = (CityParam) param;
			CityResult result = null;
			CityDaoImp daoImp = new CityDaoImp(baseActivity);

			public void run() {
				result = (CityResult) getResultLocal(action + cityParam.getCataID(), CityResult.class);
				if (result != null) {
					sendDataSuccess(result);
				}
				result = (CityResult) getResultWeb(action, CityResult.class);
				if (result != null) {
					if (!result.getError().equals("0")) {
						sendDataFailure(result);
					} else {
						sendDataSuccess(result);
						setResultLocal(action + cityParam.getCataID(), UtilGsonTransform.toJson(result));
						if (result.getResult() != null && result.getResult().size() > 0) {
							// store cities not yet in the local database
							for (int i = 0; i < result.getResult().size(); i++) {
								if (!daoImp.isExist(
										"select * from city where cata1id = ? and cata2id = ? and id = ?",
										new String[] { result.getResult().get(i).getCata1ID() + "",
												result.getResult().get(i).getCata2ID() + "",
												result.getResult().get(i).getID() + "" })) {
									daoImp.insert(result.getResult().get(i));
								}
							}
						}
					}
				}
			};
		}.start();
	}
}
