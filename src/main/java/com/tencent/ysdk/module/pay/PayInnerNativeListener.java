/*
 * Relays each pay result from the Java listener to the native OnPayNotify, logging before and
 * after so the logs show whether the native call returned.
 */
package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.libware.file.YSDKLogger;

public class PayInnerNativeListener
  implements PayListener
{
  public PayInnerNativeListener()
  {
    // Reference to the hotfix marker class
    Class<Fix> fixClass = Fix.class;
  }
  
  @Override
  public void OnPayNotify(PayRet ret)
  {
    YSDKLogger.info("YSDK_PAY", "PayNativeListener OnPayNotify start");
    PayNativeListener.OnPayNotify(ret);
    YSDKLogger.info("YSDK_PAY", "PayNativeListener OnPayNotify end");
  }
}
