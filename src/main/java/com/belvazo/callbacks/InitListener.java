/*
 * Shows a short toast on the given activity saying whether initialization finished or failed;
 * neither the success bundle nor the failure code and message are read.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * 调用 init 后依赖sdk的结果所产生一些回调操作
 */
class InitListener implements SQResultListener {
	final MainActivity activity;

	InitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle data) {
		Toast.makeText(this.activity, "初始化完成", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailture(int code, String msg) {
		Toast.makeText(this.activity, "初始化失败", Toast.LENGTH_SHORT).show();
	}

}
