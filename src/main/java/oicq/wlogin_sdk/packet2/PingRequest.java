package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class PingRequest extends Packet
{
  /**
   * Only sets tag 773; it adds no builder or parser of its own.
   */
  public PingRequest()
  {
    this.tag = 773;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }
}
