/*
 * Drives a scenery's audio download end to end against the content server. Each test opens a
 * city's scenery list, taps the first row's download icon and runs the DownService command that
 * the tap queued. It then checks the file on disk, the download-table rows and the icon that the
 * row rebinds to. Status 2 with download_complete is a finished download, status 1 a running one,
 * and status 0 with download_init none. The helpers read the icon and its SceneryVO tag again on
 * each call, so each read shows the adapter's state at that moment.
 */
package com.example.audio_beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.db.DownDaoImp;
import com.example.audio_beta.download.DownloadThread;
import com.example.audio_beta.service.DownService;
import com.example.audio_beta.util.UtilMD5Encryption;
import com.example.base.result.SceneryVO;
import com.melrevik.mjtt_an.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** 景点音频下载：SceneryActivity 的下载图标 -> DownService -> HttpDownloader -> DownloadThread -> 广播回到 SceneryAdapter */
public class DownloadTest extends AppTestBase {

	@Test
	public void tapDownloadsFileAndRowShowsComplete() throws Exception {
		// rows() matches cataid 31 and id 101, the scenery behind this city's first row.
		SceneryActivity act = city(31, "巴黎", 11);
		// Deleting first makes the length check measure this run's file, not one left by an
		// earlier test.
		File f = file(tag(act));
		f.delete();
		icon(act).performClick();
		// The click only queues the service intent; the host must run it for the download to
		// begin.
		runService(DownService.class);
		// waitFor idles the main looper, where the download thread's broadcasts are handled.
		waitFor(() -> drawable(act) == R.drawable.download_complete);
		// The full length arrives and is recorded as both the total and the completed size.
		assertEquals(152044, f.length());
		List<SceneryVO> rows = rows(act);
		assertEquals(1, rows.size());
		assertEquals(2, rows.get(0).getStatus());
		assertEquals(152044, rows.get(0).getSize());
		assertEquals(152044, rows.get(0).getCompleteSize());
	}

	/** 文件由一个代理送出：响应头先到，数据等取消之后才放行，下载必在中途被取消 */
	@Test
	public void tapWhileDownloadingCancels() throws Exception {
		// Holds the response body back until the second tap has been handled, so the cancel lands
		// in the middle of the transfer.
		CountDownLatch gate = new CountDownLatch(1);
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", ex -> {
			// The headers promise 152044 bytes and are flushed at once, so the download starts
			// reading before any data exists.
			ex.sendResponseHeaders(200, 152044);
			OutputStream os = ex.getResponseBody();
			os.flush();
			try {
				gate.await();
			} catch (InterruptedException e) {
			}
			os.write(new byte[152044]);
			os.close();
		});
		slow.start();
		// The default selector is JVM-wide; the finally block restores it so later tests connect
		// directly.
		ProxySelector old = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Only .wav paths go through the slow server; API calls still reach the content
				// server directly.
				return List.of(uri.getPath().endsWith(".wav") ? new Proxy(Proxy.Type.HTTP, slow.getAddress()) : Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		try {
			SceneryActivity act = city(31, "巴黎", 11);
			icon(act).performClick();
			runService(DownService.class);
			// Status 1 together with a stored row means the download is running and recorded.
			waitFor(() -> tag(act).getStatus() == 1 && rows(act).size() == 1);
			// A second tap on a running row sends the cancel command.
			icon(act).performClick();
			runService(DownService.class);
			// Releasing the gate lets the blocked thread finish; settle joins it and then delivers
			// its messages.
			gate.countDown();
			settle();
			// A cancelled download leaves no row and the icon back at its initial state.
			assertTrue(rows(act).isEmpty());
			assertEquals(R.drawable.download_init, drawable(act));
		} finally {
			ProxySelector.setDefault(old);
			slow.stop(0);
		}
	}

	@Test
	public void missingFileLeavesStatusZeroToastsAndCanBeRetried() throws Exception {
		// City 37's first scenery, 金字塔, has no guide file on the server, so its download fails.
		SceneryActivity act = city(37, "开罗", 13);
		icon(act).performClick();
		runService(DownService.class);
		waitFor(() -> "金字塔:下载错误!".equals(ShadowToast.getTextOfLatestToast()));
		// The failure resets the status to 0, and that is what lets the same row be tapped again.
		assertEquals(0, tag(act).getStatus());
		assertEquals(R.drawable.download_init, drawable(act));
		// Reset so that the second wait cannot pass on the first toast.
		ShadowToast.reset();
		icon(act).performClick();
		runService(DownService.class);
		waitFor(() -> "金字塔:下载错误!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noNetworkQueuesNothing() throws Exception {
		SceneryActivity act = city(31, "巴黎", 11);
		File f = file(tag(act));
		f.delete();
		shadowOf((ConnectivityManager) act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		icon(act).performClick();
		runService(DownService.class);
		// With no active network the command refuses at once, so the toast is already there
		// without waiting.
		assertEquals("没有网络无法下载！", ShadowToast.getTextOfLatestToast());
		// The pause gives any download thread time to start writing, so the absence checks below
		// mean something.
		Thread.sleep(300);
		settle();
		assertFalse(f.exists());
		assertTrue(rows(act).isEmpty());
	}

	/** 已下载的行（记录在 download 表里）进入 DownLoadAttrActivity，在那里删除文件和记录 */
	@Test
	public void completedRowOpensDownloadsWhereDeleteRemovesIt() throws Exception {
		SceneryActivity first = city(31, "巴黎", 11);
		SceneryVO vo = tag(first);
		File f = file(vo);
		// Builds a finished download by hand: an empty file at the expected path and a status-2
		// row.
		f.getParentFile().mkdirs();
		f.createNewFile();
		vo.setStatus(2);
		new DownDaoImp(first).insert(vo);
		// A fresh screen reads the stored row, so its icon shows complete without any download.
		SceneryActivity act = city(31, "巴黎", 11);
		waitFor(() -> drawable(act) == R.drawable.download_complete);
		// Tapping a completed row opens the downloads screen instead of starting a download.
		icon(act).performClick();
		DownLoadAttrActivity attr = next(act, DownLoadAttrActivity.class);
		ListView lv = (ListView) attr.findViewById(R.id.listView1);
		assertEquals(1, lv.getAdapter().getCount());
		// The icon in the downloads list deletes both the file and the row.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_download).performClick();
		assertFalse(f.exists());
		assertTrue(rows(act).isEmpty());
		assertEquals(0, lv.getAdapter().getCount());
	}

	/**
	 * Opens the scenery list of city cid with the extras the app passes; the adapter is set once
	 * the list has loaded.
	 */
	private static SceneryActivity city(int cid, String name, int id) throws Exception {
		Intent intent = new Intent();
		intent.putExtra("cid", cid);
		intent.putExtra("name", name);
		intent.putExtra("id", id);
		SceneryActivity act = start(SceneryActivity.class, intent);
		ListView lv = (ListView) act.findViewById(R.id.listView1);
		waitFor(() -> lv.getAdapter() != null);
		return act;
	}

	/** 第一行的下载图标（每次重新绑定，反映当前状态） */
	private static ImageView icon(SceneryActivity act) {
		ListView lv = (ListView) act.findViewById(R.id.listView1);
		return (ImageView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_download);
	}

	private static SceneryVO tag(SceneryActivity act) {
		// The adapter attaches the row's SceneryVO to the icon as its tag.
		return (SceneryVO) icon(act).getTag();
	}

	private static int drawable(SceneryActivity act) {
		// Gives the resource id the drawable was created from, so tests can compare it with
		// R.drawable values.
		return shadowOf(icon(act).getDrawable()).getCreatedFromResId();
	}

	private static File file(SceneryVO vo) {
		// Files sit under AppData.path plus the cataID, named by the MD5 of the music URL; city 31
		// gives path + "31/" + 32 hex chars + ".mp3".
		return new File(AppData.path + vo.getCataID() + "/" + UtilMD5Encryption.getMd5Value(vo.getMusicURL()) + ".mp3");
	}

	private static List<SceneryVO> rows(Context context) {
		// Reads the download table directly, without going through any screen.
		return new DownDaoImp(context).rawQuery("select * from download where cataid=31 and id=101", null);
	}

	/** 等下载线程结束，再处理它们送到主线程的消息 */
	private static void settle() throws InterruptedException {
		// Download threads are picked out by class among all live threads; join waits with no
		// timeout.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof DownloadThread) {
				t.join();
			}
		}
		// Only after the threads end are all their posted messages queued, so one idle delivers
		// them.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
