/*
 * Builds the form arguments for the bind, role-login and login requests, one new HttpRequestArgs
 * per call.
 */
package com.evsano.middleware;

import com.evsano.http.HttpRequestArgs;
import com.evsano.utils.UserInfo;

/**
 * Request parameters of the account service.
 */
public class ParamsBuilder {

	public static HttpRequestArgs bindRoleParams(String userName, String password, String userType, String openId) {
		HttpRequestArgs args = new HttpRequestArgs();
		args.put("username", userName);
		args.put("password", password);
		args.put("usertype", userType);
		args.put("openid", openId);
		return args;
	}

	public static HttpRequestArgs loginRoleParams(UserInfo userInfo) {
		HttpRequestArgs args = new HttpRequestArgs();
		args.put("openid", userInfo.getOpenId());
		args.put("usertype", userInfo.getUserType());
		return args;
	}

	/**
	 * Uses the names open_id and login_key with underscores, unlike the openid of the other two
	 * builders, and they must match what the login URL reads.
	 */
	public static HttpRequestArgs loginParams(String openId, String loginKey) {
		HttpRequestArgs args = new HttpRequestArgs();
		args.put("open_id", openId);
		args.put("login_key", loginKey);
		return args;
	}
}
