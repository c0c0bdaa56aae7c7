/*
 * Lists, in a grid, the cities that have downloaded content, read from the local database through
 * CityDaoImp. It also builds the bundle that reopens the player from the global playback state in
 * AppData, shared by the playing button and by MainActivity.
 */
package com.example.audio_beta;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.audio_beta.adapter.DownCityAdapter;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.db.CityDaoImp;
import com.example.base.result.CityVO;
import com.melrevik.mjtt_an.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表界面
 *
 */
public class DownLoadActivity extends BaseActivity {
	private DownCityAdapter adapter;
	private GridView gridView;
	private CityDaoImp daoImp;
	private ImageView playing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_down);
		init();
		if(daoImp==null) {
			daoImp = new CityDaoImp(this);
		}
		// The join keeps only cities with at least one download row whose cataid matches the city
		// id, and grouping by city.id lists each such city once even when it has several
		// downloads.
		List<CityVO> list = daoImp.rawQuery("select city.* from city,download where city.id = download.cataid group by city.id", null);
		adapter = new DownCityAdapter(this, list);
		gridView.setAdapter(adapter);
	}

	private void init() {
		gridView = (GridView) findViewById(R.id.gridView1);
		playing = (ImageView) findViewById(R.id.iv_playing);
	}

	public void playing(View view) {
		intent(PlayActivity.class, playingBundle());
	}

	// Also used by MainActivity when the notification is tapped.
	public static Bundle playingBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("cid", AppData.cid);
		bundle.putString("city", AppData.city);
		bundle.putString("scenery", AppData.scenery);
		bundle.putString("music", AppData.music);
		bundle.putBoolean("noplay", true);
		// imgList is never left out of the bundle: a null AppData.imgList is replaced by an empty
		// list.
		if(AppData.imgList!=null) {
			bundle.putStringArrayList("imgList", AppData.imgList);
		}else{
			bundle.putStringArrayList("imgList", new ArrayList<String>());
		}
		return bundle;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
