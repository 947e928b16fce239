package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class BoolRequest extends Packet
{
  public BoolRequest()
  {
    this.tag = 401;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildRequest(boolean paramBoolean)
  {
    // One-byte value: 1 for true, 0 for false.
    byte[] value = new byte[1];
    value[0] = (paramBoolean ? (byte)1 : 0);

    putTag(this.tag);
    putValue(value, 1);
    finish();

    return getBytes();
  }
}
