package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class BoolResponse extends Packet
{
  private int flag;

  public BoolResponse()
  {
    this.tag = 390;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public boolean getFlag() {
    return this.flag == 1;
  }

  @Override
  public Boolean parse()
  {
    // Needs 2 bytes; the first is skipped, and getFlag is true only when the second equals 1.
    if (this.valueLength < 2) {
      return Boolean.valueOf(false);
    }

    this.flag = util.buf_to_int8(this.buffer, this.valueOffset + 1);
    return Boolean.valueOf(true);
  }
}
