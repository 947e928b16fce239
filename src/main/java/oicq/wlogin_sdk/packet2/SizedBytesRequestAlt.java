package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class SizedBytesRequestAlt extends Packet
{
  int length;

  public SizedBytesRequestAlt()
  {
    this.length = 0;
    this.tag = 404;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildRequest(byte[] paramArrayOfByte)
  {
    // A null input is sent as 16 zero bytes; otherwise a copy of the input is sent at its full
    // length.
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
