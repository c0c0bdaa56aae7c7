/*
 * Turns play, pause and seek into intents to MusicService that carry a "cmd" extra. An inner
 * receiver relays the service's status broadcasts to the current IPlayerStatus. The listener can
 * be replaced or cleared at any time without touching the receiver, so a screen can stop reacting
 * while the receiver stays registered until unRegisterReceiver.
 */
package com.example.audio_beta.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.example.audio_beta.IPlayerStatus;
import com.example.audio_beta.service.MusicService;

/**
 * Sends play commands to MusicService and passes its status broadcasts to the listener. The
 * receiver is registered on construction; unRegisterReceiver must be called when done.
 */
public class MusicController {
	private Context context;
	private IPlayerStatus listener;
	private StatusReceiver receiver = new StatusReceiver();

	public MusicController(Context context) {
		this.context = context;
		// Registered on the context passed in, which is also the context that unregisters it.
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so
		// unRegisterReceiver must run exactly once.
		context.registerReceiver(receiver, new IntentFilter(MusicService.STATUS_ACTION));
	}

	public void setListener(IPlayerStatus listener) {
		this.listener = listener;
	}

	public void clearListener() {
		listener = null;
	}

	// 播放, 服务已加载该url时继续播放
	public void play(String url, int cid) {
		// startService delivers each command to MusicService.onStartCommand, starting the service
		// first if it is not running.
		context.startService(command(MusicService.CMD_PLAY).putExtra("url", url));
	}

	public void pause() {
		context.startService(command(MusicService.CMD_PAUSE));
	}

	public void seekTo(int ms) {
		context.startService(command(MusicService.CMD_SEEK).putExtra("position", ms));
	}

	public void unRegisterReceiver() {
		context.unregisterReceiver(receiver);
	}

	public void destroyMusicService() {
		// Stopping the service makes its onDestroy release the player, clear AppData.isPlaying and
		// cancel the notification.
		context.stopService(new Intent(context, MusicService.class));
	}

	private Intent command(int cmd) {
		return new Intent(context, MusicService.class).putExtra("cmd", cmd);
	}

	private class StatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// MainActivity's controller has no listener
			if (listener == null) {
				return;
			}
			// value defaults to 0 when absent. Errors carry their text in "error" instead. A
			// missing status reads as 0, which matches no constant (they start at 1), so it is
			// ignored.
			int value = intent.getIntExtra("value", 0);
			switch (intent.getIntExtra("status", 0)) {
			case MusicService.LOADING:
				listener.onLoading();
				break;
			case MusicService.PREPARED:
				listener.onPrepared();
				break;
			case MusicService.START:
				listener.onStart(value);
				break;
			case MusicService.PROGRESS:
				listener.onProgress(value);
				break;
			case MusicService.CACHE:
				listener.onUpdateCache(value);
				break;
			case MusicService.PAUSE:
				listener.onPause();
				break;
			case MusicService.RESUME:
				listener.onResume();
				break;
			case MusicService.SEEK_COMPLETE:
				listener.onSeekComplete();
				break;
			case MusicService.COMPLETE:
				listener.onComplete();
				break;
			case MusicService.ERROR:
				listener.onError(intent.getStringExtra("error"));
				break;
			}
		}
	}
}
