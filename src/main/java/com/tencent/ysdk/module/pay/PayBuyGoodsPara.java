/*
 * Mutable parameter bag for buyGoods(PayBuyGoodsPara, PayListener), filled by setting its public
 * fields directly. Most strings default to empty, but resData and reserv start as null.
 */
package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class PayBuyGoodsPara
{
  public static final int GETTOKENTYPE_CLIENT = 3;
  public static final int GETTOKENTYPE_SDK = 2;
  public static final int GETTOKENTYPE_SERVER = 1;
  public static final int MALL_TYPE_DEFAULT = 0;
  public static final int MALL_TYPE_GROUPBUY = 1;
  public static final int MALL_TYPE_VMALL = 2;
  public boolean isCanChange = true;
  public boolean isShowNum = true;
  /**
   * 0 equals MALL_TYPE_DEFAULT.
   */
  public int mallType = 0;
  public int gameLogo = 0;
  public String goodsTokenUrl = "";
  public String payChannel = "";
  public String prodcutId = "";
  public byte[] resData;
  public String reserv;
  public String saveValue = "";
  /**
   * -1 matches none of the GETTOKENTYPE constants, so the token type counts as unset until the
   * caller chooses one.
   */
  public int tokenType = -1;
  public String unit = "";
  public String ysdkExt = "";
  public String zoneId = "";
  
  public PayBuyGoodsPara()
  {
    // Reference to the hotfix marker class
    Class<Fix> fixClass = Fix.class;
  }
}
