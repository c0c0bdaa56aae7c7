/*
 * Shows a confirm/cancel dialog. Confirm runs the callback set through setCallBackListener, and
 * both buttons then close the dialog, so the callback must be set before the user can press
 * confirm.
 */
package com.example.audio_beta;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.audio_beta.adapter.DownCityAdapter;
import com.melrevik.mjtt_an.R;

/**
 * 删除确认对话框
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {
	/**
	 * The action run on confirm. It stays null until setCallBackListener is called.
	 */
	private DownCityAdapter.CallBackListener callBackListener;

	public DeleteDialog(Context context) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.dialog_delete);
		findViewById(R.id.ok_btn).setOnClickListener(this);
		findViewById(R.id.cancle_btn).setOnClickListener(this);
	}

	public void setCallBackListener(DownCityAdapter.CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	@Override
	public void onClick(View v) {
		// 确定:删除后关闭; 取消:只关闭
		if (v.getId() == R.id.ok_btn) {
			callBackListener.CallBack();
		}
		dismiss();
	}
}
