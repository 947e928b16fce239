/*
 * Loads assets/ysdkconf.ini once, on first read, through the context set in FrameworkContext, so
 * FrameworkContext.init must run before any setting is read.
 */
package com.tencent.ysdk.framework.config;

import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.libware.file.YSDKLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of assets/ysdkconf.ini; a Java system property of the same name takes precedence.
 */
public class Config
{
    private static Properties props = null;

    private static synchronized Properties load()
    {
        // A failed read still caches the empty Properties, so the file is not tried again and
        // every key falls back to its default.
        if (props == null)
        {
            props = new Properties();
            try
            {
                InputStream in = FrameworkContext.getInstance().getContext().getAssets().open("ysdkconf.ini");
                props.load(in);
                in.close();
            }
            catch (IOException e)
            {
                YSDKLogger.error("ysdkconf.ini can't be read: " + e);
            }
        }
        return props;
    }

    public static String readConfig(String key, String defValue)
    {
        String value = System.getProperty(key, load().getProperty(key));
        // Blank values count as missing: a key set to spaces returns the default, and other values
        // come back trimmed.
        return value == null || value.trim().length() == 0 ? defValue : value.trim();
    }

    public static boolean isSwitchEnabled(String key, boolean defValue)
    {
        return Boolean.parseBoolean(readConfig(key, String.valueOf(defValue)));
    }

}
