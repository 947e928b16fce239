/*
 * Keeps the app context and the finish-login listener in static fields set by init. login then
 * reads the open id and login key saved in the owner_sdk preferences. When both are present it
 * posts them to the login URL. If the JSON answer has code 1, it hands open_id, token and
 * timestamp to the listener. Every other outcome opens the role-selection screen and passes it a
 * message.
 */
package com.evsano.middleware;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evsano.EvsaNo;
import com.evsano.EvsaNoListener;
import com.evsano.http.HttpCallback;
import com.evsano.http.HttpRequester;
import com.evsano.utils.SelectRolesActivity;
import com.evsano.utils.StringResources;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the account screens: logs in with the saved open id and key, or opens the role
 * list.
 */
public class EvsaNoHelper {
	public static Context context;
	public static EvsaNoListener finishLoginListener;

	/** Must run before login and before any of the screens opens. */
	public static void init(Context appContext, EvsaNoListener listener) {
		context = appContext;
		finishLoginListener = listener;
		StringResources.loadStrings(appContext);
	}

	public static void login() {
		SharedPreferences prefs = context.getSharedPreferences("owner_sdk", Context.MODE_PRIVATE);
		String openId = prefs.getString("open_id", null);
		String loginKey = prefs.getString("login_key", null);
		// If either saved value is missing, no request is made and the role screen opens with an
		// empty message.
		if (openId == null || loginKey == null) {
			showRoles("");
			return;
		}
		new HttpRequester().request(context, ServerConfig.loginUrl, ParamsBuilder.loginParams(openId, loginKey),
				new HttpCallback() {
					@Override
					public void onSuccess(int statusCode, String response) {
						try {
							JSONObject json = new JSONObject(response);
							if (json.getInt("code") == 1) {
								Intent data = new Intent();
								data.putExtra("open_id", json.getString("open_id"));
								data.putExtra("token", json.getString("token"));
								data.putExtra("timestamp", json.getString("timestamp"));
								finishLoginListener.onEventDispatch(EvsaNo.LOGIN_ACTION_CODE, data);
							} else {
								showRoles(json.optString("msg"));
							}
						} catch (JSONException e) {
							// An answer that is not JSON is passed on unchanged as the message, so
							// an HTML error page becomes the text shown.
							showRoles(response);
						}
					}

					@Override
					public void onFailure(Throwable e, String response) {
						showRoles("网络连接错误：" + response);
					}
				});
	}

	private static void showRoles(String ownerMsg) {
		Intent intent = new Intent(context, SelectRolesActivity.class);
		// NEW_TASK lets startActivity work when context is not an activity, such as an application
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ownermsg", ownerMsg);
		context.startActivity(intent);
	}
}
