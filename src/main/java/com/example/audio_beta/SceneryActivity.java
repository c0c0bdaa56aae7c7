/*
 * Lists the scenic spots of one city. onCreate reads the city id, city name and continent id from
 * the intent, sets up the views, asks a SceneryController for the city's data, and picks the
 * continent icon. successDeal builds the list adapter the first time and afterwards only swaps its
 * data. The search box opens SearchActivity with a non-empty keyword, and onResume and onDestroy
 * pass refresh and stop calls on to the adapter once it exists.
 */
package com.example.audio_beta;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.audio_beta.adapter.SceneryAdapter;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.controller.SceneryController;
import com.example.audio_beta.util.UtilStr;
import com.example.base.param.SceneryParam;
import com.example.base.result.SceneryResult;
import com.melrevik.mjtt_an.R;

/**
 * 城市景点列表
 */
public class SceneryActivity extends BaseActivity {
	private SceneryAdapter adapter;
	private ListView listView;
	private ImageView iv_area;
	private TextView tv_city;
	private SceneryController controller;
	private EditText et_search;
	private int cid;
	private String name;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// cid = 城市id, name = 城市名, id = 洲id
		cid = getIntent().getExtras().getInt("cid", 0);
		name = getIntent().getExtras().getString("name");
		// The continent id is turned into a String so it can be compared with the AppData
		// continent constants below. A missing extra becomes "0".
		id = String.valueOf(getIntent().getExtras().getInt("id", 0));
		setContentView(R.layout.activity_scenery);
		init();
		controller = new SceneryController(this);
		getData();
		// These are independent checks. An id that matches none of the constants keeps the
		// layout's default image.
		if(AppData.EUROPE.equals(id)) {
			iv_area.setImageResource(R.drawable.icon_europe);
		}
		if(AppData.NORTH_USA.equals(id)) {
			iv_area.setImageResource(R.drawable.icon_north_usa);
		}
		if(AppData.SOUTH_USA.equals(id)) {
			iv_area.setImageResource(R.drawable.icon_south_usa);
		}
		if(AppData.ASIAN.equals(id)) {
			iv_area.setImageResource(R.drawable.icon_asian);
		}
		if(AppData.AFRICA.equals(id)) {
			iv_area.setImageResource(R.drawable.icon_africa);
		}
		if(AppData.OCEANIA.equals(id)) {
			iv_area.setImageResource(R.drawable.icon_oceania);
		}
	}

	/**
	 * Only the city id is sent; keyword search goes through SearchActivity instead.
	 */
	private void getData() {
		SceneryParam param = new SceneryParam();
		param.setCataID(cid);
		controller.getData(param);
	}

	private void init() {
		listView = (ListView) findViewById(R.id.listView1);
		iv_area = (ImageView) findViewById(R.id.iv_area);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.setText(name);
		et_search = (EditText) findViewById(R.id.et_search);
		// The null check lets a layout without a search box still work.
		if(et_search!=null) {
			et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
					// An editor action with text opens SearchActivity with that text under "key",
					// which SearchActivity reads back; an empty box only shows a toast. Returning
					// false leaves the default action handling in place.
					if(!UtilStr.isEmpty(tv.getText().toString())) {
						Bundle bundle = new Bundle();
						bundle.putString("key", tv.getText().toString());
						intent(SearchActivity.class,bundle);
					}else {
						showToast("请输入关键字");
					}
					return false;
				}
			});
		}
	}

	public void successDeal(SceneryResult result) {
		// A null or empty list leaves the shown list untouched, so an empty reply does not clear
		// spots already displayed.
		if(result.getResult()!=null&&result.getResult().size()>0) {
			if(adapter==null) {
				adapter = new SceneryAdapter(SceneryActivity.this, result.getResult());
				listView.setAdapter(adapter);
			}else {
				adapter.setData(result.getResult());
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Returns the city name taken from the intent's "name" extra.
	 */
	public String getCity() {
		return name;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到前台时刷新下载状态
		if(adapter!=null) {
			adapter.refreshDB();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter!=null) {
			adapter.onStopReceive();
		}
	}
}
