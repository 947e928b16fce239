/*
 * On success, toasts that game state is reset to the login screen and the user must sign in again;
 * failures produce no output at all.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

class ResetGameListener implements SQResultListener {
	final MainActivity activity;

	ResetGameListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle data) {
		Toast.makeText(
				this.activity,
				"重置游戏状态，回到游戏的登录界面，用户需要重新登录",
				Toast.LENGTH_LONG).show();

	}

	@Override
	public void onFailture(int code, String msg) {
		// 失败时不做处理
	}

}
