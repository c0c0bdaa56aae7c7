/*
 * Binds a list of scenery items to rows that show the picture, name, city, time and file size,
 * plus a download button whose icon and progress come from a status map. The map is keyed by
 * category id and item id. It is filled from stored records through DownloadController and
 * getDbResult, and kept current by a receiver that listens for DownService broadcasts. Taps on the
 * row or the play icon open PlayActivity, and taps on the picture open an ImageDialog. Taps on the
 * download button start, stop or manage a download, depending on status. The receiver registered
 * in the constructor stays registered until onStopReceive is called.
 */
package com.example.audio_beta.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.audio_beta.DownLoadAttrActivity;
import com.example.audio_beta.ImageDialog;
import com.example.audio_beta.PlayActivity;
import com.example.audio_beta.SceneryActivity;
import com.example.audio_beta.download.DownloadController;
import com.example.audio_beta.service.DownService;
import com.example.base.result.SceneryResult;
import com.example.base.result.SceneryVO;
import com.melrevik.mjtt_an.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneryAdapter extends BaseAdapter {

	private SceneryActivity activity;
	private List<SceneryVO> data;
	private ItemOnClickListener listener;
	private ImageDialog dialog;
	private DownloadController controller;
	private DownloadItemOnClick downloadItemOnClick;
	private DownloadReceiver downloadReceiver;
	private ImageOnClickListener imageOnClickListener;
	// 下载状态信息
	private Map<String, SceneryVO> downStatusMap = new HashMap<String, SceneryVO>();

	public SceneryAdapter(SceneryActivity activity, List<SceneryVO> data) {
		this.activity = activity;
		this.data = data;
		this.listener = new ItemOnClickListener();
		this.downloadItemOnClick = new DownloadItemOnClick();
		this.imageOnClickListener = new ImageOnClickListener();
		
		// The controller is handed this adapter, and getDbResult is where its SceneryResult
		// becomes row download states.
		controller = new DownloadController(this.activity, this);
		controller.getData();

		downloadReceiver = new DownloadReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownService.BROADCAST_ACTION_PROGRESS);
		filter.addAction(DownService.BROADCAST_ACTION_COMPLETE);
		filter.addAction(DownService.BROADCAST_ACTION_START);
		filter.addAction(DownService.BROADCAST_ACTION_Error);
		filter.addAction(DownService.BROADCAST_ACTION_Cancle);
		// From API 33, registering for app-defined broadcasts needs an export flag, and
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.activity.registerReceiver(downloadReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.activity.registerReceiver(downloadReceiver, filter);
		}
	}

	public List<SceneryVO> getData() {
		return data;
	}

	public void setData(List<SceneryVO> data) {
		this.data = data;
	}
	
	/**
	 * Dropping the map, rather than clearing it, means getDbResult starts from an empty map, so
	 * entries missing from the database disappear; until then every row is drawn as not
	 * downloaded.
	 */
	public void refreshDB(){
		downStatusMap = null;
		controller.getData();//刷新数据库
	}
	
	/**
	 * Each record is stored under its key, and a later record with the same key overwrites an
	 * earlier one. A null or empty result list adds nothing, but the list is still redrawn.
	 */
	public void getDbResult(SceneryResult result) {

		List<SceneryVO> data = result.getResult();
		if (downStatusMap == null) {
			downStatusMap = new HashMap<String, SceneryVO>();
		}
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				SceneryVO vo = data.get(i);
				downStatusMap.put(vo.getCataID()+"-"+vo.getID(), vo);
			}
		}
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	/**
	 * Rows do not use getItem or getItemId; each clickable view carries its SceneryVO as a tag
	 * instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Inflated rows keep their looked-up child views in a ViewHolder tag, so a recycled row
		// skips the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.scenery_item, null);
			holder.ri_img = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.play = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.scenery = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.city = (TextView) convertView.findViewById(R.id.textView2);
			holder.time = (TextView) convertView.findViewById(R.id.textView3);
			holder.fileSize  = (TextView) convertView.findViewById(R.id.textView4);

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

		activity.imageLoader.displayImage(data.get(position).getImgURL(),
				holder.ri_img);
		holder.scenery.setText(data.get(position).getName());
		holder.city.setText(activity.getCity());
		holder.time.setText(data.get(position).getTime());
		holder.fileSize.setText(data.get(position).getFileSize());
		

		// Recycled rows may have shown another item, so the shared listeners and every tag are set
		// again on each bind.
		holder.layout.setOnClickListener(listener);
		holder.play.setOnClickListener(listener);
		
		holder.layout.setTag(data.get(position));
		holder.play.setTag(data.get(position));
		
		holder.ri_img.setOnClickListener(imageOnClickListener);
		holder.ri_img.setTag(data.get(position));

		holder.iv_download.setOnClickListener(downloadItemOnClick);
		
		// The download button's tag is the stored status record when one exists, otherwise the
		// list item; DownloadItemOnClick switches on that object's status.
		SceneryVO statusVO = null;
		SceneryVO vo = data.get(position);
		
		if (downStatusMap != null) {
			statusVO = downStatusMap.get(vo.getCataID()+"-"+vo.getID());
		}
		if (statusVO != null) {

			holder.iv_download.setTag(statusVO);

			// Status 0 is idle, 1 downloading and 2 complete; any other value leaves the progress
			// views as a previous binding left them.
			switch (statusVO.getStatus()) {

			case 0:
				holder.pb_bar.setVisibility(View.GONE);
				holder.tv_progress.setVisibility(View.GONE);
				holder.iv_download.setImageResource(R.drawable.download_init);
				break;
			case 1:
				holder.pb_bar.setVisibility(View.VISIBLE);
				holder.tv_progress.setVisibility(View.VISIBLE);

				if (statusVO.getSize() != 0) {
					// Casting to long before multiplying by 100 avoids int overflow on large byte
					// counts; 512 of 2048 gives 51200 / 2048 = 25%. The zero-size branch avoids
					// dividing by zero.
					holder.tv_progress.setText((long) statusVO.getCompleteSize() * 100/ statusVO.getSize()+ "%");
					holder.pb_bar.setProgress((int) ((long) statusVO.getCompleteSize() * 100/ statusVO.getSize()));
				} else {
					holder.tv_progress.setText("0%");
					holder.pb_bar.setProgress(0);
				}
				holder.iv_download.setImageResource(R.drawable.download_ing);
				break;
			case 2:
				holder.pb_bar.setVisibility(View.GONE);
				holder.tv_progress.setVisibility(View.GONE);
				holder.iv_download.setImageResource(R.drawable.download_complete);
				break;
			}
		} else {
			
			// Items with no stored record fall back to their own SceneryVO, whose status decides
			// what a tap does.
			holder.iv_download.setTag(data.get(position));
			holder.pb_bar.setVisibility(View.GONE);
			holder.tv_progress.setVisibility(View.GONE);
			holder.iv_download.setImageResource(R.drawable.download_init);
		}

		return convertView;
	}

	/**
	 * Sends the tagged item's id, name, music URL and image list, with the activity's city, to
	 * PlayActivity.
	 */
	private class ItemOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			SceneryVO vo = (SceneryVO) v.getTag();

			Bundle bundle = new Bundle();
			bundle.putInt("cid", vo.getID());
			bundle.putString("city", activity.getCity());
			bundle.putString("scenery", vo.getName());
			bundle.putString("music", vo.getMusicURL());
			bundle.putStringArrayList("imgList", vo.getImgListURL());
			activity.intent(PlayActivity.class, bundle);
		}

	}
	
	private class ImageOnClickListener implements OnClickListener{
		
		@Override
		public void onClick(View v) {
			SceneryVO vo = (SceneryVO) v.getTag();
			
			// One dialog is created on first use and reused for every later picture tap, with only
			// its URL changed.
			if(dialog == null){
				dialog = new ImageDialog(activity);
			}
			dialog.setImg_url(vo.getImgURL());
			dialog.show();
		}
	}

	private class ViewHolder {

		ImageView ri_img;
		TextView scenery;
		TextView city;
		ImageView play;
		TextView time;
		TextView fileSize;

		RelativeLayout layout;

		ImageView iv_download;
		ProgressBar pb_bar;
		TextView tv_progress;
	}

	private class DownloadItemOnClick implements OnClickListener {

		@Override
		public void onClick(View v) {

			SceneryVO vo = (SceneryVO) v.getTag();
			System.out.println("status----" + vo.getStatus());
			// The same button starts a download when idle, stops it while running, and opens
			// download management when finished.
			switch (vo.getStatus()) {

			case 0:// 无状态,准备下载

				Intent intent = new Intent(activity, DownService.class);
				// The three extra images are requested through the image loader into throwaway
				// ImageViews that are never shown.
				activity.imageLoader.displayImage(vo.getImgURL1(), new ImageView(activity));
				activity.imageLoader.displayImage(vo.getImgURL2(), new ImageView(activity));
				activity.imageLoader.displayImage(vo.getImgURL3(), new ImageView(activity));
				intent.putExtra("MSG", DownService.ACTION_DOWN);
				intent.putExtra("vo", vo);
				activity.startService(intent);

				break;
			case 1:// 正在下载

				// Tapping during a download sends ACTION_STOP with the same item instead of
				// starting a new one.
				intent = new Intent(activity, DownService.class);
				// Tapping during a download sends ACTION_STOP with the same item instead of starting a
				// new one.
				intent.putExtra("MSG", DownService.ACTION_STOP);
				intent.putExtra("vo", vo);
				activity.startService(intent);

				break;

			case 2:// 完成状态，进入下载管理界面
				
				Bundle bundle = new Bundle();
				// The category id is passed here, not the item id, so the management screen is
				// opened for the whole category.
				bundle.putInt("cid", vo.getCataID());
				bundle.putString("name", activity.getCity());
				activity.intent(DownLoadAttrActivity.class, bundle);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Each broadcast carries a SceneryVO under "vo" inside the "data" bundle. Handling updates its
	 * map entry, redraws the list, and mirrors the change to storage: START inserts, PROGRESS,
	 * COMPLETE and ERROR update, and CANCEL deletes.
	 */
	public class DownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			Bundle bundle = intent.getBundleExtra("data");

			if (action.equals(DownService.BROADCAST_ACTION_PROGRESS)) {// 更新进度

				SceneryVO vo = (SceneryVO) bundle.get("vo");
				if (vo != null) {
					// Progress broadcasts force status 1, so a row reached only through progress
					// still shows the bar.
					vo.setStatus(1);
					downStatusMap.put(vo.getCataID()+"-"+vo.getID(), vo);
					SceneryAdapter.this.notifyDataSetChanged();

					controller.updateData(vo);
					System.out.println("下载中");
				}
			} else if (action.equals(DownService.BROADCAST_ACTION_COMPLETE)) {// 下载完成

				SceneryVO vo = (SceneryVO) bundle.get("vo");
				// A completion broadcast counts only when the completed size reaches the total;
				// otherwise it is ignored and the row keeps its last state.
				if (vo.getCompleteSize() >= vo.getSize()) {
					vo.setStatus(2);
					downStatusMap.put(vo.getCataID()+"-"+vo.getID(), vo);
					SceneryAdapter.this.notifyDataSetChanged();
					controller.updateData(vo);
					System.out.println("下载完成");
				}
			} else if (action.equals(DownService.BROADCAST_ACTION_START)) {// 开始下载

				SceneryVO vo = (SceneryVO) bundle.get("vo");
				vo.setStatus(1);
				downStatusMap.put(vo.getCataID()+"-"+vo.getID(), vo);

				SceneryAdapter.this.notifyDataSetChanged();
				controller.insertData(vo);
				System.out.println("下载开始");
			} else if (action.equals(DownService.BROADCAST_ACTION_Error)) {// 出错

				SceneryVO vo = (SceneryVO) bundle.get("vo");
				// Resetting to 0 shows the initial icon again, so the next tap starts a new
				// download.
				vo.setStatus(0);
				downStatusMap.put(vo.getCataID()+"-"+vo.getID(), vo);
				SceneryAdapter.this.notifyDataSetChanged();

				controller.updateData(vo);
				activity.showToast(vo.getName()+":下载错误!");
				System.out.println("下载错误");
			} else if (action.equals(DownService.BROADCAST_ACTION_Cancle)) {// 撤销下载

				SceneryVO vo = (SceneryVO) bundle.get("vo");
				// Removing the entry makes the row fall back to the list item's own status on the
				// next bind.
				downStatusMap.remove(vo.getCataID()+"-"+vo.getID());
				SceneryAdapter.this.notifyDataSetChanged();

				controller.deleteData(vo);
				System.out.println("下载取消");
			}
		}
	}

	/**
	 * Unregisters the receiver from the activity it was registered with in the constructor;
	 * broadcasts stop updating rows after this.
	 */
	public void onStopReceive() {
		if (downloadReceiver != null) {
			activity.unregisterReceiver(downloadReceiver);
		}
	}
}
