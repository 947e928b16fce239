/*
 * Null-or-empty check for strings; whitespace-only text counts as not empty.
 */
package com.tencent.ysdk.libware.util;

public class TextUtil
{
    public static boolean isEmpty(String text)
    {
        return text == null || text.length() == 0;
    }
}
