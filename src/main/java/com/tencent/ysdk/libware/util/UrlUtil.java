package com.tencent.ysdk.libware.util;

public class UrlUtil
{
    /**
     * Appends "a=1&b=2" style params to the url, after "?" or, when it has a query already, "&".
     */
    public static String appendParams(String url, String params)
    {
        // Null or empty params leave the url unchanged, with no trailing separator.
        if (TextUtil.isEmpty(params))
        {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + params;
    }
}
