package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class HeartbeatRequest extends Packet
{
  public HeartbeatRequest()
  {
    // Only sets tag 258; it adds no payload builder or parser.
    this.tag = 258;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }
}
