/*
 * Acts on the result screen's button according to resultCode. Mode 1 copies the stored per-openid
 * values into "open_id" and "login_key" and calls EvsaNoHelper.login. Mode 2 parses the saved bind
 * reply, stores the session values and dispatches a login event. Any other mode only closes the
 * screen.
 */
package com.evsano.utils;

import android.content.Intent;
import android.view.View;

import com.evsano.EvsaNo;
import com.evsano.middleware.EvsaNoHelper;

import java.util.Date;

import org.json.JSONObject;

final class ResultButtonClickListener implements View.OnClickListener {
	private ResultActivity activity;

	ResultButtonClickListener(ResultActivity resultActivity) {
		activity = resultActivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.resultCode == 1) {
			// Reads the keys openId and openId + "key", which mode 2 writes; for an openid that
			// was never saved, both read as null.
			activity.resultEditor.putString("open_id", activity.resultPrefs.getString(activity.openId, null));
			activity.resultEditor.putString("login_key", activity.resultPrefs.getString(activity.openId + "key", null));
			activity.resultEditor.commit();
			EvsaNoHelper.login();
			activity.finish();
		} else if (activity.resultCode == 2) {
			try {
				JSONObject jsonObj = new JSONObject(activity.loginMsg);
				if (1 == jsonObj.getInt("code")) {
					String openId = jsonObj.getString("openid");
					String loginKey = jsonObj.getString("login_key");
					activity.resultEditor.putString("open_id", openId);
					activity.resultEditor.putString("login_key", loginKey);
					// The first commit saves the session with the current time in milliseconds.
					// The second saves it under the role's openid so that mode 1 can reuse it
					// later.
					long currentTime = new Date().getTime();
					activity.resultEditor.putLong("last_login_time", currentTime);
					activity.resultEditor.commit();
					activity.resultEditor.putString(activity.openId, openId);
					activity.resultEditor.putString(activity.openId + "key", loginKey);
					activity.resultEditor.commit();
					Intent intent = new Intent();
					intent.putExtra("open_id", openId);
					intent.putExtra("token", jsonObj.getString("token"));
					intent.putExtra("timestamp", jsonObj.getString("timestamp"));
					EvsaNoHelper.finishLoginListener.onEventDispatch(EvsaNo.LOGIN_ACTION_CODE, intent);

				}
			} catch (Exception e) {
				System.err.println(e);
			}
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
