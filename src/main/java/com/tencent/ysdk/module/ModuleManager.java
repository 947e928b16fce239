package com.tencent.ysdk.module;

import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.libware.file.YSDKLogger;

import java.util.HashMap;

/**
 * Creates and starts the framework's modules once the game's activity is known. A module whose
 * class is not in this build is left out, and getModule gives null for it.
 */
public class ModuleManager
{
    private static final String[][] MODULES = {
            {"icon", "com.tencent.ysdk.module.icon.impl.IconModule"},
            {"pay", "com.tencent.ysdk.module.pay.impl.PayModule"},
            {"user_wx", "com.tencent.ysdk.module.user.impl.wx.WxUserModule"}};

    private static ModuleManager instance = null;
    private final HashMap<String, YSDKModule> modules = new HashMap<String, YSDKModule>();

    /** Null until FrameworkContext has the game's context. */
    public static synchronized ModuleManager getInstance()
    {
        if (instance == null && FrameworkContext.getInstance().getContext() != null)
        {
            instance = new ModuleManager();
            instance.startModules();
        }
        return instance;
    }

    private void startModules()
    {
        for (String[] module : MODULES)
        {
            try
            {
                YSDKModule ysdkModule = (YSDKModule) Class.forName(module[1]).newInstance();
                modules.put(module[0], ysdkModule);
                ysdkModule.init();
            }
            catch (Exception e)
            {
                YSDKLogger.warn("module " + module[0] + " is not available: " + e);
            }
        }
    }

    public YSDKModule getModule(String name)
    {
        return modules.get(name);
    }
}
