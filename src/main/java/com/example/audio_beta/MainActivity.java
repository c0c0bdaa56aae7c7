/*
 * Home screen with six region images, a search box and the app-wide music controls. On creation it
 * wires the views, creates a MusicController, registers NotificationReceiver for the notification
 * actions and runs an update check. It then asks MainController for the area list; successDeal
 * writes the returned ids into the AppData region strings that the region clicks pass to
 * CataActivity. A launch or new intent carrying the show-player message opens PlayActivity with
 * the current playback state. onDestroy removes the receiver registration and shuts the music
 * service down.
 */
package com.example.audio_beta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.audio_beta.common.BaseActivity;
import com.example.audio_beta.common.constant.AppData;
import com.example.audio_beta.controller.MainController;
import com.example.audio_beta.controller.MusicController;
import com.example.audio_beta.service.MusicNotification;
import com.example.audio_beta.util.UtilStr;
import com.example.base.result.AreaResult;
import com.example.base.result.AreaVO;
import com.melrevik.mjtt_an.R;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

/**
 * 首页界面
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_european, iv_north_usa, iv_south_usa, iv_asia, iv_africa, iv_oceania;
	private EditText et_search;
	private MusicController musicController;
	private NotificationReceiver notificationReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
		musicController = new MusicController(this);
		notificationReceiver = new NotificationReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(MusicNotification.PLAY_MSG);
		filter.addAction(MusicNotification.PREVIOUS_MSG);
		filter.addAction(MusicNotification.NEXT_MSG);
		filter.addAction(MusicNotification.CLOSE_MSG);
		filter.addAction(MusicNotification.SHOW_PLAY_MSG);
		// The receiver stays registered for the activity's whole life and is removed only in
		// onDestroy, so notification buttons keep working while other screens are on top.
		registerReceiver(notificationReceiver, filter);
		UmengUpdateAgent.update(MainActivity.this);
		new MainController(this).getData();
		// Checking the launch intent here covers a start from the notification; onNewIntent
		// handles intents delivered to an existing instance.
		showPlayer(getIntent());
	}
	
	private void init() {
		iv_european = (ImageView) findViewById(R.id.iv_european);
		iv_north_usa = (ImageView) findViewById(R.id.iv_north_usa);
		iv_south_usa = (ImageView) findViewById(R.id.iv_south_usa);
		iv_asia = (ImageView) findViewById(R.id.iv_asia);
		iv_africa = (ImageView) findViewById(R.id.iv_africa);
		iv_oceania = (ImageView) findViewById(R.id.iv_oceania);
		iv_european.setOnClickListener(this);
		iv_north_usa.setOnClickListener(this);
		iv_south_usa.setOnClickListener(this);
		iv_asia.setOnClickListener(this);
		iv_africa.setOnClickListener(this);
		iv_oceania.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		if(et_search!=null) {
			et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
					if(!UtilStr.isEmpty(tv.getText().toString())) {
						Bundle bundle = new Bundle();
						bundle.putString("key", tv.getText().toString());
						intent(SearchActivity.class,bundle);
					}else {
						showToast("请输入关键字");
					}
					// Returning false keeps the editor's default action handling; an empty box
					// only shows a prompt toast.
					return false;
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Each case sends the region's current AppData string as "cid", so a click before
		// successDeal has run passes whatever value AppData starts with.
		switch (v.getId()) {
		case R.id.iv_european:
			Bundle bundle = new Bundle();
			bundle.putString("cid", AppData.EUROPE);
			intent(CataActivity.class,bundle);
			break;

		case R.id.iv_north_usa:
			bundle = new Bundle();
			bundle.putString("cid", AppData.NORTH_USA);
			intent(CataActivity.class,bundle);
			break;
		case R.id.iv_south_usa:
			bundle = new Bundle();
			bundle.putString("cid", AppData.SOUTH_USA);
			intent(CataActivity.class,bundle);
			break;
		case R.id.iv_asia:
			bundle = new Bundle();
			bundle.putString("cid", AppData.ASIAN);
			intent(CataActivity.class,bundle);
			break;
		case R.id.iv_africa:
			bundle = new Bundle();
			bundle.putString("cid", AppData.AFRICA);
			intent(CataActivity.class,bundle);
			break;
		case R.id.iv_oceania:
			bundle = new Bundle();
			bundle.putString("cid", AppData.OCEANIA);
			intent(CataActivity.class,bundle);
			break;

		default:
			break;
		}
	}
	
	public void successDeal(AreaResult result) {
		List<AreaVO> list = result.getResult();
		// Names are matched exactly; a region whose name does not appear keeps its previous id,
		// and if a name appears twice the later entry wins. Ids are stored as strings because
		// CataActivity compares and parses cid as a string.
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getName().equals("欧洲")) {
				AppData.EUROPE = String.valueOf(list.get(i).getId());
			}
			if(list.get(i).getName().equals("亚洲")) {
				AppData.ASIAN = String.valueOf(list.get(i).getId());
			}
			if(list.get(i).getName().equals("非洲")) {
				AppData.AFRICA = String.valueOf(list.get(i).getId());
			}
			if(list.get(i).getName().equals("大洋洲")) {
				AppData.OCEANIA = String.valueOf(list.get(i).getId());
			}
			if(list.get(i).getName().equals("南美")) {
				AppData.SOUTH_USA = String.valueOf(list.get(i).getId());
			}
			if(list.get(i).getName().equals("北美")) {
				AppData.NORTH_USA = String.valueOf(list.get(i).getId());
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown order: the notification is cancelled, then the controller drops its listener
		// and its receiver before the music service is destroyed.
		MusicNotification notification = new MusicNotification(this);
		notification.notifyCancel();
		if (musicController != null) {
			musicController.clearListener();
			musicController.unRegisterReceiver();
			musicController.destroyMusicService();
			musicController = null;
		}
		if (notificationReceiver != null) {
			unregisterReceiver(notificationReceiver);
			notificationReceiver = null;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the one that first
		// started the activity.
		setIntent(intent);
		showPlayer(intent);
	}

	// 点击通知栏时打开播放界面
	private void showPlayer(Intent intent) {
		if (MusicNotification.SHOW_PLAY_MSG.equals(intent.getStringExtra("NOTIFICATION_MSG"))) {
			intent(PlayActivity.class, DownLoadActivity.playingBundle());
		}
	}
	public class NotificationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// PLAY_MSG toggles playback using AppData.isPlaying: while playing it pauses,
			// otherwise it plays AppData.music for AppData.cid. CLOSE_MSG pauses and then destroys
			// the music service.
			if (action.equals(MusicNotification.PLAY_MSG)) {
				if (AppData.isPlaying) {
					musicController.pause();
				} else {
					musicController.play(AppData.music, AppData.cid);
				}
			}
			if (action.equals(MusicNotification.CLOSE_MSG)) {
				musicController.pause();
				musicController.destroyMusicService();
			}
		}

	}
}
