/*
 * Confirm button of the bind dialog: shows progress, then posts the typed credentials with the
 * role's usertype and openid to the bind URL, and BindResultCallback handles the reply.
 */
package com.evsano.utils;

import android.view.View;

import com.evsano.http.HttpRequestArgs;
import com.evsano.http.HttpRequester;
import com.evsano.middleware.ParamsBuilder;
import com.evsano.middleware.ServerConfig;

final class BindEnsureClickListener implements View.OnClickListener {
	private BindActivity activity;

	BindEnsureClickListener(BindActivity bindActivity) {
		activity = bindActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.progressBar.setVisibility(View.VISIBLE);
		// Kept on the activity because BindResultCallback later passes them on to ResultActivity.
		activity.userName = activity.idInput.getText().toString();
		activity.password = activity.keyInput.getText().toString();
		HttpRequester httpCall = new HttpRequester();
		HttpRequestArgs bindRoleParams = ParamsBuilder.bindRoleParams(activity.userName, activity.password, activity.userType, activity.openId);
		httpCall.request(activity, ServerConfig.bindUrl, bindRoleParams, new BindResultCallback(activity));
	}
}
