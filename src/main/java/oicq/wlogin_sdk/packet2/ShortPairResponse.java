package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class ShortPairResponse extends Packet
{
  int firstValue;
  int secondValue;

  public ShortPairResponse()
  {
    this.firstValue = 0;
    this.secondValue = 0;

    this.tag = 386;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public int getFirstValue()
  {
    return this.firstValue;
  }

  @Override
  public Boolean parse()
  {
    // Needs 5 bytes: the first byte is skipped, then two 16-bit values are read at value offsets 1
    // and 3.
    if (this.valueLength < 5) {
      return Boolean.valueOf(false);
    }

    this.firstValue = util.buf_to_int16(this.buffer, this.valueOffset + 1);
    this.secondValue = util.buf_to_int16(this.buffer, this.valueOffset + 1 + 2);
    return Boolean.valueOf(true);
  }

  public int getSecondValue()
  {
    return this.secondValue;
  }
}
