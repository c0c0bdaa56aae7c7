package com.example.audio_beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.example.audio_beta.download.HttpDownloader;
import com.example.audio_beta.util.UtilHttp;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.ContentServer;

/**
 * Runs the app in its host against the content-server stand-in (in-process, on a free port) and does
 * the host's part: starting the activities and services the app asks for, and running the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static ContentServer server;

	@Before
	public void pointAtServer() throws Exception {
		if (server == null) {
			server = ContentServer.start(0);
		}
		UtilHttp.serverUrl = server.url();
	}

	/** A new test is a new process for the app: its process-wide singletons start again. */
	@After
	public void endProcess() throws Exception {
		Field field = HttpDownloader.class.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
		ImageLoader.getInstance().destroy();
	}

	/** Runs the main looper until cond holds (work from background threads lands there). */
	protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that from asked for last, which must be of the given type. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Runs the command that the app sent last to a service of the given type. */
	protected static <T extends Service> T runService(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
	}
}
