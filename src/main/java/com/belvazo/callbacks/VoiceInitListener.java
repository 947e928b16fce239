/*
 * Shows a short toast on the given activity after voice setup reports back, saying whether it
 * finished or failed; the bundle, code and message are all ignored.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * 调用 voicesdkInit 后依赖sdk的结果所产生一些回调操作
 */
class VoiceInitListener implements SQResultListener {
	final MainActivity activity;

	VoiceInitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle data) {
		Toast.makeText(this.activity, "语音初始化完成", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailture(int code, String msg) {
		Toast.makeText(this.activity, "语音初始化失败", Toast.LENGTH_SHORT).show();
	}

}
