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
    byte[] value = new byte[2];
    int i = 0;
    util.int8_to_buf(value, i, 1);
    i += 1;
    util.int8_to_buf(value, i, paramInt);
    i += 1;

    putTag(this.tag);
    putValue(value, value.length);
    finish();

    return getBytes();
  }
}
