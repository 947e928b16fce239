/*
 * Shows a long toast on the given activity when leaving a room succeeds or fails; success ignores
 * the bundle, and failure shows only the message, not the code.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

class ExitRoomListener implements SQResultListener {
	final MainActivity activity;

	ExitRoomListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle data) {
		Toast.makeText(
				this.activity,
				"退出房间成功，cp在此进行相应处理-更新播放按钮ui",
				Toast.LENGTH_LONG).show();

	}

	@Override
	public void onFailture(int code, String msg) {
		Toast.makeText(this.activity,
				"退出房间失败:\n msg=" + msg,
				Toast.LENGTH_LONG).show();
	}

}
