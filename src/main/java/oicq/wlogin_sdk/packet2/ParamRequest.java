package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class ParamRequest extends Packet
{
  int version;
  int mode;
  int size;

  public ParamRequest()
  {
    this.version = 1;

    this.mode = 5;

    this.size = 22;

    this.tag = 256;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildRequest(long paramLong1, long paramLong2, int paramInt1, int paramInt2)
  {
    // Layout: 2-byte version, 4-byte mode, then four 4-byte fields, so 2 + 5 × 4 = 22. Both longs
    // keep only their low 32 bits.
    byte[] arrayOfByte = new byte[this.size];
    int i = 0;
    int j = i + 2;
    util.int16_to_buf(arrayOfByte, i, this.version);
    i = j;
    j = i + 4;
    util.int32_to_buf(arrayOfByte, i, this.mode);
    i = j;
    j = i + 4;
    util.int32_to_buf(arrayOfByte, i, (int)paramLong1);
    i = j;
    j = i + 4;
    util.int32_to_buf(arrayOfByte, i, (int)paramLong2);
    i = j;
    j = i + 4;
    util.int32_to_buf(arrayOfByte, i, paramInt1);
    i = j;
    j = i + 4;
    util.int32_to_buf(arrayOfByte, i, paramInt2);
    i = j;

    putTag(this.tag);
    putValue(arrayOfByte, this.size);
    finish();

    return getBytes();
  }
}
