/*
 * Starts activities with optional extras and optional transition animations. The animated variants
 * call overridePendingTransition right after startActivity, which is when Android applies it.
 * finishDIY does the same after finish, using the system fade-out as the exit animation.
 */
package com.example.audio_beta.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class UtilIntent {

	public static void intentDIY(Activity activity, Class<?> classes) {
		activity.startActivity(new Intent(activity, classes));
	}

	public static void intentDIY(Activity activity, Class<?> classes, Bundle bundle) {
		Intent intent = new Intent(activity, classes);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	public static void intentDIY(Activity activity, Class<?> classes, int enterAnim, int exitAnim) {
		intentDIY(activity, classes);
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	public static void intentDIY(Activity activity, Class<?> classes, Bundle bundle, int enterAnim, int exitAnim) {
		intentDIY(activity, classes, bundle);
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * 退出 带退出动画(系统的淡出)
	 */
	public static void finishDIY(Activity activity) {
		activity.finish();
		// An enter animation of 0 means the screen underneath appears without animation.
		activity.overridePendingTransition(0, android.R.anim.fade_out);
	}
}
