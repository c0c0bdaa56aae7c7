/*
 * Queues scenery audio downloads under the key "cataid-id" and starts a DownloadThread for each
 * one. The file is saved under AppData.path, in a folder named by the catalogue id, as the MD5 of
 * the music URL plus ".mp3". download queues the task in waitingList and starts a polling thread;
 * started keys move into threadlist, and their threads go into downLoadThreadMap. completeDownload
 * and cancle drop a key from every collection, and cancle also notifies the listener. stopDownload
 * pauses the thread before cancelling. getInstance keeps one shared instance, so a listener passed
 * on a later call is ignored.
 */
package com.example.audio_beta.download;

import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.service.DownService;
import com.example.audio_beta.util.UtilMD5Encryption;
import com.example.base.result.SceneryVO;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class HttpDownloader {
	private Map<String, SceneryVO> downloadMap = new HashMap<String, SceneryVO>();
	private Map<String, DownloadThread> downLoadThreadMap = new HashMap<String, DownloadThread>();
	private DownService.DownLoadListener downLoadListener;
	private List<String> threadlist = new Vector<String>();
	private List<String> waitingList = new Vector<String>();
	private boolean loading = false;
	private static HttpDownloader instance = null;

	public static HttpDownloader getInstance(DownService.DownLoadListener downLoadListener) {

		if (instance == null) {
			instance = new HttpDownloader(downLoadListener);
		}
		return instance;
	}

	public HttpDownloader(DownService.DownLoadListener downLoadListener) {
		this.downLoadListener = downLoadListener;

	}

	private synchronized void setDownloadWaitingList(SceneryVO vo) {
		String key = vo.getCataID() + "-" + vo.getID();
		downloadMap.put(key, vo);
		// A repeated key still replaces the VO stored in downloadMap, but it is not queued a
		// second time.
		if (waitingList.contains(key)) {
			return;
		} else {
			waitingList.add(key);
		}
	}

	public void download(final SceneryVO vo) {
		setDownloadWaitingList(vo);

		// 每2秒检查一次等待队列，按顺序为尚未启动的任务开启下载线程
		new Thread() {
			@Override
			public void run() {
				try {

					while (true) {
						// One lock for every polling thread and for the queue changes, so a task starts once.
						synchronized (HttpDownloader.this) {
							// A polling thread exits only when the whole queue is empty, so a
							// thread left over from an earlier call keeps polling while any task
							// remains.
							int waiting = waitingList.size();
							if (waiting <= 0) {
								return;
							}
							int running = threadlist.size();

							// At most six tasks run at once. With running 5 and waiting 8, the key
							// at index 5 starts. With running 6 the check fails until a task
							// completes or is cancelled.
							if ((running <= 5) && (running < waiting)) {
								// The first entries of waitingList are taken as the running tasks, so
								// index running points at the first task not yet started.
								String key = waitingList.get(running);
								if (!threadlist.contains(key)) {
									threadlist.add(key);
									SceneryVO newvo = downloadMap.get(key);

									File saveFile = new File(AppData.path + newvo.getCataID() + "/"
											+ UtilMD5Encryption.getMd5Value(newvo.getMusicURL()) + ".mp3");

									DownloadThread downThread = new DownloadThread(newvo, saveFile, downLoadListener);
									downThread.start();

									downLoadThreadMap.put(key, downThread);
								}

							}
						}
						// Each call to download adds its own poller. Each poller sleeps 2 seconds
						// between passes and starts at most one task per pass.
						Thread.sleep(2000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	public synchronized void stopDownload(SceneryVO vo) {
		String key = vo.getCataID() + "-" + vo.getID();
		DownloadThread downloadThread = downLoadThreadMap.get(key);
		if (downloadThread != null) {
			downloadThread.setPause();
		}
		// Pausing alone would leave the key queued; cancle removes it, so the poller does not
		// start the task again.
		cancle(vo);
	}

	public synchronized void completeDownload(SceneryVO vo) {
		String key = vo.getCataID() + "-" + vo.getID();
		if (threadlist.contains(key)) {
			threadlist.remove(key);
		}
		if (waitingList.contains(key)) {
			waitingList.remove(key);
		}
		downloadMap.remove(key);
		downLoadThreadMap.remove(key);
	}

	public synchronized void cancle(SceneryVO vo) {
		String key = vo.getCataID() + "-" + vo.getID();
		if (threadlist.contains(key)) {
			threadlist.remove(key);

		}
		if (waitingList.contains(key)) {
			waitingList.remove(key);
		}
		downloadMap.remove(key);
		downLoadThreadMap.remove(key);
		downLoadListener.onCancle(vo);
	}
}
