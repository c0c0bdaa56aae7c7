/*
 * Reports whether the application has an active network that is connected, asking the system
 * connectivity service.
 */
package com.example.audio_beta.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.audio_beta.common.BaseApplication;

public class UtilNetStatus {
	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isHasConnection() {
		ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as no
		// connection.
		return info != null && info.isConnected();
	}
}
