package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.module.msgbox.impl.MsgBox;

// Pay module implementation, looked up as the "pay" module
public abstract interface PayInterface
{
  /**
   * PayApi forwards its arguments unchanged and calls these only when a "pay" module is
   * registered.
   */
  public abstract void bugGoods(String paramString1, String paramString2, boolean paramBoolean, byte[] paramArrayOfByte, String paramString3, PayListener paramPayListener);
  
  public abstract void buyGoods(PayBuyGoodsPara paramPayBuyGoodsPara, PayListener paramPayListener);
  
  public abstract void buyGoods(String paramString1, PayItem paramPayItem, String paramString2, byte[] paramArrayOfByte, boolean paramBoolean, String paramString3, String paramString4, PayListener paramPayListener);
  
  /**
   * When no implementation exists, PayApi returns "" instead of calling this.
   */
  public abstract String getPayProductId(PayItem paramPayItem, String paramString1, String paramString2);
  
  public abstract void recharge(String paramString1, String paramString2, boolean paramBoolean, byte[] paramArrayOfByte, String paramString3, PayListener paramPayListener);
  
  public abstract void setEnv(String paramString);
  
  public abstract void setLogEnable(boolean paramBoolean);
  
  /**
   * PayApi has no wrapper for this, so callers reach it only through getPayInterfaceImp().
   */
  public abstract void setMsgBoxLogEnable(boolean paramBoolean, MsgBox paramMsgBox);
}
