package com.tencent.ysdk.module.user;

/**
 * A launch of the game from WeChat: the platform, the user's open id and what the message carried.
 */
public class WakeupRet
{
    public int platform = 0;
    public String open_id = "";
    /**
     * Empty, never null, when the launch intent lacks the extra.
     */
    public String messageExt = "";
    public String country = "";
    public String lang = "";
    public String mediaTagName = "";
}
