/*
 * Lazily creates one shared facade that forwards pay calls to the module that ModuleManager
 * returns for "pay", but only if that module implements PayInterface. The binding is made once,
 * when the instance is first built. If no such module exists at that moment, every forwarding
 * method does nothing and getPayProductId returns an empty string. Callers go through getInstance
 * and then call the forwarding methods.
 */
package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.libware.file.YSDKLogger;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.YSDKModule;

public class PayApi
{
  /**
   * Volatile is needed for the double-checked locking in getInstance, so other threads see a fully
   * built instance.
   */
  private static volatile PayApi instance;
  private PayInterface payInterfaceImp = null;
  
  private PayApi()
  {
    // Reference to the hotfix marker class
    Class<Fix> fixClass = Fix.class;
  }
  
  public static PayApi getInstance()
  {
    if (instance == null) {
      synchronized (PayApi.class)
      {
        if (instance == null)
        {
          // The module is bound on the local object before publishing it at the instance
          // assignment, so no thread sees an instance whose implementation is still unset.
          PayApi payApi = new PayApi();
          ModuleManager moduleManager = ModuleManager.getInstance();
          if (moduleManager != null)
          {
            // The lookup runs only once, so a module registered later is never picked up.
            YSDKModule module = moduleManager.getModule("pay");
            if ((module != null) && (module instanceof PayInterface))
            {
              payApi.payInterfaceImp = (PayInterface) module;
              YSDKLogger.info("YSDK_DOCTOR", "PayApi");
            }
          }
          instance = payApi;
        }
      }
    }
    return instance;
  }
  
  public void bugGoods(String zoneId, String goodsTokenUrl, boolean isCanChange, byte[] resData, String ysdkExt, PayListener listener)
  {
    // Without an implementation the call is dropped and the listener is never called back.
    if (payInterfaceImp != null) {
      payInterfaceImp.bugGoods(zoneId, goodsTokenUrl, isCanChange, resData, ysdkExt, listener);
    }
  }
  
  public void buyGoods(PayBuyGoodsPara para, PayListener listener)
  {
    if (payInterfaceImp != null) {
      payInterfaceImp.buyGoods(para, listener);
    }
  }
  
  public void buyGoods(String zoneId, PayItem item, String appKey, byte[] resData, boolean isCanChange, String midasExt, String ysdkExt, PayListener listener)
  {
    if (payInterfaceImp != null) {
      payInterfaceImp.buyGoods(zoneId, item, appKey, resData, isCanChange, midasExt, ysdkExt, listener);
    }
  }
  
  /**
   * Returns null when no pay module was bound, so callers must check before using it.
   */
  public PayInterface getPayInterfaceImp()
  {
    return payInterfaceImp;
  }
  
  public String getPayProductId(PayItem item, String appKey, String ysdkExt)
  {
    String str;
    if (payInterfaceImp != null) {
      str = payInterfaceImp.getPayProductId(item, appKey, ysdkExt);
    } else {
      // An empty string rather than null stands for "no implementation".
      str = "";
    }
    return str;
  }
  
  public void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExt, PayListener listener)
  {
    if (payInterfaceImp != null) {
      payInterfaceImp.recharge(zoneId, saveValue, isCanChange, resData, ysdkExt, listener);
    }
  }
  
  public void setEnv(String env)
  {
    if (payInterfaceImp != null) {
      payInterfaceImp.setEnv(env);
    }
  }
  
  public void setLogEnable(boolean enable)
  {
    if (payInterfaceImp != null) {
      payInterfaceImp.setLogEnable(enable);
    }
  }
}
