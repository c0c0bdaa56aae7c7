/*
 * Binds a list of SceneryVO items into scenery_item rows for a DownLoadAttrActivity and handles
 * three kinds of row tap. Each row stores its SceneryVO as the tag of the play button, the
 * download icon and the picture, so one shared listener per kind can tell which item was tapped. A
 * play tap packs the item into a Bundle for PlayActivity. A picture tap shows the image in a
 * single reused ImageDialog. A download-icon tap deletes the item's stored mp3 and its download
 * row, then removes the item from the list and redraws.
 */
package com.example.audio_beta.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.audio_beta.DownLoadAttrActivity;
import com.example.audio_beta.ImageDialog;
import com.example.audio_beta.PlayActivity;
import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.db.DownDaoImp;
import com.example.audio_beta.util.UtilFileManage;
import com.example.audio_beta.util.UtilMD5Encryption;
import com.example.base.result.SceneryVO;
import com.melrevik.mjtt_an.R;

import java.io.File;
import java.util.List;

public class AttractionAdapter extends BaseAdapter {

	
	/**
	 * 数据集合
	 */
	private List<SceneryVO> data;

	/**
	 * 该Adapter适配使用的Activity
	 */
	private DownLoadAttrActivity activity;
	/**
	 * One instance of each listener is shared by every row; the clicked item is read back from the
	 * view's tag, never from a position.
	 */
	private ItemOnClickListener listener;
	private ImageOnClickListener imageOnClickListener;

	/**
	 * Created on the first picture tap and reused afterwards.
	 */
	private ImageDialog dialog;

	private DownloadItemOnClick downloadItemOnClick;

	/**
	 * Created on the first delete tap and reused afterwards.
	 */
	private DownDaoImp daoImp;

	public AttractionAdapter(DownLoadAttrActivity activity, List<SceneryVO> data) {
		this.activity = activity;
		this.data = data;
		this.listener = new ItemOnClickListener();
		this.downloadItemOnClick = new DownloadItemOnClick();
		this.imageOnClickListener = new ImageOnClickListener();
	}

	public List<SceneryVO> getData() {
		return data;
	}

	/**
	 * Only swaps the reference; call notifyDataSetChanged afterwards for the list to redraw.
	 */
	public void setData(List<SceneryVO> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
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
					R.layout.scenery_item, null);
			holder.ri_img = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.play = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.scenery = (TextView) convertView.findViewById(R.id.textView1);
			holder.city = (TextView) convertView.findViewById(R.id.textView2);
			holder.time = (TextView) convertView.findViewById(R.id.textView3);
			holder.fileSize = (TextView) convertView
					.findViewById(R.id.textView4);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_layout);
			holder.iv_download = (ImageView) convertView
					.findViewById(R.id.iv_download);

			holder.pb_bar = (ProgressBar) convertView
					.findViewById(R.id.pb_bar);
			holder.tv_progress = (TextView) convertView
					.findViewById(R.id.tv_progress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every field and tag is set on each call because a recycled row still holds the previous
		// item's values.
		this.activity.imageLoader.displayImage(this.data.get(position).getImgURL(),holder.ri_img);
		holder.scenery.setText(this.data.get(position).getName());
		holder.city.setText(this.activity.getName());
		holder.time.setText(this.data.get(position).getTime());
		holder.fileSize.setText(this.data.get(position).getFileSize());
		holder.play.setTag(this.data.get(position));
		holder.play.setOnClickListener(this.listener);
		holder.iv_download.setOnClickListener(downloadItemOnClick);
		
		holder.iv_download.setTag(this.data.get(position));
		// The progress views are hidden and the icon is reset on every bind, so a recycled row
		// shows no leftover state.
		holder.pb_bar.setVisibility(View.GONE);
		holder.tv_progress.setVisibility(View.GONE);
		
		holder.iv_download.setImageResource(R.drawable.download_ing);
		
		holder.ri_img.setOnClickListener(this.imageOnClickListener);
		holder.ri_img.setTag(this.data.get(position));
		
		return convertView;
	}

	

	/**
	 * ListView Item布局控件池
	 */
	private class ViewHolder {

		ImageView ri_img, play,iv_download;
		TextView scenery, city, time, fileSize;
		RelativeLayout layout;
		ProgressBar pb_bar;
		TextView tv_progress;
	}

	/**
	 * 播放按钮的点击事件
	 */
	private class ItemOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SceneryVO vo = (SceneryVO) v.getTag();
			// The keys cid, city, scenery, music and imgList are what PlayActivity receives; city
			// comes from the activity, not from the item.
			Bundle bundle = new Bundle();
			bundle.putInt("cid", vo.getID());
			bundle.putString("city", AttractionAdapter.this.activity.getName());
			bundle.putString("scenery", vo.getName());
			bundle.putString("music", vo.getMusicURL());
			bundle.putStringArrayList("imgList", vo.getImgListURL());
			AttractionAdapter.this.activity.intent(PlayActivity.class, bundle);
		}

	}

	/**
	 * 删除已下载的音频文件及其下载记录
	 */
	private class DownloadItemOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			final SceneryVO vo = (SceneryVO) v.getTag();
			// The path is AppData.path, the category id, a slash, the MD5 of the music URL and
			// .mp3; for cataID 7 that is AppData.path + "7/" + hash + ".mp3".
			UtilFileManage.delete(new File(AppData.path+vo.getCataID()+"/"+
					UtilMD5Encryption.getMd5Value(vo.getMusicURL())+".mp3"));
			
			if(AttractionAdapter.this.daoImp == null){
				AttractionAdapter.this.daoImp = new DownDaoImp(activity);
			}
			
			// Removes only the record that matches both the category and the item id, so other
			// items in the same category stay recorded.
			AttractionAdapter.this.daoImp.execSql("delete from download where cataid=? and id=?",
					new String[]{vo.getCataID()+"",vo.getID()+""});
			// Mutates the list object itself, which is the one given to the constructor or
			// setData, so the caller's list shrinks too.
			AttractionAdapter.this.data.remove(vo);
			AttractionAdapter.this.notifyDataSetChanged();
		}

	}
	
	private class ImageOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			final SceneryVO vo = (SceneryVO) v.getTag();
			if(AttractionAdapter.this.dialog == null){
				AttractionAdapter.this.dialog = new ImageDialog(activity);
			}
			// The URL is set before each show because the same dialog instance serves every row.
			AttractionAdapter.this.dialog.setImg_url(vo.getImgURL());
			AttractionAdapter.this.dialog.show();
		}

	}

}
