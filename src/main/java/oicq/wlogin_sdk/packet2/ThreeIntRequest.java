package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class ThreeIntRequest extends Packet
{
  int length;

  public ThreeIntRequest()
  {
    this.length = 0;
    this.tag = 8;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildRequest(int paramInt1, int paramInt2, int paramInt3)
  {
    // 8 bytes: a 16-bit value, a 32-bit value, then another 16-bit value, in argument order.
    this.length = 8;
    byte[] value = new byte[this.length];
    int i = 0;
    util.int16_to_buf(value, i, paramInt1);
    i += 2;
    util.int32_to_buf(value, i, paramInt2);
    i += 4;
    util.int16_to_buf(value, i, paramInt3);
    i += 2;

    putTag(this.tag);
    putValue(value, this.length);
    finish();

    return getBytes();
  }
}
