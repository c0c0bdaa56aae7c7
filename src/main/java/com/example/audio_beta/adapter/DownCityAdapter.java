/*
 * Lists CityVO entries as country_item rows, opening DownLoadAttrActivity on a tap and offering
 * deletion on a long press. A tap sends cid, name and id in a Bundle through the activity's intent
 * method. A long press stores the city in deleteVO, shows one reused DeleteDialog and gives it a
 * callback. Only when that callback runs are the city's download rows deleted, the city removed
 * from the list and the list redrawn.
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

import com.example.audio_beta.DeleteDialog;
import com.example.audio_beta.DownLoadAttrActivity;
import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.db.DownDaoImp;
import com.example.base.result.CityVO;
import com.melrevik.mjtt_an.R;

import java.util.List;

/**
 * 城市信息适配器
 */
public class DownCityAdapter extends BaseAdapter {

	private List<CityVO> data;

	private BaseActivity activity;

	private ItemOnClickListener listener;

	private ItemLongClickListener longClickListener;

	private DeleteDialog dialog;

	private DownDaoImp daoImp;

	/**
	 * Holds the city from the latest long press; the callback reads it when it runs, not when it
	 * was created.
	 */
	private CityVO deleteVO;

	/**
	 * Implemented here and handed to DeleteDialog to carry out the delete.
	 */
	public interface CallBackListener {
		public void CallBack();
	}

	public DownCityAdapter(BaseActivity activity, List<CityVO> data) {
		this.activity = activity;
		this.data = data;
		listener = new ItemOnClickListener();
		longClickListener = new ItemLongClickListener();
	};

	public List<CityVO> getData() {
		return data;
	}

	public void setData(List<CityVO> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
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
		this.activity.imageLoader.displayImage(
				this.data.get(position).getImgURL(), holder.ri_img);
		holder.tv_country.setText(this.data.get(position).getName());
		holder.rl_layout.setOnClickListener(listener);
		// Both listeners are shared by every row and find the city through the tag set next.
		holder.rl_layout.setOnLongClickListener(longClickListener);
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
			bundle.putInt("cid", vo.getID());
			bundle.putString("name", vo.getName());
			bundle.putInt("id", vo.getCata1ID());
			DownCityAdapter.this.activity.intent(DownLoadAttrActivity.class, bundle);
		}

	}

	private class ItemLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {

			deleteVO = (CityVO) v.getTag();

			if (dialog == null) {
				dialog = new DeleteDialog(activity);
			}

			// A new callback replaces the earlier one on each long press, while the dialog and the
			// data access object are built once and reused.
			dialog.setCallBackListener(new CallBackListener() {

				@Override
				public void CallBack() {

					if (daoImp == null) {
						daoImp = new DownDaoImp(DownCityAdapter.this.activity);
					}
					// Deletes every download row whose cataid equals the city's ID, not a single
					// item.
					daoImp.execSql("delete from download where cataid = ?", new String[]{deleteVO.getID()+""});
					data.remove(deleteVO);
					DownCityAdapter.this.notifyDataSetChanged();
					
				}
			});
			dialog.show();

			// Returning true consumes the long press, so the ordinary click does not also open the
			// city.
			return true;
		}

	}

}
