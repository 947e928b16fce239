/*
 * Wraps Weibo SDK single sign-on in a shared singleton. initWeiBo registers the app key and builds
 * the SSO handler, weiBoLogin starts authorization, and the hosting Activity forwards its results
 * to onActivityResult. The inner listener reports to the stored callback: a Bundle of token fields
 * on success, or code 203 with a message on cancel, failure or an invalid session. initWeiBo must
 * run before weiBoLogin, which uses the handler without a null check.
 */
package com.ralrotia.otherlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Weibo third-party login.
 */
public class WBOtherLogin {
    private static WBOtherLogin instance;
    String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Zero-length array used only as the monitor for getInstance.
     */
    private static byte[] lock = new byte[0];
    private SsoHandler mSsoHandler;
    Context context;
    String wbAppkey;
    Oauth2AccessToken mAccessToken;
    otherLoginCallback listener;

    public static WBOtherLogin getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new WBOtherLogin();
                }
            }
        }
        return instance;
    }

    // context must be an Activity
    public void initWeiBo(Context context, String wbappkey) {
        this.context = context;
        this.wbAppkey = wbappkey;
        WbSdk.install(context, new AuthInfo(context, wbAppkey, REDIRECT_URL, SCOPE));
        // The cast throws ClassCastException when context is not an Activity.
        mSsoHandler = new SsoHandler((Activity) context);
    }

    // Set while a Weibo authorization is pending
    private boolean isWeiboLogin = false;

    // Forward the hosting Activity's onActivityResult here
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag limits forwarding to results that arrive after weiBoLogin, and it is cleared
        // once one result is handed over.
        if (mSsoHandler != null && isWeiboLogin) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            isWeiboLogin = false;
        }
    }

    public void weiBoLogin(otherLoginCallback listener) {
        this.listener = listener;
        // The listener is stored before authorize so the SDK's callbacks find it in place.
        mSsoHandler.authorize(new SelfWbAuthListener(this));
        isWeiboLogin = true;
    }

    class SelfWbAuthListener implements WbAuthListener {
        final WBOtherLogin wbLogin;

        SelfWbAuthListener(WBOtherLogin wbLogin) {
            this.wbLogin = wbLogin;
        }

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            ((Activity) wbLogin.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wbLogin.mAccessToken = token;
                    // An invalid session is reported to the listener as a failed login.
                    if (wbLogin.mAccessToken.isSessionValid()) {

                        Bundle b = new Bundle();
                        b.putString("type", "wb");
                        // Appending an empty string turns a null uid, token or refresh token into
                        // the text null rather than storing null.
                        b.putString("openid", token.getUid() + "");
                        b.putString("access_token", token.getToken() + "");
                        b.putString("refresh_token", token.getRefreshToken() + "");
                        b.putString("appid", wbLogin.wbAppkey);
                        wbLogin.listener.onSuccess(b);

                    } else {
                        wbLogin.listener.onFailture(203, "登录失败 : 授权无效");
                    }

                }
            });
        }

        @Override
        public void cancel() {
            // Cancel and failure call the listener on whatever thread the SDK uses, without
            // posting to the UI thread as onSuccess does.
            wbLogin.listener.onFailture(203, "取消登录");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            wbLogin.listener.onFailture(203, "登录失败 : " + errorMessage);
        }
    }
}
