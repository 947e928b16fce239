package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class ReservedRequest extends Packet
{
  public ReservedRequest()
  {
    // Only sets tag 1026; it adds no payload builder or parser.
    this.tag = 1026;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }
}
