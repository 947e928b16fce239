package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK's entry point, which cannot be had here: it keeps the app's
 * AuthInfo for the authorisation requests.
 */
public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
