/*
 * Searches cities by keyword. onCreate sends the intent's "key" extra as the search name to a
 * SearchController, and success fills the grid with a CityAdapter over the returned list.
 */
package com.example.audio_beta;

import android.os.Bundle;
import android.widget.GridView;

import com.example.audio_beta.adapter.CityAdapter;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.controller.SearchController;
import com.example.base.param.SearchParam;
import com.example.base.result.CityResult;
import com.melrevik.mjtt_an.R;

/**
 * 按关键字搜索城市
 */
public class SearchActivity extends BaseActivity {
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		gridView = (GridView) findViewById(R.id.gridView1);
		SearchParam param = new SearchParam();
		param.setName(getIntent().getExtras().getString("key"));
		new SearchController(this).getData(param);
	}

	public void success(CityResult result) {
		// Each call sets a new adapter, replacing whatever the grid showed before.
		gridView.setAdapter(new CityAdapter(this, result.getResult()));
	}
}
