package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's message: its object, title, description and the game's ext data.
 */
public class WXMediaMessage {
    /**
     * This is empty here; the SDK's IMediaObject declares serialize, unserialize, type and
     * checkArgs.
     */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public String messageExt;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
