package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's response: errCode 0 for success. Responses travel as intent
 * extras in this stand-in's own format ("_mmsdk_*" keys); type 1 is a login (auth) response.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    /**
     * Unlike the SDK's BaseResp, there is no checkArgs and no ErrCode constants.
     */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_mmsdk_type", getType());
        bundle.putInt("_mmsdk_errcode", errCode);
        bundle.putString("_mmsdk_errstr", errStr);
        bundle.putString("_mmsdk_transaction", transaction);
        bundle.putString("_mmsdk_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_mmsdk_errcode");
        errStr = bundle.getString("_mmsdk_errstr");
        transaction = bundle.getString("_mmsdk_transaction");
        openId = bundle.getString("_mmsdk_openid");
    }
}
