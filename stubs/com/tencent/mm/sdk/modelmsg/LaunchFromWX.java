package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's request that launches the game from WeChat.
 */
public class LaunchFromWX {

    /**
     * Unlike the SDK's Req, this one has no checkArgs method, so its fields are never validated.
     */
    public static class Req extends BaseReq {
        public String messageExt;
        public String country;
        public String lang;

        @Override
        public int getType() {
            return 6;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_wxobject_message_ext", messageExt);
            bundle.putString("_mmsdk_country", country);
            bundle.putString("_mmsdk_lang", lang);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            messageExt = bundle.getString("_wxobject_message_ext");
            country = bundle.getString("_mmsdk_country");
            lang = bundle.getString("_mmsdk_lang");
        }
    }
}
