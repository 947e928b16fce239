package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's login: the answer carries the code to exchange for a token.
 */
public class SendAuth {

    /**
     * The SDK's Resp also has a state field, echoed from the login request; this stub does not
     * carry it.
     */
    public static class Resp extends BaseResp {
        public String code;
        public String country;
        public String lang;

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_mmsdk_code", code);
            bundle.putString("_mmsdk_country", country);
            bundle.putString("_mmsdk_lang", lang);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString("_mmsdk_code");
            country = bundle.getString("_mmsdk_country");
            lang = bundle.getString("_mmsdk_lang");
        }
    }
}
