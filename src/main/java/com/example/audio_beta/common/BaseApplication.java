/*
 * Runs once at process start. It stores itself for getInstance and initialises the global
 * ImageLoader singleton, with memory and disk caching on by default and an unbounded disk cache at
 * AppData.imagecachePath. Loads through ImageLoader.getInstance() depend on this init having run.
 */
package com.example.audio_beta.common;

import android.app.Application;

import com.example.audio_beta.common.constant.AppData;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 功能描述:应用入口，初始化图片加载器<br>
 */
public class BaseApplication extends Application {
	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(AppData.imagecachePath)))
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}
}
