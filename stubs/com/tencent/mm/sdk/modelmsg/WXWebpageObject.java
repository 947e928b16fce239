package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's web page object of a shared message.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    /**
     * There is only this constructor, while the SDK's object also has one with no arguments.
     */
    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
