/*
 * Shows an ongoing playback notification with a custom small layout and keeps its play button in
 * step with AppData.isPlaying. The constructor builds and posts it at once under id 222.
 * notifyStart, notifyPause and notifyResume change the shared contentView and post again with that
 * id, replacing what is shown, and notifyCancel removes it. Button taps go out as broadcasts with
 * the action strings below, and tapping the body brings up MainActivity.
 */
package com.example.audio_beta.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.example.audio_beta.MainActivity;
import com.example.audio_beta.common.constant.AppData;
import com.melrevik.mjtt_an.R;

/**
 * Notification工具。
 * 
 */
public class MusicNotification {

	// 播放通知类型
	public static final String PLAY_MSG = "cn.com.audio_beta.notification.play";
	/**
	 * Broadcast actions for notification buttons; in this class only PLAY_MSG and CLOSE_MSG are
	 * attached to a button.
	 */
	public static final String NEXT_MSG = "cn.com.audio_beta.notification.next";
	public static final String PREVIOUS_MSG = "cn.com.audio_beta.notification.previous";
	public static final String CLOSE_MSG = "cn.com.audio_beta.notification.close";
	// 显示播放界面通知类型
	public static final String SHOW_PLAY_MSG = "cn.com.audio_beta.notification.showPlayerView";

	// 系统Notification管理
	private NotificationManager manager;
	/**
	 * Replaced in initNotification by the built notification, whose contentView every later update
	 * writes to.
	 */
	private Notification notification;
	private Context context;
	private PendingIntent pendingIntent;

	private RemoteViews smallRemoteViews;
	private PendingIntent playPendingIntent;
	private PendingIntent previousPendingIntent;
	private PendingIntent nextPendingIntent;
	private PendingIntent closePendingIntent;
	private Intent nextIntent;
	private Intent previousIntent;
	private Intent playIntent;
	private Intent closeIntent;

	// Android 4.1及以上版本
	private boolean isNew = false;

	// 是否有设置图片
	private boolean hasSetImage = false;
	// 图片url
	private String imageUrl = "";
	// 总时长
	private int totalTime;

	public MusicNotification(Context context) {
		this.context = context;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		checkVersion();
		// initNotification posts the notification, so merely constructing this object makes it
		// appear.
		initNotification();
	}

	/**
	 * 检查Android版本
	 */
	private void checkVersion() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			isNew = true;
		} else {
			isNew = false;
		}
	}

	/**
	 * Notification初始化。
	 */
	@SuppressLint("NewApi")
	private void initNotification() {
		// 对PendingIntent命令参数进行设置

		// 收缩的RemoteView
		smallRemoteViews = new RemoteViews(context.getPackageName(), R.layout.play_music_notification_small);

		playIntent = new Intent(PLAY_MSG); // 新建点击Intent
		// Play and close both use request code 0, but their intents differ in action, so the
		// system keeps two separate PendingIntents.
		playPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, playIntent, 0); // 获得PendingIntent
		smallRemoteViews.setOnClickPendingIntent(R.id.play_notification_play, playPendingIntent); // 为RemoteView设置按钮点击延迟Intent

		closeIntent = new Intent(CLOSE_MSG); // 新建点击Intent
		closePendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, closeIntent, 0); // 获得PendingIntent
		smallRemoteViews.setOnClickPendingIntent(R.id.play_notification_close, closePendingIntent); // 为RemoteView设置按钮点击延迟Intent

		smallRemoteViews.setTextViewText(R.id.play_notification_album_name, AppData.scenery);

		// 实例化Notification
		Notification.Builder notiBuilder = new Notification.Builder(context.getApplicationContext());
		// setContent installs the small layout as the contentView that the notify methods later
		// change.
		notification = notiBuilder.setContentTitle(AppData.scenery).setContentText(AppData.scenery).setSmallIcon(R.drawable.icon).setContent(smallRemoteViews).build();

		notification.contentView.setTextViewText(R.id.play_notification_album_name, AppData.scenery);
		// Together these flags keep the notification out of a clear-all, so it stays until
		// notifyCancel.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;

		Intent notificationIntent = new Intent(context, MainActivity.class); // 点击后显示播放界面
		// With SINGLE_TOP, a MainActivity already on top receives the "NOTIFICATION_MSG" extra
		// instead of a new instance being stacked.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.putExtra("NOTIFICATION_MSG", SHOW_PLAY_MSG);
		// Request code 222 matches the notification id used throughout this class.
		pendingIntent = PendingIntent.getActivity(context, 222, notificationIntent, 0);
		notification.icon = R.drawable.icon;
		notification.contentIntent = pendingIntent;
		// 设置显示内容
		notification.contentView.setTextViewText(R.id.play_notification_album_name, AppData.scenery);

		manager.notify(222, notification);
	}

	/**
	 * 通知开始播放。
	 */
	@SuppressLint("NewApi")
	public void notifyStart(int duration) {
		AppData.isPlaying = true;
		notification.contentView.setTextViewText(R.id.play_notification_album_name, AppData.scenery);

		// 设置界面按钮为暂停
		notification.contentView.setImageViewResource(R.id.play_notification_play, R.drawable.button_notice_pause);

		// Reposting with id 222 replaces the shown notification rather than adding a second one.
		manager.notify(222, notification);
	}

	/**
	 * 通知进度条更新。
	 */
	@SuppressLint("NewApi")
	public void notifyProgress(int progress) {
	}

	/**
	 * 通知暂停。
	 */
	@SuppressLint("NewApi")
	public void notifyPause() {
		// Pause and resume change only the flag and the button image; the title keeps whatever
		// notifyStart or initNotification last set.
		AppData.isPlaying = false;
		// 设置界面按钮为播放
		notification.contentView.setImageViewResource(R.id.play_notification_play, R.drawable.button_notice_play);

		manager.notify(222, notification);
	}

	/**
	 * 通知继续播放。
	 */
	@SuppressLint("NewApi")
	public void notifyResume() {
		AppData.isPlaying = true;
		// 设置界面按钮为暂停
		notification.contentView.setImageViewResource(R.id.play_notification_play, R.drawable.button_notice_pause);

		manager.notify(222, notification);
	}

	/**
	 * 取消通知。
	 */
	public void notifyCancel() {
		// Cancelling id 222 removes the notification that every other method here posts.
		if (manager != null) {
			manager.cancel(222);
		}
	}


}
