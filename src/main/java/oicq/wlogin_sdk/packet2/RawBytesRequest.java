package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class RawBytesRequest extends Packet
{
  public RawBytesRequest()
  {
    this.tag = 403;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildRequest(byte[] paramArrayOfByte)
  {
    // A null input is sent as an empty value rather than as 16 zero bytes.
    if (paramArrayOfByte == null) {
      paramArrayOfByte = new byte[0];
    }

    putTag(this.tag);
    putValue(paramArrayOfByte, paramArrayOfByte.length);
    finish();

    return getBytes();
  }
}
