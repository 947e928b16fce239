/*
 * Starts role login when a list row is tapped. It copies the tapped role's openid and usertype
 * into a fresh UserInfo, builds the request parameters and posts them to the role-login URL.
 * LoginRoleCallback gets this listener and the position so it can reach the activity and the same
 * role.
 */
package com.evsano.utils;

import android.view.View;
import android.widget.AdapterView;

import com.evsano.http.HttpRequestArgs;
import com.evsano.http.HttpRequester;
import com.evsano.middleware.ParamsBuilder;
import com.evsano.middleware.ServerConfig;

final class RoleItemClickListener implements AdapterView.OnItemClickListener {
	SelectRolesActivity activity;

	RoleItemClickListener(SelectRolesActivity selectRolesActivity) {
		activity = selectRolesActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		UserInfo userInfo = new UserInfo();
		userInfo.setOpenId(((UserInfo) activity.roles.get(position)).getOpenId());
		userInfo.setUserType(((UserInfo) activity.roles.get(position)).getUserType());
		HttpRequester httpCall = new HttpRequester();
		HttpRequestArgs loginRoleParams = ParamsBuilder.loginRoleParams(userInfo);
		httpCall.request(activity, ServerConfig.roleLoginUrl, loginRoleParams, new LoginRoleCallback(this, position));
	}
}
