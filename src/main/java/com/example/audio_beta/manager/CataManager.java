/*
 * Fetches a CountryResult on a background thread. Any copy cached under the action plus the
 * param's cata id is delivered first, and the web result follows. A web result whose error is "0"
 * is delivered and cached again, so a caller may get success twice.
 */
package com.example.audio_beta.manager;

import com.example.audio_beta.common.manager.BaseManager;
import com.example.audio_beta.util.UtilGsonTransform;
import com.example.base.param.CountryParam;
import com.example.base.result.CountryResult;

public class CataManager extends BaseManager{

	@Override
	public void onExecute() {
		new Thread(){
			String action = "cata2";
			CountryParam countryParam = (CountryParam)param;
			CountryResult result = null;
			public void run() {
				// For cata id 7 the cache key is "cata27", and the same key is written back after
				// a good web result.
				result = (CountryResult) getResultLocal(action + countryParam.getCataid(), CountryResult.class);
				if(result != null){
					sendDataSuccess(result);
				}
				result = (CountryResult) getResultWeb(action, CountryResult.class);
				if(result != null){
					if(!result.getError().equals("0")){
						sendDataFailure(result);
					}else{
						sendDataSuccess(result);
						setResultLocal(action + countryParam.getCataid(), UtilGsonTransform.toJson(result));
					}
				}
			};
		}.start();
	}

}
