package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's app message object: the game's own ext info.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
