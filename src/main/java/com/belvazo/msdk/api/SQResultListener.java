/*
 * Callback pair an SDK call reports to: a result bundle, or a code and message.
 */
package com.belvazo.msdk.api;

import android.os.Bundle;

/**
 * 平台SDK调用的结果回调
 */
public interface SQResultListener {

	public void onSuccess(Bundle bundle);

	public void onFailture(int code, String msg);

}
