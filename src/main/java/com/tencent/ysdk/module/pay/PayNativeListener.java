package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class PayNativeListener
{
  public PayNativeListener()
  {
    // Reference to the hotfix marker class
    Class<Fix> fixClass = Fix.class;
  }
  
  /**
   * Implemented in native code, so the library defining it must be loaded before any call.
   */
  public static native void OnPayNotify(PayRet ret);
}
