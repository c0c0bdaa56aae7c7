/*
 * Base activity that the app's screens extend, giving them a title-less window, toasts, one
 * reusable loading dialog, navigation helpers, a share dialog, and analytics hooks. Navigation
 * goes through UtilIntent, so the screens share its transitions. The loading and share dialogs are
 * created lazily on first use and then reused for the life of the activity. Results coming back to
 * the activity are passed to the share dialog's login handlers, but only once that dialog exists.
 * Analytics pause and resume calls follow the activity's own onResume and onPause.
 */
package com.example.audio_beta.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.example.audio_beta.DownLoadActivity;
import com.example.audio_beta.MainActivity;
import com.example.audio_beta.ShareDialog;
import com.example.audio_beta.common.dialog.LoadDialog;
import com.example.audio_beta.util.UtilIntent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

/**
 * 功能描述:基类<br>
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Shared image loader instance, public so that subclasses and adapters can load images without
	 * fetching it again.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Created on the first showLoadDialog call and reused after that, so repeated show and hide
	 * calls act on one dialog.
	 */
	private LoadDialog loadDialog;
	private String mp3;	
	/**
	 * Created on the first share click; onActivityResult checks it for null, because results that
	 * arrive before any share click have no handler.
	 */
	private ShareDialog shareDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is added, so subclasses should call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Turns on the share library's logging for every screen that extends this class.
		Log.LOG = true;
	}

	/**
	 * 功能描述:<br>
	 * 显示一个toast 
	 * @param str
	 */
	public void showToast(String str){
		// Concatenating with an empty string turns a null argument into the text "null" rather
		// than throwing.
		Toast.makeText(this, ""+str , Toast.LENGTH_SHORT).show();
		
	}
	/**
	 * 功能描述:<br>
	 * 显示一个loadDialog 
	 */
	public void showLoadDialog(){
		if(loadDialog!=null){
			loadDialog.show();		
		}
		else{
			loadDialog = new LoadDialog(this);
			loadDialog.show();
		}
	}
	/**
	 * 功能描述:<br>
	 * 隐藏 loadDialog 
	 */
	public void removeLoadDialog(){
		// Does nothing if the dialog was never created or is already hidden, so error paths can
		// call it without checking first.
		if(loadDialog!=null && loadDialog.isShowing()){
			loadDialog.dismiss();
		}
	}
	/**
	 * 功能描述:<br>
	 * 跳转到 classes
	 * @param classes
	 */
	public void intent(Class<?> classes){
	    UtilIntent.intentDIY(this, classes);
    }
	/**
	 * 功能描述:<br>
	 * 带进入和退出动画跳转
	 * @param classes
	 * @param enterAnim
	 * @param exitAnim
	 */
	protected void intent(Class<?> classes, int enterAnim, int exitAnim){
		UtilIntent.intentDIY(this, classes, enterAnim, exitAnim);
    }
	/**
	 * 功能描述:<br>
	 * 带数据跳转
	 * @param classes
	 * @param bundle
	 */
	public void intent(Class<?> classes, Bundle bundle){
		UtilIntent.intentDIY(this, classes, bundle);
    }
	/**
	 * 功能描述:<br>
	 * 带数据跳转 带进入和退出动画
	 * @param classes
	 * @param bundle
	 * @param enterAnim
	 * @param exitAnim
	 */
	protected void intent(Class<?> classes, Bundle bundle, int enterAnim, int exitAnim){
		UtilIntent.intentDIY(this, classes, bundle, enterAnim, exitAnim);
    }
	/**
	 * 功能描述:<br>
	 * 退出 有退出动画 
	 * @param activity
	 */
	public void finishAnim(BaseActivity activity){
		// Finishes the activity passed in, which need not be this one.
		UtilIntent.finishDIY(activity);
    }
	/**
	 * 功能描述:<br>
	 * 退出当前页面
	 * @param view
	 */
	public void back(View view) {
		finish();
	}
	/**
	 * 功能描述:<br>
	 * 回到主页
	 * @param view
	 */
	public void home(View view) {
		// Uses the plain one-argument navigation, so MainActivity opens with the default
		// transition and no data.
		intent(MainActivity.class);
	}	
	/**
	 * 功能描述:<br>
	 * 搜索
	 * @param view
	 */
	public void search(View view){
		
	}
	/**
	 * 功能描述:<br>
	 * 分享
	 * @param view
	 */
	public void share(View view){
		if(shareDialog==null){
			shareDialog = new ShareDialog(this);			
		}
		shareDialog.show();		
	}
	
	/**
	 * 功能描述:<br>
	 * 显示已下载内容
	 * @param view
	 */
	public void downloaded(View view) {
		intent(DownLoadActivity.class);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Looks up the login handler registered for this requestCode and forwards the result to
		// it. If mFacebookHandler is set, the same result is forwarded there as well, so both
		// handlers can run for a single result.
		if(shareDialog!=null){
			// 根据requestCode获取对应的SsoHandler
			UMSsoHandler ssoHandler = shareDialog.mController.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			// 如果分享回调处理类存在，将处理逻辑转移给分享回调类
			if (shareDialog.mFacebookHandler != null) {
				shareDialog.mFacebookHandler.authorizeCallBack(requestCode, resultCode,
						data);
			}			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics agent expects an onResume and onPause pair for each screen; subclasses
		// that override these must call super.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
