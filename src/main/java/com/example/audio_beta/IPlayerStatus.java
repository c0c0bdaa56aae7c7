/*
 * Callbacks for playback events: loading, preparation, start, progress, cache updates, seeking,
 * pause, resume, completion and errors.
 */
package com.example.audio_beta;

/**
 * 播放状态接口
 *
 */
public interface IPlayerStatus {
	void onResume();
	
	void onPause();
	
	void onComplete();
	
	void onInitComplete();
	
	void onLoading();
	
	void onPrepared();
	
	void onError(String error);
	
	void onStart(int position);

	void onProgress(int position);
	
	void onUpdateCache(int progress);

	void onSeekComplete();
}
