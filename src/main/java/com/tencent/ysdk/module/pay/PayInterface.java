/*
 * Contract that PayApi forwards its calls to, bound once from the "pay" module. setMsgBoxLogEnable
 * has no PayApi wrapper, so it is reached through getPayInterfaceImp, which may be null.
 */
package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.module.msgbox.impl.MsgBox;

// Pay module implementation, looked up as the "pay" module
public interface PayInterface
{
  public void bugGoods(String zoneId, String goodsTokenUrl, boolean isCanChange, byte[] resData, String ysdkExt, PayListener listener);
  
  public void buyGoods(PayBuyGoodsPara para, PayListener listener);
  
  public void buyGoods(String zoneId, PayItem item, String appKey, byte[] resData, boolean isCanChange, String midasExt, String ysdkExt, PayListener listener);
  
  public String getPayProductId(PayItem item, String appKey, String ysdkExt);
  
  public void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExt, PayListener listener);
  
  public void setEnv(String env);
  
  public void setLogEnable(boolean enable);
  
  public void setMsgBoxLogEnable(boolean enable, MsgBox msgBox);
}
