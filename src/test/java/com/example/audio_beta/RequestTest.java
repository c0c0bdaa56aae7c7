/*
 * Checks the request chain from the start screen through the area, country and city lists against
 * the content server. It also checks how BaseManager and BaseResultListener report failures as
 * toasts. main() resets the six area ids to "0" and, when asked, waits until the start request has
 * filled them. europe() and cities() tap the first area icon or country cell and start the screen
 * the app asked for. The error tests point UtilHttp.serverUrl at the server's files path to get a
 * 404 or an answer that is not JSON.
 */
package com.example.audio_beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.common.controller.ActionController;
import com.example.audio_beta.common.listener.BaseResultListener;
import com.example.audio_beta.common.manager.BaseManager;
import com.example.audio_beta.util.UtilHttp;
import com.melrevik.mjtt_an.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Start, area -> countries -> cities, the list cache, and the request errors of BaseManager/BaseResultListener. */
public class RequestTest extends AppTestBase {
	/**
	 * Toast text expected both for the start request and for a later list request when no network
	 * is active.
	 */
	private static final String NO_NET = "无网络或网络错误，请检查您的网络环境后重试";

	@Test
	public void startLoadsAreaIdsAndShowsSixIcons() throws Exception {
		MainActivity main = main(true);
		// Ids 11 to 16 in the order 欧洲, 亚洲, 非洲, 大洋洲, 南美, 北美.
		assertEquals("11 12 13 14 15 16", AppData.EUROPE + " " + AppData.ASIAN + " " + AppData.AFRICA + " "
				+ AppData.OCEANIA + " " + AppData.SOUTH_USA + " " + AppData.NORTH_USA);
		int[] icons = { R.id.iv_european, R.id.iv_asia, R.id.iv_africa, R.id.iv_oceania, R.id.iv_south_usa, R.id.iv_north_usa };
		for (int i = 0; i < 6; i++) {
			ImageView icon = main.findViewById(icons[i]);
			assertTrue(icon.isShown() && icon.getDrawable() != null);
			icon.performClick();
			// Each icon passes its area id as a string extra cid, so icon i sends 11 + i; 非洲 at i
			// = 2 sends "13".
			assertEquals("" + (11 + i), shadowOf(main).getNextStartedActivity().getStringExtra("cid"));
		}
	}

	@Test
	public void areaIconListsItsCountries() throws Exception {
		assertEquals("法国 西班牙", names(europe(main(true))));
	}

	@Test
	public void countryRowListsItsCities() throws Exception {
		assertEquals("巴黎 尼斯", names(cities(europe(main(true)))));
	}

	@Test
	public void listOpenedAgainWithoutServerShowsCache() throws Exception {
		// Deleted first so that its appearance below shows this run wrote it.
		File cache = new File(AppData.filePath, "cata321");
		cache.delete();
		CataActivity cata = europe(main(true));
		cities(cata);
		waitFor(cache::exists);
		// Nulling the field makes the next test's @Before start a fresh server.
		server.stop();
		server = null;
		// The city list still shows, read from the cache, although its request fails.
		assertEquals("巴黎 尼斯", names(cities(cata)));
		// the failed request: UtilHttp's exception answer {"error":"2"}
		waitFor(() -> ShadowToast.showedToast("网络不给力"));
	}

	@Test
	public void noNetworkToastsAndClosesDialog() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = main(false);
		// The start request fails once, and no area ids arrive, so main(false) does not wait for
		// them.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
		europe(main);
		closed();
		// The europe list's request adds the second no-network toast once its dialog closes.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverErrorBadDataAndEmptyActionToast() throws Exception {
		MainActivity main = main(true);
		// The static files path on the same server, used to get a 404 or a body that is not JSON.
		String files = server.url().replace("AppServices/Get.ashx", "files/");
		// 404 -> {"error":"1"}: onFailure with the manager's empty text, no other toast
		UtilHttp.serverUrl = files + "none";
		europe(main);
		closed();
		assertEquals(1, ShadowToast.shownToastCount());
		// A 404 reaches onFailure with an empty text, so the only toast is empty.
		assertEquals("", ShadowToast.getTextOfLatestToast());
		// an answer that is no JSON
		UtilHttp.serverUrl = files + "country.png";
		CataActivity cata = europe(main);
		closed();
		assertEquals("数据异常！！", ShadowToast.getTextOfLatestToast());
		// The empty-action manager goes through the normal post path; its error is the third toast
		// overall.
		ActionController.postData(cata, NoAction.class, null, new BaseResultListener(cata));
		waitFor(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("访问地址url错误", ShadowToast.getTextOfLatestToast());
	}

	/** A manager whose action name is empty. */
	public static class NoAction extends BaseManager {
		@Override
		public void onExecute() {
			// Requests with an empty action name, which the test expects to end in the URL-error
			// toast.
			getResultWeb("", null);
		}
	}

	private static MainActivity main(boolean loaded) throws Exception {
		// AppData outlives a test; resetting to "0" makes the wait below see only this run's
		// answer.
		AppData.EUROPE = AppData.ASIAN = AppData.AFRICA = AppData.OCEANIA = AppData.SOUTH_USA = AppData.NORTH_USA = "0";
		MainActivity main = start(MainActivity.class, new Intent());
		if (loaded) {
			waitFor(() -> AppData.EUROPE.equals("11"));
		}
		return main;
	}

	private static CataActivity europe(MainActivity main) {
		// Removing the area's list cache leaves the new screen nothing stored to show.
		new File(AppData.filePath, "cata2" + AppData.EUROPE).delete();
		main.findViewById(R.id.iv_european).performClick();
		return next(main, CataActivity.class);
	}

	private static CityActivity cities(CataActivity cata) throws Exception {
		GridView g = grid(cata);
		// The first cell is 法国 in the server's data.
		g.getAdapter().getView(0, null, g).findViewById(R.id.rl_layout).performClick();
		return next(cata, CityActivity.class);
	}

	private static GridView grid(Activity a) throws Exception {
		GridView g = a.findViewById(R.id.gridView1);
		// The adapter is set once the list request has answered.
		waitFor(() -> g.getAdapter() != null);
		return g;
	}

	private static String names(Activity a) throws Exception {
		GridView g = grid(a);
		String s = "";
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			s += ((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.tv_country)).getText() + " ";
		}
		// Names joined by single spaces with the trailing one trimmed, for example "法国 西班牙".
		return s.trim();
	}

	/** The loading dialog of the screen just opened closes. */
	private static void closed() throws Exception {
		// The latest dialog belongs to the screen just opened; the wait ends when it is dismissed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
