package com.tencent.ysdk.module.icon.impl.floatingviews;

/**
 * One pop message of the config: its push id, title and content.
 */
public class ForcePopInfo
{
    /**
     * Immutable. Values come from optInt and optString, so missing fields arrive as 0 and "".
     */
    private final int pushId;
    private final String title;
    private final String content;

    public ForcePopInfo(int pushId, String title, String content)
    {
        this.pushId = pushId;
        this.title = title;
        this.content = content;
    }

    public int getPushId()
    {
        return pushId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }
}
