/*
 * Toasts the outcome of an account switch made from the floating window, listing the token, gid
 * and pid strings from the success bundle, or the failure message alone without its code.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

class FloatSwitchAccountListener implements SQResultListener {
	final MainActivity activity;

	FloatSwitchAccountListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle data) {
		Toast.makeText(
				this.activity,
				"悬浮窗切换账号成功:\n token:"
						+ data.getString("token") + "\n gid:"
						+ data.getString("gid") + "\n pid:"
						+ data.getString("pid"), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailture(int code, String msg) {
		Toast.makeText(this.activity,
				"悬浮窗切换账号失败:\n msg=" + msg,
				Toast.LENGTH_LONG).show();
	}

}
