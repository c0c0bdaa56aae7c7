/*
 * Walks the screens the app links after the start screen: the city grid, the scenery list, search
 * and downloads. It checks them against the content server and the local database. The helpers
 * open screens with the extras the app itself passes and wait until an adapter has the expected
 * row count. They read each row's text by building that row with getView. Downloads are put
 * straight into the download table through DownDaoImp with status 2, and stored() counts a city's
 * rows there, so tests can compare what a screen shows with what is stored.
 */
package com.example.audio_beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.audio_beta.common.dialog.LoadDialog;
import com.example.audio_beta.db.CityDaoImp;
import com.example.audio_beta.db.DownDaoImp;
import com.example.audio_beta.manager.CityManager;
import com.example.audio_beta.util.UtilHttp;
import com.example.base.result.SceneryVO;
import com.melrevik.mjtt_an.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The city, scenery, search and download screens as the app joins them, with the local database.
 */
public class ScreensTest extends AppTestBase {
	private final Context app = RuntimeEnvironment.getApplication();

	/** The cities of a country of 欧洲, opened as CountryAdapter opens them; waits until they are stored. */
	private CityActivity cities(int country) throws InterruptedException {
		// cid is the country and id the area; 11 is 欧洲.
		CityActivity a = start(CityActivity.class, new Intent().putExtra("cid", country).putExtra("id", 11));
		// CityManager's thread stores the cities after it has answered
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith(CityManager.class.getName() + "$")) {
				t.join(10000);
			}
		}
		return a;
	}

	private static void waitRows(AdapterView<?> list, int n) throws InterruptedException {
		// The count is checked only after the adapter exists, so n = 0 waits for a loaded empty
		// list rather than a missing one.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
	}

	private static View row(AdapterView<?> list, int i) {
		// A null convertView makes each call inflate a new row.
		return list.getAdapter().getView(i, null, list);
	}

	/** The text of view id in each row. */
	private static List<String> texts(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
		}
		return out;
	}

	/** The user taps 巴黎 among the cities of 法国. */
	private ListView paris() throws InterruptedException {
		CityActivity city = cities(21);
		GridView grid = city.findViewById(R.id.gridView1);
		waitRows(grid, 2);
		// Finds 巴黎's position among the two cities instead of assuming their order.
		row(grid, texts(grid, R.id.tv_country).indexOf("巴黎")).findViewById(R.id.rl_layout).performClick();
		ListView list = next(city, SceneryActivity.class).findViewById(R.id.listView1);
		// 巴黎 has two sceneries, 埃菲尔铁塔 and 卢浮宫.
		waitRows(list, 2);
		return list;
	}

	private void download(int city, int id, String name) {
		// A stored download with only the city id, scenery id, name and status 2 set; no file
		// exists for it.
		SceneryVO vo = new SceneryVO();
		vo.setCataID(city);
		vo.setID(id);
		vo.setName(name);
		vo.setStatus(2);
		new DownDaoImp(app).insert(vo);
	}

	/** Cities of 法国 and 西班牙 browsed, 巴黎 downloaded twice, 巴塞罗那 once; the user opens "已下载". */
	private GridView downloads() throws InterruptedException {
		// Opening both countries stores their cities, 巴黎 (31) and 巴塞罗那 (33), in the city table.
		cities(21);
		cities(22);
		download(31, 101, "埃菲尔铁塔");
		download(31, 102, "卢浮宫");
		download(33, 103, "圣家堂");
		MainActivity main = start(MainActivity.class, new Intent());
		ArrayList<View> found = new ArrayList<View>();
		main.getWindow().getDecorView().findViewsWithText(found, "已下载", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		GridView grid = next(main, DownLoadActivity.class).findViewById(R.id.gridView1);
		// Three downloads in two cities give two cells, because city 31 is listed once.
		waitRows(grid, 2);
		return grid;
	}

	private int stored(int city) {
		// Counts a city's download rows whatever their status.
		return new DownDaoImp(app).rawQuery("select * from download where cataid = ?", new String[] { city + "" }).size();
	}

	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.iv_download)).getDrawable()).getCreatedFromResId();
	}

	/** The user holds a finger on view until its long press fires, then lifts it. */
	private static void hold(View view) {
		long down = SystemClock.uptimeMillis();
		// The up event keeps the down time so both form one gesture; idling 1 s passes the
		// long-press timeout.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void citiesAreStoredOnceHoweverOftenOpened() throws Exception {
		CityDaoImp dao = new CityDaoImp(app);
		cities(21);
		assertEquals(2, dao.find().size());
		// Opening 法国 a second time must not store its two cities again.
		cities(21);
		assertEquals(2, dao.find().size());
	}

	@Test
	public void downloadsListEachDownloadedCityOnce() throws Exception {
		assertEquals(Arrays.asList("巴黎", "巴塞罗那"), texts(downloads(), R.id.tv_country));
	}

	@Test
	public void downloadedCityShowsItsSceneries() throws Exception {
		GridView grid = downloads();
		row(grid, 0).findViewById(R.id.rl_layout).performClick();
		ListView list = next((DownLoadActivity) grid.getContext(), DownLoadAttrActivity.class).findViewById(R.id.listView1);
		assertEquals(Arrays.asList("埃菲尔铁塔", "卢浮宫"), texts(list, R.id.textView1));
		assertEquals(Arrays.asList("巴黎", "巴黎"), texts(list, R.id.textView2));
	}

	@Test
	public void sceneryRowShowsStoredDownloadState() throws Exception {
		SceneryVO vo = new SceneryVO();
		vo.setCataID(31);
		vo.setID(101);
		vo.setStatus(1);
		vo.setSize(30000000);
		// 25000000 of 30000000 is 83.3%, shown as 83%.
		vo.setCompleteSize(25000000);
		new DownDaoImp(app).insert(vo);
		// a scenery of 尼斯 (32): its city id plus scenery id equal those of 卢浮宫 (31 + 102)
		download(32, 101, "");
		ListView list = paris();
		// Row 0 is 埃菲尔铁塔 (31, 101), the stored status-1 row.
		waitFor(() -> icon(row(list, 0)) == R.drawable.download_ing);
		assertEquals("83%", ((TextView) row(list, 0).findViewById(R.id.tv_progress)).getText().toString());
		// Matching rows by the sum would show 卢浮宫 as complete; it has to stay at download_init.
		assertEquals(R.drawable.download_init, icon(row(list, 1)));
	}

	@Test
	public void cityOpensItsSceneries() throws Exception {
		ListView list = paris();
		assertEquals(Arrays.asList("埃菲尔铁塔", "卢浮宫"), texts(list, R.id.textView1));
		assertEquals(Arrays.asList("巴黎", "巴黎"), texts(list, R.id.textView2));
		// The loading dialog was shown and has since been dismissed.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void searchFindsCitiesAndOpensTheirSceneries() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		EditText et = main.findViewById(R.id.et_search);
		// Searching with empty text only shows a toast and opens nothing.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		// "巴" matches 巴黎 and 巴塞罗那.
		et.setText("巴");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchActivity search = next(main, SearchActivity.class);
		GridView grid = search.findViewById(R.id.gridView1);
		waitRows(grid, 2);
		assertEquals(Arrays.asList("巴黎", "巴塞罗那"), texts(grid, R.id.tv_country));
		// Row 1 is 巴塞罗那, whose sceneries are 圣家堂 and 桂尔公园.
		row(grid, 1).findViewById(R.id.rl_layout).performClick();
		ListView list = next(search, SceneryActivity.class).findViewById(R.id.listView1);
		waitRows(list, 2);
		assertEquals(Arrays.asList("圣家堂", "桂尔公园"), texts(list, R.id.textView1));
	}

	/** The screen a search for key opens, with the app pointed at url. */
	private SearchActivity search(String key, String url) {
		// serverUrl is static, so it stays set for every later request in the same test.
		UtilHttp.serverUrl = url;
		return start(SearchActivity.class, new Intent().putExtra("key", key));
	}

	@Test
	public void searchSendsKeywordWholeAndClosesDialogOnError() throws Exception {
		// no city holds "50%": the answer is an empty list, not an error
		GridView grid = search("50%", server.url()).findViewById(R.id.gridView1);
		// "50%" must reach the server as typed; waitRows with 0 waits for a loaded empty list.
		waitRows(grid, 0);
		assertEquals(0, ShadowToast.shownToastCount());
		// an answer that is no JSON
		search("巴", server.url().replace("AppServices/Get.ashx", "files/country.png"));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("数据异常！！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pictureTapShowsImageDialog() throws Exception {
		// imageView1 is the row's picture.
		row(paris(), 0).findViewById(R.id.imageView1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ImageDialog);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void longPressDeletesCityOnlyWhenConfirmed() throws Exception {
		GridView grid = downloads();
		// The hold fires the long press, which opens a confirm dialog instead of the city's
		// screen.
		hold(grid.getChildAt(1).findViewById(R.id.rl_layout));
		assertNull(shadowOf((DownLoadActivity) grid.getContext()).getNextStartedActivity());
		// Cancel keeps both cells and 巴塞罗那's row.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancle_btn).performClick();
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(1, stored(33));
		// performLongClick opens the same dialog without touch events.
		row(grid, 0).findViewById(R.id.rl_layout).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirm deletes both of 巴黎's download rows and its cell, leaving 巴塞罗那.
		dialog.findViewById(R.id.ok_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("巴塞罗那"), texts(grid, R.id.tv_country));
		assertEquals(0, stored(31));
		assertEquals(1, stored(33));
	}
}
