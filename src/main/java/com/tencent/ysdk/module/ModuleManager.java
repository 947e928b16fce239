/*
 * Lazily builds one ModuleManager the first time getInstance runs after FrameworkContext holds a
 * context. It then starts the icon, pay and WeChat user modules, registering each by name in a map
 * that getModule reads.
 */
package com.tencent.ysdk.module;

import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.module.icon.impl.IconModule;
import com.tencent.ysdk.module.pay.impl.PayModule;
import com.tencent.ysdk.module.user.impl.wx.WxUserModule;

import java.util.HashMap;

/**
 * Creates and starts the framework's modules once the game's activity is known.
 */
public class ModuleManager
{
    private static ModuleManager instance = null;
    private final HashMap<String, YSDKModule> modules = new HashMap<String, YSDKModule>();

    /** Null until FrameworkContext has the game's context. */
    public static synchronized ModuleManager getInstance()
    {
        // While no context exists, each call returns null and the next call tries again;
        // synchronized keeps two threads from building two managers.
        if (instance == null && FrameworkContext.getInstance().getContext() != null)
        {
            instance = new ModuleManager();
            instance.startModules();
        }
        return instance;
    }

    private void startModules()
    {
        startModule("icon", new IconModule());
        startModule("pay", new PayModule());
        startModule("user_wx", new WxUserModule());
    }

    private void startModule(String name, YSDKModule module)
    {
        // Each module is put in the map before its init runs, in the order icon, pay, user_wx.
        modules.put(name, module);
        module.init();
    }

    public YSDKModule getModule(String name)
    {
        // Null for a name that was never registered.
        return modules.get(name);
    }
}
