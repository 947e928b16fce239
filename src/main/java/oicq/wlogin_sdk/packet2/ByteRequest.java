package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class ByteRequest extends Packet
{
  public ByteRequest()
  {
    this.tag = 389;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildRequest(int paramInt)
  {
    // Two-byte value: a fixed leading 1, then paramInt written as a single byte.
    byte[] arrayOfByte = new byte[2];
    int i = 0;
    int j = i + 1;
    util.int8_to_buf(arrayOfByte, i, 1);
    i = j;
    j = i + 1;
    util.int8_to_buf(arrayOfByte, i, paramInt);
    i = j;

    putTag(this.tag);
    putValue(arrayOfByte, arrayOfByte.length);
    finish();

    return getBytes();
  }
}
