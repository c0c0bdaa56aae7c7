/*
 * Holds one MediaPlayer and mirrors its state into AppData and the notification. A play command
 * either resumes the url already prepared or resets the player and prepares the new url
 * asynchronously. onPrepared then records the duration, starts playback and begins a
 * once-per-second progress loop on the main-thread handler. Pause and seek act only once the
 * current url is prepared, each handled player callback becomes a status broadcast, and onDestroy
 * releases the player.
 */
package com.example.audio_beta.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.example.audio_beta.common.constant.AppData;

/**
 * 音乐播放服务。A started service: MusicController sends the commands as the "cmd" extra
 * ("url" for play, "position" for seek), and each state leaves as a STATUS_ACTION broadcast
 * with "status", an int "value" (position or buffer percent) and, for errors, "error".
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener {
	public static final String STATUS_ACTION = "cn.com.audio_beta.music.status";
	// 命令
	public static final int CMD_PLAY = 1;
	public static final int CMD_PAUSE = 2;
	public static final int CMD_SEEK = 3;
	// 状态
	public static final int LOADING = 1;
	public static final int PREPARED = 2;
	public static final int START = 3;
	public static final int PROGRESS = 4;
	public static final int CACHE = 5;
	public static final int PAUSE = 6;
	public static final int RESUME = 7;
	public static final int SEEK_COMPLETE = 8;
	public static final int COMPLETE = 9;
	public static final int ERROR = 10;

	private MediaPlayer player;
	private MusicNotification notification;
	private String url;
	// 当前url已准备好
	private boolean prepared;
	private Handler handler = new Handler();
	// 播放时每秒报告一次进度
	private Runnable progress = new Runnable() {
		@Override
		public void run() {
			// The loop reposts itself only while the player is playing. It stops by itself after a
			// pause, completion or error, and startProgress has to start it again.
			if (prepared && player.isPlaying()) {
				AppData.currentTime = player.getCurrentPosition();
				notification.notifyProgress(AppData.currentTime);
				send(PROGRESS, AppData.currentTime);
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnBufferingUpdateListener(this);
		player.setOnSeekCompleteListener(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		switch (intent.getIntExtra("cmd", 0)) {
		case CMD_PLAY:
			play(intent.getStringExtra("url"));
			break;
		case CMD_PAUSE:
			if (prepared && player.isPlaying()) {
				player.pause();
				AppData.currentTime = player.getCurrentPosition();
				notification.notifyPause();
				send(PAUSE, 0);
			}
			break;
		case CMD_SEEK:
			if (prepared) {
				player.seekTo(intent.getIntExtra("position", 0));
			}
			break;
		}
		// 命令都来自MusicController, 被杀后不用重启
		return START_NOT_STICKY;
	}

	/**
	 * 已加载的同一url继续播放, 否则重新加载。
	 */
	private void play(String url) {
		// Resume path, for the same url once it is prepared. Pausing and then pressing play in
		// PlayActivity lands here and continues from the paused position without reloading.
		if (prepared && url.equals(this.url)) {
			player.start();
			notification.notifyResume();
			send(RESUME, 0);
			startProgress();
		} else {
			this.url = url;
			// Clearing prepared first keeps pause and seek away from the player while it is reset
			// and prepared again.
			prepared = false;
			AppData.currentTime = 0;
			AppData.maxTime = 0;
			// Created on the first load and reused afterwards. The resume branch relies on it
			// existing, which holds because prepared can only become true after a load has passed
			// here.
			if (notification == null) {
				notification = new MusicNotification(this);
			}
			send(LOADING, 0);
			try {
				// reset returns the player to idle, whatever state the previous track left it in,
				// so a new data source can be set.
				player.reset();
				player.setDataSource(url);
				player.prepareAsync();
			} catch (Exception e) {
				error("播放出错：" + e.getMessage());
			}
		}
	}

	private void startProgress() {
		// Removing any pending run first keeps two loops from reporting progress twice a second.
		handler.removeCallbacks(progress);
		handler.postDelayed(progress, 1000);
	}

	private void send(int status, int value) {
		sendBroadcast(new Intent(STATUS_ACTION).putExtra("status", status).putExtra("value", value));
	}

	private void error(String text) {
		prepared = false;
		notification.notifyPause();
		sendBroadcast(new Intent(STATUS_ACTION).putExtra("status", ERROR).putExtra("error", text));
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		AppData.maxTime = mp.getDuration();
		// PREPARED goes out before start and START after it, so listeners see loading finish
		// before playback begins.
		send(PREPARED, 0);
		mp.start();
		notification.notifyStart(AppData.maxTime);
		send(START, 0);
		startProgress();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent is how much of the stream has buffered; PlayActivity scales it to the track
		// length.
		send(CACHE, percent);
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		// currentTime is updated before the broadcast, so listeners that redraw from AppData show
		// the new position.
		AppData.currentTime = mp.getCurrentPosition();
		send(SEEK_COMPLETE, 0);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		notification.notifyPause();
		send(COMPLETE, 0);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		error("播放出错：" + what);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(progress);
		// release frees the player's native resources; it cannot be used after this.
		player.release();
		// 服务停了就不再是播放状态
		AppData.isPlaying = false;
		if (notification != null) {
			notification.notifyCancel();
		}
	}
}
