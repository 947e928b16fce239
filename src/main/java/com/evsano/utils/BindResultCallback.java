/*
 * Handles the reply to the bind request. A 200 whose JSON code is 1 opens ResultActivity with code
 * "1", the credentials and the raw reply, records the openid as "suc", and closes the bind dialog.
 * Any other 200 opens ResultActivity with code "0" and the server message while the dialog stays
 * open. Every path hides the progress bar.
 */
package com.evsano.utils;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evsano.http.HttpCallback;

final class BindResultCallback extends HttpCallback {
	private BindActivity activity;

	BindResultCallback(BindActivity bindActivity) {
		activity = bindActivity;
	}

	@Override
	public final void onSuccess(int statusCode, String response) {
		// A status other than 200 is shown like a network failure.
		if (statusCode == 200) {
			if (activity.parseBindResult(response)) {
				activity.progressBar.setVisibility(View.GONE);
				Intent intent1 = new Intent(activity, ResultActivity.class);
				intent1.putExtra("bindResultCode", "1");
				intent1.putExtra("username", activity.userName);
				intent1.putExtra("password", activity.password);
				intent1.putExtra("loginmsg", response);
				intent1.putExtra("openid", activity.openId);
				activity.startActivity(intent1);
				// This entry makes RoleAdapter show the role as bound the next time the list is
				// built.
				activity.bindEditor.putString(activity.openId, "suc");
				activity.bindEditor.commit();
				activity.finish();
			} else {
				activity.progressBar.setVisibility(View.GONE);
				Intent intent2 = new Intent(activity, ResultActivity.class);
				intent2.putExtra("bindResultCode", "0");
				intent2.putExtra("bindResultErrorMsg", activity.resultMsg);
				activity.startActivity(intent2);
			}
		} else {
			onFailure(null, response);
		}
	}

	@Override
	public final void onFailure(Throwable e, String response) {
		activity.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity, "网络连接错误：" + response, Toast.LENGTH_SHORT).show();
	}
}
