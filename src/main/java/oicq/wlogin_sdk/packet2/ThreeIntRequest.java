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
    byte[] arrayOfByte = new byte[this.length];
    int i = 0;
    int j = i + 2;
    util.int16_to_buf(arrayOfByte, i, paramInt1);
    i = j;
    j = i + 4;
    util.int32_to_buf(arrayOfByte, i, paramInt2);
    i = j;
    j = i + 2;
    util.int16_to_buf(arrayOfByte, i, paramInt3);
    i = j;

    putTag(this.tag);
    putValue(arrayOfByte, this.length);
    finish();

    return getBytes();
  }
}
