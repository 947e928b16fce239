package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's request. The WeChat app is not here: requests travel as intent
 * extras in this stand-in's own format ("_mmsdk_*" keys).
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    /**
     * The SDK's BaseReq also declares an abstract checkArgs, which this stub lacks.
     */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_mmsdk_type", getType());
        bundle.putString("_mmsdk_transaction", transaction);
        bundle.putString("_mmsdk_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_mmsdk_transaction");
        openId = bundle.getString("_mmsdk_openid");
    }
}
