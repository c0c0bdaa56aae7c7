/*
 * Downloads one voice file on its own thread. It opens the vo's music URL with 6-second connect
 * and read timeouts, records the content length as the size, and streams the body into saveFile in
 * 4 KB chunks, adding each chunk to the completed size. The listener gets onStart before the first
 * byte, onProgress when the whole percent changes, onComplete at the end, and onError on a non-200
 * reply or any exception. setPause stops the loop after the current chunk, and a paused run
 * reports neither further progress nor completion.
 */
package com.example.audio_beta.download;

import com.example.audio_beta.service.DownService;
import com.example.base.result.SceneryVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个语音文件到 saveFile，并把开始、进度、完成、出错告诉监听
 */
public class DownloadThread extends Thread {
	private SceneryVO vo;
	private File saveFile;
	private DownService.DownLoadListener listener;
	private volatile boolean pause = false;

	public DownloadThread(SceneryVO vo, File saveFile, DownService.DownLoadListener listener) {
		this.vo = vo;
		this.saveFile = saveFile;
		this.listener = listener;
	}

	public void setPause() {
		pause = true;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(vo.getMusicURL()).openConnection();
			conn.setConnectTimeout(6 * 1000);
			conn.setReadTimeout(6 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				listener.onError(vo);
				return;
			}
			vo.setSize(conn.getContentLength());
			// Each run counts from 0 and FileOutputStream overwrites saveFile, so a run after a
			// pause starts from the first byte.
			vo.setCompleteSize(0);
			saveFile.getParentFile().mkdirs();
			listener.onStart(vo);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(saveFile);
			byte[] buffer = new byte[4096];
			int len;
			int percent = 0;
			while (!pause && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				vo.setCompleteSize(vo.getCompleteSize() + len);
				// 百分比变化时才通知，避免每个缓冲区都发广播
				int now = (int) ((long) vo.getCompleteSize() * 100 / vo.getSize());
				if (now != percent && !pause) {
					percent = now;
					listener.onProgress(vo);
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			if (!pause) {
				listener.onComplete(vo);
			}
		} catch (Exception e) {
			listener.onError(vo);
		}
	}
}
