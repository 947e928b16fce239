package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class ReservedRequestAlt extends Packet
{
  public ReservedRequestAlt()
  {
    // Only sets tag 1027; it adds no payload builder or parser.
    this.tag = 1027;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }
}
