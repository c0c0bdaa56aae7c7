/*
 * Plays a scenic spot's audio and shows its title, city, first image, seek bar and times. onCreate
 * copies the intent extras into AppData, builds the views from AppData, and creates a
 * MusicController whose status callbacks redraw everything from AppData through show(). Playback
 * runs in MusicService: the play button and the seek bar only send commands, and onDestroy stops
 * listening without stopping the music.
 */
package com.example.audio_beta;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.controller.MusicController;
import com.melrevik.mjtt_an.R;

/**
 * 播放界面
 *
 */
public class PlayActivity extends BaseActivity {
	private TextView tv_title, tv_city, seek_time, total_time;
	private ImageView imageView1, iv_play;
	private SeekBar seekBar1;
	/**
	 * Created in onCreate after init(). The seek bar listener set up in init reads it only later,
	 * when the user releases the thumb.
	 */
	private MusicController musicController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		// Kept in AppData: the notification receiver and DownLoadActivity.playing read them back.
		Bundle bundle = getIntent().getExtras();
		AppData.cid = bundle.getInt("cid");
		AppData.city = bundle.getString("city");
		AppData.scenery = bundle.getString("scenery");
		AppData.music = bundle.getString("music");
		AppData.imgList = bundle.getStringArrayList("imgList");
		// init reads AppData.scenery, city and imgList, so it must run after the extras have been
		// copied.
		init();
		// The listener is an inner class: IPlayerStatus.onResume/onPause would clash with the
		// activity's own lifecycle methods.
		musicController = new MusicController(this);
		musicController.setListener(new PlayerStatus());
		// "noplay" reopens the player on what is playing without restarting it
		if (!bundle.getBoolean("noplay")) {
			musicController.play(AppData.music, AppData.cid);
		}
	}

	/**
	 * Finds the views, fills title, city and image from AppData, and wires the seek bar. It then
	 * draws the current playback state once, so a reopened player shows the position before the
	 * next broadcast arrives.
	 */
	private void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_city = (TextView) findViewById(R.id.tv_city);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		iv_play = (ImageView) findViewById(R.id.iv_play);
		seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
		seek_time = (TextView) findViewById(R.id.seek_time);
		total_time = (TextView) findViewById(R.id.total_time);
		tv_title.setText(AppData.scenery);
		tv_city.setText(AppData.city);
		// DownLoadActivity.playing passes an empty list when nothing was played yet
		if (!AppData.imgList.isEmpty()) {
			imageLoader.displayImage(AppData.imgList.get(0), imageView1);
		}
		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A seek is sent only when the user releases the thumb, not on every progress
				// change, so a drag produces one command. The value is in milliseconds, because
				// the bar's max is AppData.maxTime.
				musicController.seekTo(seekBar.getProgress());
			}
		});
		show();
	}

	/**
	 * 按AppData显示播放状态(进度、总时间、播放/暂停按钮)
	 */
	private void show() {
		// Bar and labels both use milliseconds. maxTime is reset to 0 while a new track loads, so
		// the bar stays empty until the service has prepared it.
		seekBar1.setMax(AppData.maxTime);
		seekBar1.setProgress(AppData.currentTime);
		seek_time.setText(time(AppData.currentTime));
		total_time.setText(time(AppData.maxTime));
		iv_play.setImageResource(AppData.isPlaying ? R.drawable.pasue : R.drawable.play);
	}

	// 毫秒转 mm:ss
	private String time(int ms) {
		// For example, 125000 ms gives 125000/60000 = 2 minutes and 125000/1000 % 60 = 5 seconds,
		// so "02:05". Minutes do not wrap at 60, so 3720000 ms shows "62:00".
		return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
	}

	/**
	 * 播放/暂停按钮
	 */
	public void play(View view) {
		// The toggle follows AppData.isPlaying, not the button image. Sending play with the same
		// url makes the service resume the prepared track instead of reloading it.
		if (AppData.isPlaying) {
			musicController.pause();
		} else {
			musicController.play(AppData.music, AppData.cid);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 只停止接收状态, 音乐继续播放
		musicController.clearListener();
		musicController.unRegisterReceiver();
	}

	/**
	 * The service writes the state into AppData before each broadcast, so most states just
	 * redraw from AppData.
	 */
	private class PlayerStatus implements IPlayerStatus {

		@Override
		public void onResume() {
			show();
		}

		@Override
		public void onPause() {
			show();
		}

		@Override
		public void onComplete() {
			show();
		}

		@Override
		public void onInitComplete() {
		}

		@Override
		public void onLoading() {
			show();
		}

		@Override
		public void onPrepared() {
			show();
		}

		@Override
		public void onError(String error) {
			// The error text is shown as a toast, then the view redraws from AppData, which the
			// service has left unprepared.
			showToast(error);
			show();
		}

		@Override
		public void onStart(int position) {
			show();
		}

		@Override
		public void onProgress(int position) {
			show();
		}

		@Override
		public void onUpdateCache(int progress) {
			// Buffering arrives as a percent and is scaled to the track length. For example,
			// maxTime 200000 at 30 percent gives 6000000/100 = 60000 ms; multiplying first keeps
			// the integer result exact.
			seekBar1.setSecondaryProgress(AppData.maxTime * progress / 100);
		}

		@Override
		public void onSeekComplete() {
			show();
		}
	}
}
