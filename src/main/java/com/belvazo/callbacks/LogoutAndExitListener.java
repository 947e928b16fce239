/*
 * After logout succeeds, shows a toast and then ends the whole process with System.exit(0); a
 * failure is treated as a cancelled logout, so it only toasts and the game keeps running.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

class LogoutAndExitListener implements SQResultListener {
	final MainActivity activity;

	LogoutAndExitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle data) {
		Toast.makeText(
				activity,
				"登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)",
				Toast.LENGTH_LONG).show();
		System.exit(0);
	}

	@Override
	public void onFailture(int code, String msg) {
		Toast.makeText(activity, "取消登出，则不做退出处理，继续游戏", Toast.LENGTH_LONG)
				.show();
	}

}
