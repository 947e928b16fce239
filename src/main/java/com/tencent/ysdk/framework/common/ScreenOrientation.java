/*
 * Two screen orientations, each with an int: 0 for landscape, 1 for portrait.
 */
package com.tencent.ysdk.framework.common;

public enum ScreenOrientation
{
    LANDSCAPE(0), PORTRAIT(1);

    private final int value;

    ScreenOrientation(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
