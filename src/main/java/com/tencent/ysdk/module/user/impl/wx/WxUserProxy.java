package com.tencent.ysdk.module.user.impl.wx;

import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.libware.file.YSDKLogger;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.YSDKModule;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.user.impl.UserModuleImpl;

/**
 * Lazily created singleton that forwards user calls to the "user_wx" module. If that module is
 * absent or not a UserModuleImpl, every call does nothing or returns null, except getLoginRet.
 */
public class WxUserProxy
{
  private UserModuleImpl userImpl;
  /**
   * volatile is required for the double-checked locking in getInstance to publish a fully built
   * object.
   */
  private static volatile WxUserProxy instance = null;
  
  private static String emptyString = null;
  
  private WxUserProxy()
  {
    // references the hotfix marker class
    Class<Fix> fixClass = Fix.class;
  }
  
  public static WxUserProxy getInstance()
  {
    if (instance == null)
      synchronized (WxUserProxy.class)
      {
        if (instance == null)
        {
          WxUserProxy localWxUserProxy = new WxUserProxy();
          ModuleManager localModuleManager = ModuleManager.getInstance();
          if (localModuleManager != null)
          {
            YSDKModule localYSDKModule = localModuleManager.getModule("user_wx");
            if ((localYSDKModule != null) && ((localYSDKModule instanceof UserModuleImpl))) {
              localWxUserProxy.userImpl = ((UserModuleImpl)localYSDKModule);
            }
          }
          // Assigned only after userImpl is set, so other threads never see a half-initialized
          // instance. The lookup runs once; a module registered later is never picked up.
          instance = localWxUserProxy;
        }
      }
    return instance;
  }
  
  public WakeupRet parseWakeup(Intent paramIntent)
  {
    WakeupRet localWakeupRet = null;
    if (userImpl != null) {
      localWakeupRet = userImpl.parseWakeup(paramIntent);
    }
    return localWakeupRet;
  }
  
  public void setUserListener(UserListener paramUserListener)
  {
    if (userImpl != null) {
      userImpl.setUserListener(paramUserListener);
    }
  }
  
  public void setRelationListener(UserRelationListener paramUserRelationListener)
  {
    if (userImpl != null) {
      userImpl.setRelationListener(paramUserRelationListener);
    }
  }
  
  public void setForceLogin(boolean paramBoolean)
  {
    if (userImpl != null) {
      userImpl.setForceLogin(paramBoolean);
    }
  }
  
  public void clearUserState()
  {
    if (userImpl != null) {
      userImpl.clearUserState();
    }
  }
  
  public UserLoginRet getLoginRet()
  {
    UserLoginRet localUserLoginRet = null;
    if (userImpl != null)
    {
      localUserLoginRet = userImpl.getLoginRet();
    }
    else
    {
      YSDKLogger.log("userInterfaceImp is null");
      // Returns an empty result instead of null, unlike the other getters.
      localUserLoginRet = new UserLoginRet();
    }
    return localUserLoginRet;
  }
  
  public UserLoginRet getLastLoginRet()
  {
    UserLoginRet localUserLoginRet = null;
    if (userImpl != null)
    {
      localUserLoginRet = userImpl.getLastLoginRet();
    }
    return localUserLoginRet;
  }
  
  public void refreshLogin()
  {
    if (userImpl != null) {
      userImpl.refreshLogin();
    }
  }
  
  public void releaseUser()
  {
    if (userImpl != null) {
      userImpl.releaseUser();
    }
  }
  
  public IWXAPI getWXApi() {
    IWXAPI localIWXAPI = null;
    if (userImpl != null) {
      Object localObject = userImpl.getWXApi();
      // The module returns a plain Object; anything that is not an IWXAPI gives null.
      if ((localObject != null) && (((localObject instanceof IWXAPI)))) {
        localIWXAPI = (IWXAPI) ((IWXAPI)localObject);
      }
    }
    return localIWXAPI;
  }
  
}
