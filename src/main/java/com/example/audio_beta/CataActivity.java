/*
 * Shows the countries of one region in a grid. The region id arrives as the string extra "cid"
 * (default "0") and is parsed to an int for a CountryParam. CataController fetches the list, and
 * the result comes back through successDeal. The same cid picks the region icon by comparing it
 * with the AppData region strings. A search box on the page opens SearchActivity with the typed
 * keyword.
 */
package com.example.audio_beta;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.audio_beta.adapter.CountryAdapter;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.controller.CataController;
import com.example.audio_beta.util.UtilStr;
import com.example.base.param.CountryParam;
import com.example.base.result.CountryResult;
import com.melrevik.mjtt_an.R;

public class CataActivity extends BaseActivity {
	private CountryAdapter adapter;
	private GridView gridView;
	private ImageView iv_area;
	private CataController controller;
	private EditText et_search;
	private String cid;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// cid must hold a decimal integer, because getData runs Integer.parseInt on it;
		// MainActivity passes one of the AppData region strings here.
		cid = getIntent().getExtras().getString("cid", "0");
		setContentView(R.layout.activity_cata);
		// init runs before getData so gridView is already set when the result reaches
		// successDeal.
		init();
		controller = new CataController(this);
		getData();
		// Each check compares against the current AppData string, so a cid that matches none of
		// them leaves the layout's default image in place.
		if(AppData.EUROPE.equals(cid)) {
			iv_area.setImageResource(R.drawable.icon_europe);
		}
		if(AppData.NORTH_USA.equals(cid)) {
			iv_area.setImageResource(R.drawable.icon_north_usa);
		}
		if(AppData.SOUTH_USA.equals(cid)) {
			iv_area.setImageResource(R.drawable.icon_south_usa);
		}
		if(AppData.ASIAN.equals(cid)) {
			iv_area.setImageResource(R.drawable.icon_asian);
		}
		if(AppData.AFRICA.equals(cid)) {
			iv_area.setImageResource(R.drawable.icon_africa);
		}
		if(AppData.OCEANIA.equals(cid)) {
			iv_area.setImageResource(R.drawable.icon_oceania);
		}
	}
	
	private void getData() {
		CountryParam param = new CountryParam();
		param.setCataid(Integer.parseInt(cid));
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
					// Returning false lets the editor's default action handling run as well.
					return false;
				}
			});
		}
	}
	
	
	public void successDeal(CountryResult result) {
		// A null or empty list leaves the grid as it was; the first non-empty result creates the
		// adapter and later ones swap its data in place.
		if(result.getResult()!=null&&result.getResult().size()>0) {
			if(adapter==null) {
				adapter = new CountryAdapter(CataActivity.this, result.getResult());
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
