/*
 * Loads every stored SceneryVO download row on a background thread and passes them to
 * sendDataSuccess inside a SceneryResult. Exceptions are only printed, so a failed query sends no
 * result.
 */
package com.example.audio_beta.download;

import com.example.audio_beta.common.manager.BaseManager;
import com.example.audio_beta.db.DownDaoImp;
import com.example.base.result.SceneryResult;
import com.example.base.result.SceneryVO;

import java.util.List;

public class DownloadManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread(){
			public void run() {
				//查询数据
				try {
					DownDaoImp daoImp = new DownDaoImp(baseActivity);
					List<SceneryVO> datas = daoImp.find();
					SceneryResult result = new SceneryResult();
					result.setResult(datas);   //将数据存到传输实体对象
					sendDataSuccess(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

}
