/*
 * Handles an account switch the user started: it toasts the token, gid and pid read from the
 * success bundle, or only the failure message, and the failure code is never shown.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * 账号切换回调
 */
class SwitchAccountListener implements SQResultListener {
	final MainActivity activity;

	SwitchAccountListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle data) {
		// 建议在回调中重新载入游戏
		Toast.makeText(
				this.activity,
				"主动切换账号成功:\n token:"
						+ data.getString("token") + "\n gid:"
						+ data.getString("gid") + "\n pid:"
						+ data.getString("pid"), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailture(int code, String msg) {
		Toast.makeText(this.activity,msg, Toast.LENGTH_LONG).show();
	}

}
