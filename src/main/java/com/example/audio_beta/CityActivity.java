/*
 * Shows the cities of one country in a grid, reusing the country page layout. Two int extras drive
 * it: "cid" goes into a CityParam that CityController fetches, with the result returning through
 * successDeal. The other extra, "id", is turned into a string and picks the region icon. The
 * search box opens SearchActivity with the typed keyword.
 */
package com.example.audio_beta;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.audio_beta.adapter.CityAdapter;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.controller.CityController;
import com.example.audio_beta.util.UtilStr;
import com.example.base.param.CityParam;
import com.example.base.result.CityResult;
import com.melrevik.mjtt_an.R;

public class CityActivity extends BaseActivity {
	private CityAdapter adapter;
	private GridView gridView;
	private ImageView iv_area;
	private CityController controller;
	private EditText et_search;
	private int cid;
	private String id;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cid = getIntent().getExtras().getInt("cid", 0);
		// id is stringified so it can be compared with the AppData region strings; for example an
		// extra of 3 becomes "3" and shows an icon only when a region constant equals "3". A
		// missing extra gives "0".
		id = String.valueOf(getIntent().getExtras().getInt("id", 0));
		setContentView(R.layout.activity_cata);
		// init comes before getData so gridView exists when successDeal runs.
		init();
		controller = new CityController(this);
		getData();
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

	private void getData() {
		CityParam param = new CityParam();
		// Unlike CataActivity, cid is already an int here, so no parsing is needed.
		param.setCataID(cid);
		controller.getData(param);
	}

	private void init() {
		gridView = (GridView) findViewById(R.id.gridView1);
		iv_area = (ImageView) findViewById(R.id.iv_area);
		et_search = (EditText) findViewById(R.id.et_search);
		if(et_search!=null) {
			et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
					if(!UtilStr.isEmpty(tv.getText().toString())) {
						Bundle bundle = new Bundle();
						bundle.putString("key", tv.getText().toString());
						intent(SearchActivity.class,bundle);
					}else {
						showToast("请输入关键字");
					}
					// Returning false leaves the default editor action handling in place; empty
					// text only shows a prompt toast.
					return false;
				}
			});
		}
	}

	public void successDeal(CityResult result) {
		// Nothing changes for a null or empty list; otherwise the adapter is built once and
		// reused, with notifyDataSetChanged redrawing the grid for later results.
		if(result.getResult()!=null&&result.getResult().size()>0) {
			if(adapter==null) {
				adapter = new CityAdapter(CityActivity.this, result.getResult());
				gridView.setAdapter(adapter);
			}else {
				adapter.setData(result.getResult());
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void errorDeal() {

	}
}
