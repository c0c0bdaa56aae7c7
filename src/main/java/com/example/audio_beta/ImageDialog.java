/*
 * Shows one image in a dialog: the constructor inflates the layout and finds the image view, and
 * setImg_url hands a URL to the owning activity's imageLoader to fill that view.
 */
package com.example.audio_beta;

import android.app.Dialog;
import android.widget.ImageView;

import com.example.audio_beta.common.BaseActivity;
import com.melrevik.mjtt_an.R;

/**
 * 大图对话框
 */
public class ImageDialog extends Dialog {
	/**
	 * Kept so setImg_url can reach the activity's imageLoader.
	 */
	private BaseActivity activity;
	private ImageView imageView;

	public ImageDialog(BaseActivity activity) {
		super(activity, R.style.CustomDialog);
		this.activity = activity;
		setContentView(R.layout.dialog_img);
		imageView = (ImageView) findViewById(R.id.imageView1);
	}

	public void setImg_url(String img_url) {
		activity.imageLoader.displayImage(img_url, imageView);
	}
}
