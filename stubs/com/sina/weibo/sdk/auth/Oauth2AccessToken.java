package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's access token: valid while it has a token and has not expired.
 */
public class Oauth2AccessToken {
    private final String uid;
    private final String token;
    private final String refreshToken;
    private final long expiresTime;

    public Oauth2AccessToken(String uid, String token, String refreshToken, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresTime = expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }
}
