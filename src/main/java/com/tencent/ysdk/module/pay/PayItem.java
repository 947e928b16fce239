/*
 * Holds one purchasable item for buyGoods and getPayProductId, with empty-string and zero
 * defaults.
 */
package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class PayItem
{
  public String desc = "";
  public String id = "";
  public String name = "";
  public int num = 0;
  public int price = 0;
  public String unit = "";
  
  public PayItem()
  {
    // Reference to the hotfix marker class
    Class<Fix> fixClass = Fix.class;
  }
}
