/*
 * Exposes the icon feature through a lazily built singleton that, on first use, asks the
 * ModuleManager for the module registered as "icon" and keeps it only if it implements
 * IconInterface. Every public method forwards to that module and does nothing when none was bound,
 * so callers need no null checks. The Activity arguments of the lifecycle methods are accepted but
 * not forwarded.
 */
package com.tencent.ysdk.module.icon;

import android.app.Activity;

import com.tencent.ysdk.libware.file.YSDKLogger;
import com.tencent.ysdk.module.YSDKModule;
import com.tencent.ysdk.module.ModuleManager;

public class IconApi
{
    /**
     * Stays null if the module manager is missing or the "icon" module is absent or of another
     * type; each method below checks it before forwarding.
     */
    private IconInterface iconInterface = null;
    private static volatile IconApi instance = null;

    public static final int ALERT_SCENE_INIT = 1; //初始化时弹窗
    public static final int ALERT_SCENE_EXIST = 2; //icon存在时弹窗

    private IconApi()
    {

    }

    public static IconApi getInstance()
    {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check inside the lock stops two threads from both building one.
        if (instance == null)
        {
            synchronized (IconApi.class)
            {
                if (instance == null)
                {
                    // Built and wired in a local first, so the volatile field is published only
                    // after its module has been set.
                    IconApi tmpInstance = new IconApi();
                    ModuleManager moduleManager = ModuleManager.getInstance();
                    if (moduleManager != null)
                    {
                        YSDKModule module = moduleManager.getModule("icon");
                        if(module != null && module instanceof IconInterface) {
                            tmpInstance.iconInterface = (IconInterface) module;
                            YSDKLogger.info("YSDK_DOCTOR", "IconApi");
                        }
                        else {
                            YSDKLogger.info("YSDK_DOCTOR", "IconApi module is bad");
                        }
                    }
                    instance = tmpInstance;
                }
            }
        }
        return instance;
    }

    /**
     * <p>load icon in game.</p>
     */
    public void loadIcon()
    {
        if (iconInterface != null)
        {
            iconInterface.loadIcon();
        }
    }

    /**
     * <p>icon onResume call.</p>
     */
    public void onResume(Activity activity)
    {
        if (iconInterface != null)
        {
            iconInterface.onResume();
        }
    }

    /**
     * <p>icon onPause call.</p>
     */
    public void onPause(Activity activity)
    {
        if (iconInterface != null)
        {
            iconInterface.onPause();
        }
    }

    /**
     * <p>icon onDestroy call.</p>
     */
    public void onDestroy(Activity activity)
    {
        if (iconInterface != null)
        {
            iconInterface.onDestroy();
        }
    }

    /**
     * <p>get icon version.</p>
     */
    public String getIconVersion()
    {
        // An empty string is the result when no module is bound.
        String version = "";
        if (iconInterface != null)
        {
           version = iconInterface.getIconVersion();
        }

        return version;
    }

    /**
     * <p>method to show popview</p>
     */
    public void showPopView(int alertScene)
    {
        if (iconInterface != null)
        {
            iconInterface.showPopView(alertScene);
        }
    }

    /**
     * <p>method to hide icon.</p>
     */
    public void hideIcon()
    {
        if (iconInterface != null)
        {
            iconInterface.hideIcon();
        }
    }

}
