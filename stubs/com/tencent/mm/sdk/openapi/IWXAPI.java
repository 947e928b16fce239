package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's API object.
 */
public interface IWXAPI {
    /**
     * The SDK's IWXAPI declares more methods, such as isWXAppInstalled.
     */
    boolean registerApp(String appId);

    /** Turns a WeChat intent into onReq or onResp; false for any other intent. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Sends a share to WeChat, which answers through the app's wxapi.WXEntryActivity. */
    boolean sendReq(BaseReq req);
}
