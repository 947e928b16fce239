package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's request to show a message that the game shared into WeChat; the
 * message's object is the game's WXAppExtendObject.
 */
public class ShowMessageFromWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public String country;
        public String lang;

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_wxobject_message_ext", message.messageExt);
            // The SDK bundles any media object, but this line throws when message is null or its
            // object is not a WXAppExtendObject.
            bundle.putString("_mmsdk_extinfo", ((WXAppExtendObject) message.mediaObject).extInfo);
            bundle.putString("_mmsdk_country", country);
            bundle.putString("_mmsdk_lang", lang);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            WXAppExtendObject extend = new WXAppExtendObject();
            extend.extInfo = bundle.getString("_mmsdk_extinfo");
            message = new WXMediaMessage(extend);
            message.messageExt = bundle.getString("_wxobject_message_ext");
            country = bundle.getString("_mmsdk_country");
            lang = bundle.getString("_mmsdk_lang");
        }
    }
}
