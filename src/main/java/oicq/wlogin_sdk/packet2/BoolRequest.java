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
    byte[] arrayOfByte = new byte[1];
    int i = 0;
    int j = i + 1;
    arrayOfByte[i] = (paramBoolean ? (byte)1 : 0);
    i = j;

    putTag(this.tag);
    putValue(arrayOfByte, 1);
    finish();

    return getBytes();
  }
}
