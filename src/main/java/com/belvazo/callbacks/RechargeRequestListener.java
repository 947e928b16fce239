/*
 * Toasts that a recharge request was started and that the server decides the outcome, or shows the
 * failure message text unchanged; the success parameter, named code, is a Bundle that is not read.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * 注册到sdk的充值接口后，充值发起请求会触发这个回调
 */
class RechargeRequestListener implements SQResultListener {
	final MainActivity activity;

	RechargeRequestListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Bundle code) {
		Toast.makeText(
				this.activity,
				"成功发起充值请求(充值结果以服务端为准)",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailture(int code, String msg) {
		Toast.makeText(this.activity,
				msg,
				Toast.LENGTH_LONG).show();
		
	}

}
