/*
 * Adds the current icon version to event parameters and sends them to StatReporter, either with a
 * given platform and account or with those of the stored login record.
 */
package com.tencent.ysdk.module.icon.impl;

import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.stat.StatReporter;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.Map;

public class IconStatReporter
{
    public static void reportIconStat(String hd, int result, String act,
                                      int platform, String platformUserAccount, Map para)
    {
        Map map;

        if (para == null)
        {
            map = new HashMap();
        }

        else
        {
            // The caller's map is written into, not copied, so it gains an icon_version entry.
            map = para;
        }

        map.put("icon_version", IconApi.getInstance().getIconVersion());

        // The timestamp is in whole seconds; for example 1500 ms becomes 1.
        StatReporter.reportEvent(hd, result, act, platform, platformUserAccount, map,
                System.currentTimeMillis() / 1000L, true);
    }

    public static void reportIconStatForUser(String hd, int result,
                                             String act, Map para)
    {

        // Expects a login record to exist, since its fields are read without a null check.
        UserLoginRet userLoginRet = UserApi.getInstance().getLoginRecord();
        reportIconStat(hd, result, act,
                userLoginRet.platform, userLoginRet.open_id, para);
    }
}
