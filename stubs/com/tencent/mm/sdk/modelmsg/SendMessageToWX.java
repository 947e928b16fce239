package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's share: a message sent to a chat, and WeChat's answer.
 */
public class SendMessageToWX {

    /**
     * Unlike the SDK's Req, this one never writes message or scene into a bundle.
     */
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 2;
        }
    }
}
