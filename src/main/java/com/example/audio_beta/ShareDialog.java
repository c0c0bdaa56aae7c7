/*
 * Slides up a share panel from the bottom of the screen. The constructor makes the window full
 * width at the bottom with a slide animation and wires six platform rows to onClick. onClick maps
 * the tapped row to a platform name, builds the share text from the AppData city and scenery,
 * passes both to ShareService, shows what share returns as a toast, and closes.
 */
package com.example.audio_beta;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.example.audio_beta.common.constant.AppData;
import com.melrevik.mjtt_an.R;
import com.umeng.socialize.ShareService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 分享对话框：从屏幕底部弹出，把正在播放的景点分享到所点的平台
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
	public ShareService mController = new ShareService();
	public UMSsoHandler mFacebookHandler;

	public ShareDialog(Context context) {
		super(context, R.style.ShareDialog);
		setContentView(R.layout.share_dialog);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		int[] ids = {R.id.rl_sina, R.id.rl_qq, R.id.rl_wx, R.id.rl_py, R.id.rl_face, R.id.rl_tw};
		// Each id must exist in share_dialog, because the view that findViewById returns is used
		// without a null check.
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		String platform = null;
		switch (v.getId()) {
		case R.id.rl_sina:
			platform = "新浪微博";
			break;
		case R.id.rl_qq:
			platform = "QQ";
			break;
		case R.id.rl_wx:
			platform = "微信";
			break;
		case R.id.rl_py:
			platform = "朋友圈";
			break;
		case R.id.rl_face:
			platform = "Facebook";
			// Facebook的回调由onActivityResult转给它
			mFacebookHandler = new UMSsoHandler();
			break;
		case R.id.rl_tw:
			platform = "Twitter";
			break;
		}
		// City and scenery come from AppData, which PlayActivity fills from its intent extras.
		String text = "我正在收听" + AppData.city + AppData.scenery + "的语音导游";
		Toast.makeText(getContext(), mController.share(platform, text), Toast.LENGTH_SHORT).show();
		dismiss();
	}
}
