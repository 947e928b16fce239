/*
 * Single shared instance holding the game activity and its application context. init must run
 * before getContext, getActivity or getScreenOrientation return anything usable, and Config reads
 * its asset file through getContext. getLooper returns the main looper for type 0. For any other
 * type it returns the looper of one background HandlerThread, started the first time it is needed.
 */
package com.tencent.ysdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ScreenOrientation;
import com.tencent.ysdk.framework.config.Config;

/**
 * The game's activity and context, and the framework's loopers: 0 is the main looper, 1 the work
 * looper of one background thread.
 */
public class FrameworkContext
{
    private static final FrameworkContext instance = new FrameworkContext();

    private Activity activity;
    private Context context;
    private HandlerThread workThread;

    public static FrameworkContext getInstance()
    {
        return instance;
    }

    /** Called by the game's activity when it is created. */
    public void init(Activity activity)
    {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    public Context getContext()
    {
        return context;
    }

    public Activity getActivity()
    {
        return activity;
    }

    /**
     * Synchronized so that two callers arriving together on first use start only one work thread;
     * later calls reuse it.
     */
    public synchronized Looper getLooper(int type)
    {
        if (type == 0)
        {
            return Looper.getMainLooper();
        }
        if (workThread == null)
        {
            workThread = new HandlerThread("YSDK-work");
            workThread.start();
        }
        return workThread.getLooper();
    }

    public ScreenOrientation getScreenOrientation()
    {
        // Any orientation other than portrait, including undefined, maps to LANDSCAPE.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? ScreenOrientation.PORTRAIT : ScreenOrientation.LANDSCAPE;
    }

    public String getYSDKVersion()
    {
        return Config.readConfig("YSDK_VERSION", "");
    }

    public String getWxAppId()
    {
        return Config.readConfig("WX_APP_ID", "");
    }
}
