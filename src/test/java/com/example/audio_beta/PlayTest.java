/*
 * Plays a scenery's guide through PlayActivity and MusicService under Robolectric's media player
 * shadow, and acts as the host. tapPlay opens a city's sceneries and taps the first row's play
 * button. It registers the guide's duration for the source in AppData.music, and runCommands then
 * delivers the queued service intents to one MusicService instance. The create listener captures
 * the shadow of each player the service builds. Tests check that player's state against the player
 * screen's views and against notification 222, inflated from its RemoteViews. The static playback
 * fields in AppData are reset before each test.
 */
package com.example.audio_beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.service.MusicService;
import com.melrevik.mjtt_an.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/** Playing a scenery's guide (PlayActivity, MusicService, its notification) and sharing it. */
public class PlayTest extends AppTestBase {
	/**
	 * 95000 ms, which is 95 s and is shown as 01:35.
	 */
	private static final int DURATION = 95000;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Built on the first queued command and then reused, as a running service would be.
	 */
	private ServiceController<MusicService> service;
	/**
	 * Incremented for each command, so each startCommand gets a new start id.
	 */
	private int startId;
	private ShadowMediaPlayer player;

	@Before
	public void notPlaying() {
		// AppData outlives a test
		AppData.isPlaying = false;
		AppData.currentTime = 0;
		AppData.maxTime = 0;
		// The listener runs on each MediaPlayer construction, so player refers to the newest one.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
	}

	@Test
	public void playButtonPlaysAndPostsNotification() throws Exception {
		PlayActivity play = tapPlay(31, "巴黎", 11, 0);
		assertEquals(State.STARTED, player.getState());
		assertEquals(DURATION, ((SeekBar) play.findViewById(R.id.seekBar1)).getMax());
		assertEquals("01:35", text(play.findViewById(R.id.total_time)));
		// While playing, the screen shows the pause icon, named pasue.
		assertEquals(R.drawable.pasue, icon(play.findViewById(R.id.iv_play)));
		assertEquals("埃菲尔铁塔", text(notice().findViewById(R.id.play_notification_album_name)));
		assertEquals(R.drawable.button_notice_pause, icon(notice().findViewById(R.id.play_notification_play)));
	}

	@Test
	public void notificationPausesResumesAndCloses() throws Exception {
		start(MainActivity.class, new Intent());
		PlayActivity play = tapPlay(31, "巴黎", 11, 0);
		// The notification's play button toggles: the first tap pauses and the second resumes.
		click(R.id.play_notification_play);
		assertEquals(State.PAUSED, player.getState());
		assertEquals(R.drawable.play, icon(play.findViewById(R.id.iv_play)));
		assertEquals(R.drawable.button_notice_play, icon(notice().findViewById(R.id.play_notification_play)));
		click(R.id.play_notification_play);
		assertEquals(State.STARTED, player.getState());
		assertEquals(R.drawable.pasue, icon(play.findViewById(R.id.iv_play)));
		assertEquals(R.drawable.button_notice_pause, icon(notice().findViewById(R.id.play_notification_play)));
		// Close releases the player (State.END), removes notification 222 and clears
		// AppData.isPlaying.
		click(R.id.play_notification_close);
		assertEquals(State.END, player.getState());
		assertNull(notifications().getNotification(222));
		assertFalse(AppData.isPlaying);
	}

	@Test
	public void seekNearTheEndPlaysToCompletionAndPlayRestarts() throws Exception {
		PlayActivity play = tapPlay(31, "巴黎", 11, 0);
		SeekBar bar = play.findViewById(R.id.seekBar1);
		bar.setProgress(DURATION - 2000);
		// The seek is sent from onStopTrackingTouch, so the test calls it by hand after setting
		// the progress.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		runCommands();
		// Allows 100 ms of drift, for example 93000 ± 100, for time the shadow clock moved
		// meanwhile.
		assertEquals(DURATION - 2000, player.getCurrentPositionRaw(), 100);
		// 93000 ms formats as 01:33.
		assertEquals("01:33", text(play.findViewById(R.id.seek_time)));
		// Advancing 3 s passes the remaining 2 s, so the shadow player reaches completion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(State.PLAYBACK_COMPLETED, player.getState());
		assertEquals(R.drawable.play, icon(play.findViewById(R.id.iv_play)));
		assertEquals(R.drawable.button_notice_play, icon(notice().findViewById(R.id.play_notification_play)));
		// After completion, the play button starts playback again.
		play.findViewById(R.id.iv_play).performClick();
		runCommands();
		assertEquals(State.STARTED, player.getState());
		assertEquals(R.drawable.pasue, icon(play.findViewById(R.id.iv_play)));
	}

	@Test
	public void failingSourceShowsError() throws Exception {
		// 106 金字塔's guide is missing on the server: the stream fails while preparing
		PlayActivity play = tapPlay(37, "开罗", 13, -1);
		// -1004 is the value of MediaPlayer.MEDIA_ERROR_IO, passed as the extra code.
		player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("播放出错"));
		assertEquals(R.drawable.play, icon(play.findViewById(R.id.iv_play)));
		assertEquals(R.drawable.button_notice_play, icon(notice().findViewById(R.id.play_notification_play)));
	}

	@Test
	public void nowPlayingAndNotificationTapReopenThePlayer() throws Exception {
		tapPlay(31, "巴黎", 11, 0);
		DownLoadActivity down = start(DownLoadActivity.class, new Intent());
		// The now-playing button reopens the player; assertReopened checks that playback went on
		// untouched.
		down.findViewById(R.id.iv_playing).performClick();
		assertReopened(next(down, PlayActivity.class));
		// The notification's content intent, delivered to MainActivity as a new intent, must also
		// lead to the player.
		Intent tap = shadowOf(notifications().getNotification(222).contentIntent).getSavedIntent();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.newIntent(tap);
		assertReopened(next(main.get(), PlayActivity.class));
	}

	@Test
	public void shareButtonSharesToAPlatform() throws Exception {
		PlayActivity play = tapPlay(31, "巴黎", 11, 0);
		ArrayList<View> found = new ArrayList<View>();
		// Finds the share control by its visible text.
		play.getWindow().getDecorView().findViewsWithText(found, "分享", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
		dialog.findViewById(R.id.rl_sina).performClick();
		// The host has no platform account set up, so sharing fails with a toast and the dialog
		// closes.
		assertEquals("分享到新浪微博失败：本机未配置平台账号", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	/** Opens a city's sceneries and taps the first row's play button; the host knows its guide. */
	private PlayActivity tapPlay(int cid, String name, int area, int preparationDelay) throws Exception {
		// Area 11 goes in the "id" extra, next to the city's cid and name.
		Intent intent = new Intent().putExtra("cid", cid).putExtra("name", name).putExtra("id", area);
		SceneryActivity scenery = start(SceneryActivity.class, intent);
		ListView list = scenery.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter() != null);
		list.getAdapter().getView(0, null, list).findViewById(R.id.imageView2).performClick();
		PlayActivity play = next(scenery, PlayActivity.class);
		// The media info must be registered under AppData.music, which the tap just set, before
		// runCommands lets the service prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppData.music), new MediaInfo(DURATION, preparationDelay));
		runCommands();
		return play;
	}

	/** The host's part: the commands sent to MusicService go to one instance, a stop destroys it. */
	private void runCommands() {
		ShadowApplication shadowApp = shadowOf(app);
		// The first idle lets posted activity work send its service intents.
		shadowOf(Looper.getMainLooper()).idle();
		// Drains every queued start intent in order, each as a new command.
		for (Intent i; (i = shadowApp.getNextStartedService()) != null;) {
			if (service == null) {
				service = Robolectric.buildService(MusicService.class, i).create();
			}
			service.withIntent(i).startCommand(0, ++startId);
		}
		// A stop request destroys the one instance that the commands went to.
		if (shadowApp.getNextStoppedService() != null) {
			service.destroy();
		}
		// The second idle delivers whatever the service posted back to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a button of the posted notification. */
	private void click(int id) {
		notice().findViewById(id).performClick();
		runCommands();
	}

	private void assertReopened(PlayActivity play) {
		shadowOf(Looper.getMainLooper()).idle();
		// Reopening must send MusicService no command; the running player is reused.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(State.STARTED, player.getState());
		assertEquals("埃菲尔铁塔", text(play.findViewById(R.id.tv_title)));
		assertEquals(DURATION, ((SeekBar) play.findViewById(R.id.seekBar1)).getMax());
		assertEquals(R.drawable.pasue, icon(play.findViewById(R.id.iv_play)));
	}

	private org.robolectric.shadows.ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** The notification as the status bar shows it. */
	private View notice() {
		// Applies the notification's RemoteViews into a throwaway parent to get real views to read
		// and click.
		return notifications().getNotification(222).contentView.apply(app, new FrameLayout(app));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static int icon(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}
}
