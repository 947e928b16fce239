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
    byte[] value = new byte[this.size];
    int i = 0;
    util.int16_to_buf(value, i, this.version);
    i += 2;
    util.int32_to_buf(value, i, this.mode);
    i += 4;
    util.int32_to_buf(value, i, (int)paramLong1);
    i += 4;
    util.int32_to_buf(value, i, (int)paramLong2);
    i += 4;
    util.int32_to_buf(value, i, paramInt1);
    i += 4;
    util.int32_to_buf(value, i, paramInt2);
    i += 4;

    putTag(this.tag);
    putValue(value, this.size);
    finish();

    return getBytes();
  }
}
