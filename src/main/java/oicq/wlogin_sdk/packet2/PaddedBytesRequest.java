package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class PaddedBytesRequest extends Packet
{
  int length;

  public PaddedBytesRequest()
  {
    this.length = 0;
    this.tag = 392;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildRequest(byte[] paramArrayOfByte)
  {
    // Null becomes 16 zero bytes; any other input is copied and sent at its own length.
    if (paramArrayOfByte == null) {
      paramArrayOfByte = new byte[16];
    }

    this.length = paramArrayOfByte.length;
    byte[] value = new byte[this.length];
    System.arraycopy(paramArrayOfByte, 0, value, 0, paramArrayOfByte.length);

    putTag(this.tag);
    putValue(value, this.length);
    finish();

    return getBytes();
  }
}
