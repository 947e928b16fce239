/*
 * Login platforms with their numeric codes; getEnum maps a code back to its platform by a linear
 * search.
 */
package com.tencent.ysdk.framework.common;

/**
 * Login platforms, by the number that login results carry.
 */
public enum ePlatform
{
    None(0), QQ(1), WX(2), Guest(7);

    private final int value;

    ePlatform(int value)
    {
        this.value = value;
    }

    public int val()
    {
        return value;
    }

    public static ePlatform getEnum(int value)
    {
        for (ePlatform platform : values())
        {
            if (platform.value == value)
            {
                return platform;
            }
        }
        // An unknown code, such as 5, maps to None rather than to null.
        return None;
    }
}
