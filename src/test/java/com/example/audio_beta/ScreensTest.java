package com.example.audio_beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.example.base.result.SceneryVO;
import com.melrevik.mjtt_an.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
	}

	private static View row(AdapterView<?> list, int i) {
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
		row(grid, texts(grid, R.id.tv_country).indexOf("巴黎")).findViewById(R.id.rl_layout).performClick();
		ListView list = next(city, SceneryActivity.class).findViewById(R.id.listView1);
		waitRows(list, 2);
		return list;
	}

	private void download(int city, int id, String name) {
		SceneryVO vo = new SceneryVO();
		vo.setCataID(city);
		vo.setID(id);
		vo.setName(name);
		vo.setStatus(2);
		new DownDaoImp(app).insert(vo);
	}

	/** Cities of 法国 and 西班牙 browsed, 巴黎 downloaded twice, 巴塞罗那 once; the user opens "已下载". */
	private GridView downloads() throws InterruptedException {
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
		waitRows(grid, 2);
		return grid;
	}

	private int stored(int city) {
		return new DownDaoImp(app).rawQuery("select * from download where cataid = ?", new String[] { city + "" }).size();
	}

	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.iv_download)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void citiesAreStoredOnceHoweverOftenOpened() throws Exception {
		CityDaoImp dao = new CityDaoImp(app);
		cities(21);
		assertEquals(2, dao.find().size());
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
		download(31, 102, "卢浮宫");
		// a scenery of 尼斯 (32): its city id plus scenery id equal those of 埃菲尔铁塔 (31 + 101)
		download(32, 100, "");
		ListView list = paris();
		waitFor(() -> icon(row(list, 1)) == R.drawable.download_complete);
		assertEquals(R.drawable.download_init, icon(row(list, 0)));
	}

	@Test
	public void cityOpensItsSceneries() throws Exception {
		ListView list = paris();
		assertEquals(Arrays.asList("埃菲尔铁塔", "卢浮宫"), texts(list, R.id.textView1));
		assertEquals(Arrays.asList("巴黎", "巴黎"), texts(list, R.id.textView2));
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void searchFindsCitiesAndOpensTheirSceneries() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		EditText et = main.findViewById(R.id.et_search);
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		et.setText("巴");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchActivity search = next(main, SearchActivity.class);
		GridView grid = search.findViewById(R.id.gridView1);
		waitRows(grid, 2);
		assertEquals(Arrays.asList("巴黎", "巴塞罗那"), texts(grid, R.id.tv_country));
		row(grid, 1).findViewById(R.id.rl_layout).performClick();
		ListView list = next(search, SceneryActivity.class).findViewById(R.id.listView1);
		waitRows(list, 2);
		assertEquals(Arrays.asList("圣家堂", "桂尔公园"), texts(list, R.id.textView1));
	}

	@Test
	public void pictureTapShowsImageDialog() throws Exception {
		row(paris(), 0).findViewById(R.id.imageView1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ImageDialog);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void longPressDeletesCityOnlyWhenConfirmed() throws Exception {
		GridView grid = downloads();
		row(grid, 1).findViewById(R.id.rl_layout).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancle_btn).performClick();
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(1, stored(33));
		row(grid, 0).findViewById(R.id.rl_layout).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ok_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("巴塞罗那"), texts(grid, R.id.tv_country));
		assertEquals(0, stored(31));
		assertEquals(1, stored(33));
	}
}
