/*
 * Writes share results to standard output rather than showing a toast: a fixed line on success, or
 * the failure message with its code dropped.
 */
package com.belvazo.callbacks;

import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

class ShareListener implements SQResultListener {
	final MainActivity activity;

	ShareListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle data) {
		System.out.println("  恭喜你分享成功 ");
	}

	@Override
	public void onFailture(int code, String msg) {
		System.out.println(msg);
	}

}
