package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.libware.file.YSDKLogger;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.YSDKModule;

public class PayApi
{
  /**
   * volatile lets other threads see the fully built instance through the unlocked check below
   * without taking the lock.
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
        // Checked again under the lock so two threads racing past the first check build only one
        // instance.
        if (instance == null)
        {
          PayApi localPayApi = new PayApi();
          ModuleManager localModuleManager = ModuleManager.getInstance();
          if (localModuleManager != null)
          {
            YSDKModule localObject = localModuleManager.getModule("pay");
            if ((localObject != null) && ((localObject instanceof PayInterface)))
            {
              localPayApi.payInterfaceImp = ((PayInterface)localObject);
              YSDKLogger.info("YSDK_DOCTOR", "PayApi");
            }
          }
          // Assigned only after payInterfaceImp is set, so no thread sees a facade whose
          // implementation is still pending. If the "pay" module is absent or not a PayInterface,
          // the instance is still stored with a null implementation and is never rebuilt. Every
          // call below then does nothing.
          instance = localPayApi;
        }
      }
    }
    return instance;
  }
  
  public void bugGoods(String paramString1, String paramString2, boolean paramBoolean, byte[] paramArrayOfByte, String paramString3, PayListener paramPayListener)
  {
    if (payInterfaceImp != null) {
      payInterfaceImp.bugGoods(paramString1, paramString2, paramBoolean, paramArrayOfByte, paramString3, paramPayListener);
    }
  }
  
  public void buyGoods(PayBuyGoodsPara paramPayBuyGoodsPara, PayListener paramPayListener)
  {
    if (payInterfaceImp != null) {
      payInterfaceImp.buyGoods(paramPayBuyGoodsPara, paramPayListener);
    }
  }
  
  public void buyGoods(String paramString1, PayItem paramPayItem, String paramString2, byte[] paramArrayOfByte, boolean paramBoolean, String paramString3, String paramString4, PayListener paramPayListener)
  {
    if (payInterfaceImp != null) {
      payInterfaceImp.buyGoods(paramString1, paramPayItem, paramString2, paramArrayOfByte, paramBoolean, paramString3, paramString4, paramPayListener);
    }
  }
  
  /**
   * Null when no "pay" module was registered at first use.
   */
  public PayInterface getPayInterfaceImp()
  {
    return payInterfaceImp;
  }
  
  public String getPayProductId(PayItem paramPayItem, String paramString1, String paramString2)
  {
    String str;
    if (payInterfaceImp != null) {
      str = payInterfaceImp.getPayProductId(paramPayItem, paramString1, paramString2);
    } else {
      // Empty string, not null, when no implementation is present.
      str = "";
    }
    return str;
  }
  
  public void recharge(String paramString1, String paramString2, boolean paramBoolean, byte[] paramArrayOfByte, String paramString3, PayListener paramPayListener)
  {
    if (payInterfaceImp != null) {
      payInterfaceImp.recharge(paramString1, paramString2, paramBoolean, paramArrayOfByte, paramString3, paramPayListener);
    }
  }
  
  public void setEnv(String paramString)
  {
    if (payInterfaceImp != null) {
      payInterfaceImp.setEnv(paramString);
    }
  }
  
  public void setLogEnable(boolean paramBoolean)
  {
    if (payInterfaceImp != null) {
      payInterfaceImp.setLogEnable(paramBoolean);
    }
  }
}
