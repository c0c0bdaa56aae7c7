/*
 * Lists the downloaded scenery items of one city, read from the download table by matching its
 * cataid column against the int extra "cid", and keeps the city name from the "name" extra for
 * getName.
 */
package com.example.audio_beta;

import android.os.Bundle;
import android.widget.ListView;

import com.example.audio_beta.adapter.AttractionAdapter;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.db.DownDaoImp;
import com.example.base.result.SceneryVO;
import com.melrevik.mjtt_an.R;

import java.util.List;

public class DownLoadAttrActivity extends BaseActivity{
	private ListView listView;
	private String cityName;
	private String cid;
	private AttractionAdapter adapter;
	private DownDaoImp daoImp;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_attractions);
		cityName = getIntent().getExtras().getString("name");
		// Bundle.getInt returns 0 for a missing key, so without a cid extra the query looks up
		// cataid "0"; the value is stringified because rawQuery takes string arguments.
		cid = String.valueOf(getIntent().getExtras().getInt("cid"));
		id = String.valueOf(getIntent().getExtras().getInt("id"));
		init();
		daoImp = new DownDaoImp(this);
		List<SceneryVO> list = daoImp.rawQuery("select * from download where cataid = ?", new String[]{cid});
		adapter = new AttractionAdapter(this, list);
		listView.setAdapter(adapter);
	}

	private void init() {
		listView = (ListView) findViewById(R.id.listView1);
	}

	public String getName() {
		return cityName;
	}
}
