package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Stand-in for the Weibo SDK's single sign-on. The Weibo app is not here: authorize starts the
 * authorisation intent for a result, and authorizeCallBack turns the result intent (extras uid,
 * access_token, refresh_token, expires_in in seconds; or error_code and error) into onSuccess,
 * cancel or onFailure.
 */
public class SsoHandler {
    public static final String ACTION_AUTHORIZE = "com.sina.weibo.sdk.action.AUTHORIZE";
    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        AuthInfo info = WbSdk.getAuthInfo();
        Intent intent = new Intent(ACTION_AUTHORIZE);
        intent.putExtra("appKey", info.getAppKey());
        intent.putExtra("redirectUri", info.getRedirectUrl());
        intent.putExtra("scope", info.getScope());
        activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.cancel();
        } else if (data == null || data.hasExtra("error")) {
            listener.onFailure(new WbConnectErrorMessage(data == null ? "" : data.getStringExtra("error_code"),
                    data == null ? "no result" : data.getStringExtra("error")));
        } else {
            long expiresIn = Long.parseLong(data.getStringExtra("expires_in"));
            listener.onSuccess(new Oauth2AccessToken(data.getStringExtra("uid"), data.getStringExtra("access_token"),
                    data.getStringExtra("refresh_token"), System.currentTimeMillis() + expiresIn * 1000L));
        }
    }
}
