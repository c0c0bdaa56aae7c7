/*
 * Reads and writes per-scenery download records for SceneryActivity and its SceneryAdapter.
 * getData posts DownloadManager through ActionController with no parameter, and the listener hands
 * the loaded SceneryResult to adapter.getDbResult. Update, insert and delete go straight to a
 * DownDaoImp on the calling thread. Rows in the download table are matched on the pair cataid and
 * id.
 */
package com.example.audio_beta.download;

import com.example.audio_beta.SceneryActivity;
import com.example.audio_beta.adapter.SceneryAdapter;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.controller.ActionController;
import com.example.audio_beta.common.listener.BaseResultListener;
import com.example.audio_beta.db.DownDaoImp;
import com.example.base.result.SceneryResult;
import com.example.base.result.SceneryVO;

public class DownloadController {
	private SceneryActivity activity;
	private SceneryAdapter adapter;
	private DownDaoImp daoImp;

	public DownloadController(SceneryActivity activity,SceneryAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	//查询所有数据
	public void getData() {
		ActionController.postData(activity, DownloadManager.class, null,
				new DataListener(activity));
	}
	//更新下载状态
	public void updateData(SceneryVO vo){
		// The DAO and its DBHelper are created only when one of the write methods first runs, and
		// the same instance is reused afterwards.
		if (daoImp==null)
			daoImp = new DownDaoImp(activity);
		// Only status and completesize change; every argument is bound as the string form of its
		// getter value.
		String sql = "update download set status=?, completesize=? where cataid=? and id=?";
		daoImp.execSql(sql, new String[]{""+vo.getStatus(),""+vo.getCompleteSize(),""+vo.getCataID(),""+vo.getID()});

	}
	//添加下载状态
	public void insertData(SceneryVO vo){
		if (daoImp==null)
			daoImp = new DownDaoImp(activity);
		daoImp.insert(vo);

	}

	//删除下载状态
	public void deleteData(SceneryVO vo){
		if (daoImp==null)
			daoImp = new DownDaoImp(activity);
		daoImp.execSql("delete from download where cataid=? and id=?", new String[]{""+vo.getCataID(),""+vo.getID()});
	}

	//响应查询所有数据
	private class DataListener extends BaseResultListener {

		public DataListener(BaseActivity act) {
			super(act);
		}

		@Override
		public void onSuccess(Object result) {
			super.onSuccess(result);
			SceneryResult res = (SceneryResult) result;
			adapter.getDbResult(res);
		}
	}
}
