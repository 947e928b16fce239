/*
 * Drives the floating game icon: after a login it fetches icon configuration from the server, then
 * shows the icon and its start-up pop; after a failed login it tears them down. loadIcon posts
 * code 1 to the work looper, which sends an IconRequest; a successful response fills IconConfig
 * and posts code 2 (show icon) and code 4 (pop) to the UI looper, whose handler calls
 * IconWindowManager. The iconShown flag, shared by the login listener, the response callback and
 * removeIcon, stops a second show and decides whether a hide is needed. init must run first, since
 * it creates both handlers.
 */
package com.tencent.ysdk.module.icon.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.framework.request.ResponseListener;
import com.tencent.ysdk.libware.file.YSDKLogger;
import com.tencent.ysdk.module.YSDKModule;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.icon.IconInterface;
import com.tencent.ysdk.module.icon.impl.floatingviews.ForcePopInfo;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconConfig;
import com.tencent.ysdk.module.icon.impl.request.IconRequest;
import com.tencent.ysdk.module.icon.impl.request.IconResponse;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserInnerLoginListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class IconModule extends YSDKModule implements IconInterface
{
    public static final String TAG = "YSDK ICON";
    /**
     * Created in init only while the icon switch is on and null otherwise; loadIcon, hideIcon and
     * showPopView check the same switch before posting to them.
     */
    private Handler uiHandler = null;
    private Handler workHandler = null;
    /**
     * Set once a successful response has shown the icon and cleared by removeIcon; while true,
     * later responses skip the show and a failed login triggers a hide.
     */
    private boolean iconShown = false;
    private String iconVersion = "";

    private final String popPrefName = "YSDK_ICON_POP_SP";
    private SharedPreferences popPrefs = null;

    public IconModule()
    {
        // The same name IconApi asks the ModuleManager for.
        moduleName = "icon";
    }

    /**
     * Runs view work on the UI looper: code 2 shows the icon window, code 3 removes the icon and
     * code 4 shows a force pop; other codes are ignored.
     */
    private class UiHandler extends Handler
    {
        public UiHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 2: //showIcon
                {
                    IconModule.this.showIconWindow();
                }
                break;
                case 3: //hideIcon
                {
                    IconModule.this.removeIcon();
                }
                break;
                case 4: //forcePopView
                {
                    Object tmpPara = msg.obj;
                    // A code 4 message whose payload is not a ForcePopInfo is logged and dropped
                    // instead of reaching the window manager.
                    if(tmpPara!=null && tmpPara instanceof ForcePopInfo) {
                        ForcePopInfo forcePopPara = (ForcePopInfo) msg.obj;
                        IconModule.this.showForcePopView(forcePopPara);
                    }
                    else {
                        YSDKLogger.error("showForcePopWindowAsync para is bad");
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles code 1 on the looper indexed 1, so the request is built there rather than on the UI
     * looper.
     */
    private class WorkHandler extends Handler
    {
        public WorkHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1: //sendIconRequest
                {
                    IconModule.this.sendIconRequest();
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void init()
    {
        super.init();
        // With the switch off nothing is set up: handlers, preferences and the login listener stay
        // unset, so no login will load the icon.
        if ( Config.isSwitchEnabled("YSDK_ICON_SWITCH", true))
        {
            iconVersion = Config.readConfig("YSDK_ICON_VERSION", "YSDK_1");
            Looper UILooper = FrameworkContext.getInstance().getLooper(0);
            uiHandler = new UiHandler(UILooper);

            Looper workLooper = FrameworkContext.getInstance().getLooper(1);
            workHandler = new WorkHandler(workLooper);

            popPrefs = FrameworkContext.getInstance().getContext().getSharedPreferences(
                    popPrefName, Context.MODE_PRIVATE);

            UserApi.setUserInnerLoginListener(new UserLoginListener());
        }
        else
        {
            YSDKLogger.warn(TAG, "icon is closed_init");
        }
    }

    /**
     * Reacts to each login result: a success with login type 0 or 1 loads the icon, any failure
     * hides it if it is shown, and a success with another login type does nothing.
     */
    private class UserLoginListener implements UserInnerLoginListener
    {

        @Override
        public void onLoginNotify(UserLoginRet userLoginRet)
        {
            if (userLoginRet != null)
            {
                // Both ret and flag must be 0 to count as success; any other pair, for example ret
                // 0 with flag 1, takes the hide branch.
                if (userLoginRet.ret == 0 && userLoginRet.flag == 0)
                {
                    if (0 == userLoginRet.getLoginType()
                            || 1 == userLoginRet.getLoginType())
                    {
                        IconModule.this.loadIcon();
                    }

                }
                else
                {
                    if (iconShown)
                    {
                        IconModule.this.hideIcon();
                    }

                }
            }
        }

    }

    /**
     * Runs on the work looper. It reads the stored login record without a null check, so it
     * expects a login to have been recorded, and sends the config version IconConfig currently
     * holds.
     */
    private void sendIconRequest()
    {
        IconResponseCallback callback = new IconResponseCallback();
        UserLoginRet userLoginRet = UserApi.getInstance().getLoginRecord();
        // When the login platform equals 7 the pay token is sent in place of the access token.
        String token = 7 == userLoginRet.platform ? userLoginRet.getPayToken() : userLoginRet.getAccessToken();

        IconRequest request = new IconRequest(
                ePlatform.getEnum(userLoginRet.platform), userLoginRet.open_id, token,
                IconConfig.getInstance().getConfigVersion(), callback);
        RequestManager.getInstance().sendRequest(request);
    }

    /**
     * Applies a response: with ret 0 it writes the icon, menu, switch and pop configs and their
     * extras into IconConfig, then shows the icon and the init-scene pop on the first such
     * response only; a non-zero ret leaves both the config and the icon unchanged.
     */
    private class IconResponseCallback implements ResponseListener
    {

        public void onIconResponse(IconResponse iconResponse)
        {
            YSDKLogger.info(iconResponse.toString());
            if (iconResponse.ret == 0)
            {
                // All configs are written before the show and pop messages are posted, so the UI
                // handler and getForcePopInfo read the new values.
                IconConfig.getInstance().setConfig(iconResponse.iconConfig);
                IconConfig.getInstance().setExtraConfig(iconResponse.iconExtraConfig);
                IconConfig.getInstance().setConfig(iconResponse.menuConfig);
                IconConfig.getInstance().setConfig(iconResponse.switchConfig);

                IconConfig.getInstance().setConfig(iconResponse.popConfig);
                IconConfig.getInstance().setExtraConfig(iconResponse.popExtraConfig);
                if (!iconShown)
                {
                    IconModule.this.showIcon();
                    IconModule.this.showPopView(IconApi.ALERT_SCENE_INIT);
                    iconShown = true;
                }
            }
            else
            {
                YSDKLogger.warn("load icon get bad response, don't show icon");
            }
        }

        @Override
        public void onResponse(Object response)
        {
            // The cast assumes the request manager hands this listener an IconResponse; any other
            // type throws ClassCastException.
            onIconResponse((IconResponse) response);
        }
    }

    /**
     * Reached from the UI handler with code 4; it does not check the switch and shows whatever pop
     * it is given.
     */
    public void showForcePopView(ForcePopInfo forcePopPara)
    {
        IconWindowManager.getInstance().showForcePopView(forcePopPara);
    }

    private void showIconWindow()
    {

       try
        {
            IconWindowManager.getInstance().showIconWindow();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts the pop that the config holds for the scene to the UI looper; nothing without one.
     */
    @Override
    public void showPopView(int alertScene)
    {
        if ( Config.isSwitchEnabled("YSDK_ICON_SWITCH", true))
        {
            ForcePopInfo popInfo = IconConfig.getInstance().getForcePopInfo(alertScene);
            if (popInfo != null)
            {
                uiHandler.sendMessage(uiHandler.obtainMessage(4, popInfo));
            }
        }
        else
        {
            YSDKLogger.warn("showPopView icon module is closed");
        }
    }

    @Override
    public void loadIcon()
    {
        if ( Config.isSwitchEnabled("YSDK_ICON_SWITCH", true))
        {
            YSDKLogger.info(TAG, "createGameAssistant");
            workHandler.sendEmptyMessage(1);
        }
        else
        {
            YSDKLogger.warn("createGameAssistant icon module is closed");
        }
    }

    /**
     * No switch check here. It is called from the response handler, which is reached through
     * loadIcon after its check.
     */
    public void showIcon()
    {
        YSDKLogger.info(TAG, "showGameAssistant");
        uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void hideIcon()
    {
        if ( Config.isSwitchEnabled("YSDK_ICON_SWITCH", true))
        {
            YSDKLogger.info(TAG, "removeGameAssistant");
            uiHandler.sendEmptyMessage(3);
        }
        else
        {
            YSDKLogger.warn("createGameAssistant icon module is closed");
        }
    }

    @Override
    public void onResume()
    {
        if ( Config.isSwitchEnabled("YSDK_ICON_SWITCH", true))
        {
            YSDKLogger.info(TAG, "onResume");
            IconWindowManager.getInstance().onResume();
        }
        else
        {
            YSDKLogger.warn("onResume icon module is closed");
        }
    }

    @Override
    public void onPause()
    {
        if ( Config.isSwitchEnabled("YSDK_ICON_SWITCH", true))
        {
            YSDKLogger.info(TAG, "onPause");
            IconWindowManager.getInstance().onPause();
        }
        else
        {
            YSDKLogger.warn("onPause icon module is closed");
        }
    }

    @Override
    public void onDestroy()
    {
        if ( Config.isSwitchEnabled("YSDK_ICON_SWITCH", true))
        {
            YSDKLogger.info(TAG, "onDestroy");
            // Removes every view and discards the IconWindowManager singleton, not just the icon.
            IconWindowManager.getInstance().closeAllViews();
        }
        else
        {
            YSDKLogger.warn("onDestroy icon module is closed");
        }
    }

    @Override
    public String getIconVersion()
    {
        String version = "";
        // With the switch off the empty string is returned, so stat reports then carry an empty
        // icon_version.
        if ( Config.isSwitchEnabled("YSDK_ICON_SWITCH", true))
        {
            YSDKLogger.info(TAG, "createGameAssistant");
            version = this.iconVersion;
        }
        else
        {
            YSDKLogger.warn("createGameAssistant icon module is closed");
        }

        return version;
    }

    /**
     * Tears the icon down through the lifecycle methods: onPause hides every view, onDestroy
     * detaches them and resets IconWindowManager, and clearing iconShown lets the next successful
     * response show the icon again. Both calls check the switch, which is on whenever this is
     * reached through hideIcon.
     */
    private void removeIcon()
    {
        onPause();
        onDestroy();
        iconShown = false;
        IconStatReporter.reportIconStatForUser("YSDK_Icon_REMOVE_ICON", 0, "removeGameAssistantAsync", null);
    }

}
