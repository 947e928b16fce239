package com.tencent.ysdk.module;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.libware.file.YSDKLogger;

import java.util.List;

public class BaseModule
{
    /** Logs a configuration error that a module's check found. */
    protected static void recordError(String error)
    {
        YSDKLogger.error("YSDK_CHECK", error);
    }

    /** True when the named activity of this app is among those that resolve the intent. */
    protected static boolean canHandleIntent(Intent intent, String activityName)
    {
        List<ResolveInfo> infos = FrameworkContext.getInstance().getContext().getPackageManager()
                .queryIntentActivities(intent, 0);
        // When no activity resolves the intent, the list is empty and the answer is false.
        for (ResolveInfo info : infos)
        {
            // Entries without activity info are skipped. The name must equal the activity's full
            // class name exactly.
            if (info.activityInfo != null && activityName.equals(info.activityInfo.name))
            {
                return true;
            }
        }
        return false;
    }
}
