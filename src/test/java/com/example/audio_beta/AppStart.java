package com.example.audio_beta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.audio_beta.common.constant.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host (Robolectric): launches the manifest's launcher activity, lets the
 * main looper run until the area ids have come from the content server (UtilHttp.serverUrl, set by
 * -Daudio.server), then prints the visible views and the ids in AppData. README's start command runs it;
 * `mvn test` leaves it out (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		String before = ids();
		for (int i = 0; i < 100 && ids().equals(before); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println(main.getSimpleName() + " shows:");
		print(activity.getWindow().getDecorView(), activity);
		System.out.println("area ids in AppData: " + ids());
	}

	private static String ids() {
		return "欧洲=" + AppData.EUROPE + " 亚洲=" + AppData.ASIAN + " 非洲=" + AppData.AFRICA + " 大洋洲="
				+ AppData.OCEANIA + " 南美=" + AppData.SOUTH_USA + " 北美=" + AppData.NORTH_USA;
	}

	private static void print(View view, Activity activity) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f || view instanceof TextView) {
			String id = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "-";
			String text = view instanceof TextView ? ((TextView) view).getText() + " " : "";
			System.out.println("  " + id + " (" + view.getClass().getSimpleName() + ") " + text
					+ (view.getContentDescription() != null ? "[" + view.getContentDescription() + "]" : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), activity);
			}
		}
	}
}
