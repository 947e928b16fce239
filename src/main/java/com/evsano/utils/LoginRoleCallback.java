/*
 * Handles the role-login reply for the list row at position. A 200 with JSON code 1 opens
 * ResultActivity with code "2" and the role's openid, and marks that openid "suc" through the list
 * activity's editor. Any other 200 opens BindActivity with the role's usertype and openid so the
 * account can be bound. A failure only shows a toast.
 */
package com.evsano.utils;

import android.content.Intent;
import android.widget.Toast;

import com.evsano.http.HttpCallback;

final class LoginRoleCallback extends HttpCallback {
	private RoleItemClickListener listener;
	private final int position;

	LoginRoleCallback(RoleItemClickListener roleItemClickListener, int position) {
		listener = roleItemClickListener;
		this.position = position;
	}

	@Override
	public final void onSuccess(int statusCode, String response) {
		// Prints the raw reply to standard error on every call, including non-200 ones.
		System.err.println(response);
		if (statusCode == 200) {
			if (SelectRolesActivity.isSuccess(response)) {
				Intent intent = new Intent(listener.activity, ResultActivity.class);
				intent.putExtra("bindResultCode", "2");
				intent.putExtra("openid", ((UserInfo) listener.activity.roles.get(position)).getOpenId());
				listener.activity.startActivity(intent);
				listener.activity.roleEditor.putString(((UserInfo) listener.activity.roles.get(position)).getOpenId(), "suc");
				listener.activity.roleEditor.commit();
			} else {
				Intent intent = new Intent(listener.activity, BindActivity.class);
				intent.putExtra("usertype", ((UserInfo) listener.activity.roles.get(position)).getUserType());
				intent.putExtra("openid", ((UserInfo) listener.activity.roles.get(position)).getOpenId());
				listener.activity.startActivity(intent);
			}
		} else {
			// A status other than 200 is shown like a network failure, and the list stays open.
			onFailure(null, response);
			return;
		}
		// Runs after a 200 response, which opened the next screen.
		listener.activity.finish();
	}

	@Override
	public final void onFailure(Throwable e, String response) {
		Toast.makeText(listener.activity, "网络连接错误：" + response, Toast.LENGTH_SHORT).show();
	}
}
