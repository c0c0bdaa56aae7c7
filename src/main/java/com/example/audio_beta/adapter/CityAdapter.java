/*
 * Shows CityVO items as country_item rows with an image and a name, and opens SceneryActivity when
 * a row is tapped. Each row layout carries its CityVO as a tag, so the single shared click
 * listener reads the tapped city from the view. It puts the city's ID as cid, its name, and its
 * Cata1ID as id into a Bundle for the activity's intent method.
 */
package com.example.audio_beta.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.audio_beta.SceneryActivity;
import com.example.audio_beta.common.BaseActivity;
import com.example.base.result.CityVO;
import com.melrevik.mjtt_an.R;

import java.util.List;

/**
 * 城市信息适配器
 */
public class CityAdapter extends BaseAdapter {

	private List<CityVO> data;

	private BaseActivity activity;

	private ItemOnClickListener listener;

	public CityAdapter(BaseActivity activity, List<CityVO> data) {
		this.activity = activity;
		this.data = data;
		listener = new ItemOnClickListener();
	};

	public List<CityVO> getData() {
		return data;
	}

	public void setData(List<CityVO> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return this.data == null ? 0 : this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.country_item, null);
			holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
			holder.tv_country = (TextView) convertView
					.findViewById(R.id.tv_country);
			holder.rl_layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Image, text, listener and tag are all rebound each time, since recycled rows keep the
		// earlier city's values.
		this.activity.imageLoader.displayImage(this.data.get(position).getImgURL()
				, holder.ri_img);
		holder.tv_country.setText(this.data.get(position).getName());
		holder.rl_layout.setOnClickListener(listener);
		// The tag must be set here for the shared listener to find the city.
		holder.rl_layout.setTag(this.data.get(position));

		return convertView;
	}

	private class ViewHolder {

		ImageView ri_img;
		TextView tv_country;
		RelativeLayout rl_layout;
	}

	private class ItemOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			CityVO vo = (CityVO) v.getTag();
			Bundle bundle = new Bundle();
			// cid takes the city's own ID, while id takes its Cata1ID.
			bundle.putInt("cid", vo.getID());
			bundle.putString("name", vo.getName());
			bundle.putInt("id", vo.getCata1ID());
			CityAdapter.this.activity.intent(SceneryActivity.class, bundle);
		}

	}
}
