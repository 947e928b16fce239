package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class CopyRequest extends Packet
{
  public CopyRequest()
  {
    this.tag = 1025;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildRequest(byte[] paramArrayOfByte)
  {
    // A null input is sent as 16 zero bytes; otherwise a copy of the input is sent.
    if (paramArrayOfByte == null) {
      paramArrayOfByte = new byte[16];
    }
    byte[] value = new byte[paramArrayOfByte.length];
    int i = 0;
    System.arraycopy(paramArrayOfByte, 0, value, 0, paramArrayOfByte.length);
    i += paramArrayOfByte.length;

    putTag(this.tag);
    putValue(value, value.length);
    finish();

    return getBytes();
  }
}
