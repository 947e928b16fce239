/*
 * Gives one process-wide proxy that forwards user calls to the module registered as "user_wx",
 * when that module is a UserModuleImpl. The implementation is looked up once, when getInstance
 * first builds the proxy, and is kept in userImpl. If it is absent then, the void methods do
 * nothing and the getters return null, except getLoginRet, which returns an empty UserLoginRet.
 */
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

public class WxUserProxy
{
  /**
   * Stays null when the module is missing or has another type, and every method checks it before
   * use.
   */
  private UserModuleImpl userImpl;
  /**
   * volatile makes the double-checked locking in getInstance publish a fully built proxy to other
   * threads.
   */
  private static volatile WxUserProxy instance = null;
  
  private static String emptyString = null;
  
  private WxUserProxy()
  {
    // references the hotfix marker class
    Class<Fix> fixClass = Fix.class;
  }
  
  /**
   * The second null check inside the lock stops two threads that both saw null from each building
   * a proxy. The lookup is never retried, so a module registered after the first call is not
   * picked up.
   */
  public static WxUserProxy getInstance()
  {
    if (instance == null)
      synchronized (WxUserProxy.class)
      {
        if (instance == null)
        {
          WxUserProxy proxy = new WxUserProxy();
          ModuleManager moduleManager = ModuleManager.getInstance();
          if (moduleManager != null)
          {
            YSDKModule module = moduleManager.getModule("user_wx");
            // instanceof already fails for null, so the first check only makes the rule explicit.
            if ((module != null) && (module instanceof UserModuleImpl)) {
              proxy.userImpl = (UserModuleImpl) module;
            }
          }
          // Assigned last, after userImpl is set, so no thread can get a proxy whose lookup is
          // still in progress.
          instance = proxy;
        }
      }
    return instance;
  }
  
  public WakeupRet parseWakeup(Intent intent)
  {
    WakeupRet wakeupRet = null;
    if (userImpl != null) {
      wakeupRet = userImpl.parseWakeup(intent);
    }
    return wakeupRet;
  }
  
  public void setUserListener(UserListener listener)
  {
    if (userImpl != null) {
      userImpl.setUserListener(listener);
    }
  }
  
  public void setRelationListener(UserRelationListener listener)
  {
    if (userImpl != null) {
      userImpl.setRelationListener(listener);
    }
  }
  
  public void setForceLogin(boolean forceLogin)
  {
    if (userImpl != null) {
      userImpl.setForceLogin(forceLogin);
    }
  }
  
  public void clearUserState()
  {
    if (userImpl != null) {
      userImpl.clearUserState();
    }
  }
  
  /**
   * Unlike the other getters, this one never returns null.
   */
  public UserLoginRet getLoginRet()
  {
    UserLoginRet loginRet = null;
    if (userImpl != null)
    {
      loginRet = userImpl.getLoginRet();
    }
    else
    {
      YSDKLogger.log("userInterfaceImp is null");
      loginRet = new UserLoginRet();
    }
    return loginRet;
  }
  
  /**
   * Returns null when no implementation was found at creation.
   */
  public UserLoginRet getLastLoginRet()
  {
    UserLoginRet loginRet = null;
    if (userImpl != null)
    {
      loginRet = userImpl.getLastLoginRet();
    }
    return loginRet;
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
  
  /**
   * The implementation returns a plain Object, which is handed back only when it is an IWXAPI;
   * otherwise the result is null.
   */
  public IWXAPI getWXApi() {
    IWXAPI api = null;
    if (userImpl != null) {
      Object wxApi = userImpl.getWXApi();
      if ((wxApi != null) && (wxApi instanceof IWXAPI)) {
        api = (IWXAPI) wxApi;
      }
    }
    return api;
  }
  
}
