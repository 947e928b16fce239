package com.tencent.ysdk.module.stat;

import com.tencent.ysdk.libware.file.YSDKLogger;

import java.util.Map;

/**
 * Statistics events. The statistics service is not part of this app: events are logged.
 */
public class StatReporter
{
    public static void reportEvent(String name, int result, String act, int platform, String account,
                                   Map params, long time, boolean isRealTime)
    {
        // Everything, the account included, goes to the log. params prints through its own
        // toString.
        YSDKLogger.info("YSDK_STAT", name + " result=" + result + " act=" + act + " platform=" + platform
                + " account=" + account + " params=" + params + " time=" + time + " realtime=" + isRealTime);
    }
}
