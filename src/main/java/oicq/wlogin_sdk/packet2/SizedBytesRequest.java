package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class SizedBytesRequest extends Packet
{
  int length;

  public SizedBytesRequest()
  {
    this.length = 0;
    this.tag = 391;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildRequest(byte[] paramArrayOfByte)
  {
    // A null input is sent as 16 zero bytes; otherwise the value is a copy of exactly the given
    // bytes.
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
