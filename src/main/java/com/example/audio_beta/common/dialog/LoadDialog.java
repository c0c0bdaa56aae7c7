/*
 * A loading dialog that only inflates its layout with the CustomDialog style. Callers show and
 * dismiss it.
 */
package com.example.audio_beta.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.melrevik.mjtt_an.R;

/**
 * 加载中对话框
 */
public class LoadDialog extends Dialog {

	public LoadDialog(Context context) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.dialog_load);
	}
}
