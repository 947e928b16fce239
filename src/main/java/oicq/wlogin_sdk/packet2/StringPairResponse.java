package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class StringPairResponse extends Packet
{
  int code;
  byte[] nameBytes;
  byte[] valueBytes;

  public StringPairResponse()
  {
    this.code = 0;
    this.nameBytes = new byte[0];
    this.valueBytes = new byte[0];

    this.tag = 406;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public int getCode()
  {
    return this.code;
  }

  @Override
  public Boolean parse()
  {
    // Layout: 1-byte code, 2-byte name length, name, 2-byte value length, value. 5 is the size
    // when both strings are empty.
    if (this.valueLength < 5) {
      return Boolean.valueOf(false);
    }
    int i = this.valueOffset;
    this.code = util.buf_to_int8(this.buffer, i);
    i += 1;
    int j = util.buf_to_int16(this.buffer, i);
    i += 2;
    // Rejects a length that runs past the value; e.g. with valueLength 5, a name length of 3 needs
    // 6 bytes and fails.
    if (i - this.valueOffset + j > this.valueLength) {
      return Boolean.valueOf(false);
    }

    this.nameBytes = new byte[j];
    System.arraycopy(this.buffer, i, this.nameBytes, 0, j);
    i += j;
    j = util.buf_to_int16(this.buffer, i);
    i += 2;
    if (i - this.valueOffset + j > this.valueLength) {
      return Boolean.valueOf(false);
    }

    this.valueBytes = new byte[j];
    System.arraycopy(this.buffer, i, this.valueBytes, 0, j);
    i += j;
    return Boolean.valueOf(true);
  }

  public String getName()
  {
    return new String(this.nameBytes);
  }

  public String getValue() {
    return new String(this.valueBytes);
  }
}
