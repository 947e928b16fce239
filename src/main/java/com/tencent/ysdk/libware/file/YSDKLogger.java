/*
 * Thin static wrappers over android.util.Log. Each level has a default-tag form that delegates to
 * the tagged form, and debug output goes through log.
 */
package com.tencent.ysdk.libware.file;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * The framework's log, over android.util.Log with the tag "YSDK" unless one is given.
 */
public class YSDKLogger
{
    private static final String TAG = "YSDK";

    public static void info(String msg)
    {
        info(TAG, msg);
    }

    public static void info(String tag, String msg)
    {
        // String.valueOf turns a null message into the text null, because Log rejects a null
        // message.
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String msg)
    {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg)
    {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg)
    {
        error(TAG, msg);
    }

    public static void error(String tag, String msg)
    {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String msg)
    {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void dumpBundle(String tag, Bundle bundle)
    {
        for (String key : bundle.keySet())
        {
            // Each key becomes its own info line of the form key = value; the bundle must not be
            // null, which dumpIntent checks before calling.
            info(tag, key + " = " + bundle.get(key));
        }
    }

    public static void dumpIntent(Intent intent)
    {
        info(TAG, intent.toString());
        if (intent.getExtras() != null)
        {
            dumpBundle(TAG, intent.getExtras());
        }
    }
}
