/*
 * Started service that drives SceneryVO downloads. Each intent carries an "MSG" code and a
 * serialized entry, which start or stop work in the shared HttpDownloader. The downloader reports
 * back through DownLoadListener, whose callbacks wrap the entry in a Bundle and post a Message to
 * the handler. The handler turns each message code into a broadcast carrying that Bundle under
 * "data", so receivers see start, progress, completion, error and cancel events.
 */
package com.example.audio_beta.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.example.audio_beta.download.HttpDownloader;
import com.example.audio_beta.util.UtilNetStatus;
import com.example.base.result.SceneryVO;

public class DownService extends Service {
	/**
	 * Broadcast actions sent by the handler; each intent holds the listener's Bundle under "data",
	 * with the entry inside under "vo".
	 */
	public final static String BROADCAST_ACTION_PROGRESS = "com.wj.download.progress";
	public final static String BROADCAST_ACTION_START = "com.wj.download.start";
	public final static String BROADCAST_ACTION_COMPLETE = "com.wj.download.complete";
	public final static String BROADCAST_ACTION_Cancle = "com.wj.download.cancle";
	public final static String BROADCAST_ACTION_Error = "com.wj.download.error";
	/**
	 * Message codes passed from the listener to the handler, each mapped to one broadcast action
	 * above.
	 */
	private final static int HandlerProgress = 2;
	private final static int HandlerStart = 1;
	private final static int HandlerComplete = 3;
	private final static int HandlerError = 4;
	private final static int HandleCancle = 5;
	private HttpDownloader downloader;
	/**
	 * Values for the "MSG" extra; onStartCommand acts only on ACTION_DOWN and ACTION_STOP, and any
	 * other value, including the default 0, does nothing.
	 */
	public static final int ACTION_DOWN = 1;
	public static final int ACTION_STOP = 2;
	public static final int ACTION_REMOVE = 3;
	public static final int FINISH = 4;
	public static final int INIT = 1;
	public static final int DOWNLOADING = 2;
	public static final int PAUSE = 3;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The listener handed to the downloader posts to this service's handler, so every progress
		// report ends up as a broadcast from here.
		downloader = HttpDownloader.getInstance(new DownLoadListener());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent returns START_STICKY_COMPATIBILITY.
		int result = START_STICKY_COMPATIBILITY;
		if (intent != null) {
			int msg = intent.getIntExtra("MSG", 0);
			SceneryVO vo = (SceneryVO) intent.getSerializableExtra("vo");
			if (msg == ACTION_DOWN) {
				downAction(vo);
				System.out.println("开始下载了");
			} else if (msg == ACTION_STOP) {
				stopAction(vo);
			}
			result = super.onStartCommand(intent, flags, startId);
		}
		return result;
	}

	/**
	 * Does nothing for a null entry or one without a music URL; with no network it shows a short
	 * toast instead of downloading.
	 */
	private void downAction(SceneryVO vo) {
		if (vo != null && vo.getMusicURL() != null) {
			if(!UtilNetStatus.isHasConnection()){
				Toast.makeText(this, "没有网络无法下载！", Toast.LENGTH_SHORT).show();
			}else{
				downloader.download(vo);
			}
		}
	}
	/**
	 * Applies the same null and URL check as downAction before asking the downloader to stop.
	 */
	private void stopAction(SceneryVO vo) {
		if (vo != null && vo.getMusicURL() != null) {
			downloader.stopDownload(vo);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	/**
	 * Built without a Looper argument, so it binds to the looper of the thread that constructs the
	 * service. Broadcasts are therefore sent from that thread, whatever thread the downloader
	 * calls back on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int action = msg.what;
			Intent intent = new Intent();
			switch (action) {
			case HandlerProgress:
				intent.setAction(BROADCAST_ACTION_PROGRESS);
				intent.putExtra("data", bundle);
				sendBroadcast(intent);
				break;
			case HandlerStart:
				intent.setAction(BROADCAST_ACTION_START);
				intent.putExtra("data", bundle);
				sendBroadcast(intent);
				break;
			case HandlerComplete:
				intent.setAction(BROADCAST_ACTION_COMPLETE);
				intent.putExtra("data", bundle);
				sendBroadcast(intent);
				break;
			case HandlerError:
				intent.setAction(BROADCAST_ACTION_Error);
				intent.putExtra("data", bundle);
				sendBroadcast(intent);
				break;
			// This case has no break and falls into default, which only breaks.
			case HandleCancle:
				intent.setAction(BROADCAST_ACTION_Cancle);//更新状态
				intent.putExtra("data", bundle);
				sendBroadcast(intent);
			default:
				break;
			}
		}
	};

	public class DownLoadListener {
		public void onStart(SceneryVO vo) {
			Message message = new Message();
			message.what = HandlerStart;
			Bundle bundle = new Bundle();
			bundle.putSerializable("vo", vo);// 传递下载对象
			message.setData(bundle);
			handler.sendMessage(message);
		}

		public void onProgress(SceneryVO vo) {
			Message message = new Message();
			message.what = HandlerProgress;
			Bundle bundle = new Bundle();
			bundle.putSerializable("vo", vo);// 传递下载对象
			message.setData(bundle);
			handler.sendMessage(message);
		}

		/**
		 * Completion and error both tell the downloader the entry is finished via completeDownload
		 * before broadcasting; start, progress and cancel only broadcast.
		 */
		public void onComplete(SceneryVO vo) {
			downloader.completeDownload(vo);
			Message message = new Message();
			message.what = HandlerComplete;
			Bundle bundle = new Bundle();
			bundle.putSerializable("vo", vo);// 传递下载对象
			message.setData(bundle);
			handler.sendMessage(message);
		}

		public void onError(SceneryVO vo) {
			downloader.completeDownload(vo);
			Message message = new Message();
			message.what = HandlerError;
			Bundle bundle = new Bundle();
			bundle.putSerializable("vo", vo);// 传递下载对象
			message.setData(bundle);
			handler.sendMessage(message);
		}

		public void onCancle(SceneryVO vo) {
			Message message = new Message();
			message.what = HandleCancle;
			Bundle bundle = new Bundle();
			bundle.putSerializable("vo", vo);// 传递下载对象
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}
	public boolean isRun = false;
}
